/*
 * Shows the end-of-game panel and reports the result online. createScene bounces in a background
 * holding the game-over title and the saved-to-total jumper percentage, slides in replay and share
 * buttons, then starts postScore and getRanking. Each of those hands an IAsyncCallback to
 * AsyncTaskLoader: workToDo calls WebServiceManager for the current game mode and keeps the reply
 * in a field of the callback, and onComplete turns a usable reply into Text entities on
 * _background or on a new ranking panel.
 */
package com.zensalia.bombiesonfire.scenes;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.zensalia.bombiesonfire.AsyncTaskLoader;
import com.zensalia.bombiesonfire.IAsyncCallback;
import com.zensalia.bombiesonfire.R;
import com.zensalia.bombiesonfire.managers.FacebookManager;
import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.GameResourceManager;
import com.zensalia.bombiesonfire.managers.ResourceManager;
import com.zensalia.bombiesonfire.managers.SceneManager;
import com.zensalia.bombiesonfire.managers.WebServiceManager;
import com.zensalia.bombiesonfire.managers.model.PostScoreResponse;
import com.zensalia.bombiesonfire.managers.model.RankingResponse;
import com.zensalia.bombiesonfire.managers.model.UserScore;

import java.text.DecimalFormat;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class GameOverScene extends BaseScene {

	// No initializers: they would run after BaseScene's constructor has called createScene and
	// clear what it set.
	Text	_txtRanking;
	/**
	 * Set in createScene; the result text from postScore takes its X from this title so both line
	 * up.
	 */
	Text	_gameOverText;
	/**
	 * Parent of the title, percentage and result text, so they scale with it; its size also places
	 * the buttons and the result text.
	 */
	Sprite	_background;
	
	@Override
	public SceneType getSceneType() {
		return null;
	}

	@Override
	public void createScene() {

		// We get resource managers.
		final ResourceManager rm = ResourceManager.getInstance();
		final GameManager gm = GameManager.getInstance();
		
		// Create sprites.
		_background = new Sprite(0, rm.getCamera().getHeight() / 2, GameResourceManager.getInstance().getGameOverBackgroundTextureRegion(), rm.getVertexBufferObjectManager());
		// Shifts the background by half its width; with width 800 its X becomes 400, the value the
		// button positions are derived from.
		_background.setX(_background.getWidth() / 2);
		// Starts at scale 0 so the ScaleModifier grows it to full size over 2 seconds.
		_background.setScale(0);
		this.attachChild(_background);
		
		// Bounce in the background.
		_background.registerEntityModifier(new ScaleModifier(2f, 0, 1f, EaseBounceOut.getInstance()));
		
		// Compute efficiency.
		float efficiency = (float)gm.getSavedJumpers() / gm.getTotalJumpers() * 100f;
		
		// Write the game over text.
		_gameOverText = new Text(_background.getWidth()/2, _background.getHeight() - _background.getHeight() / 4, rm.getHuge120Font(), rm.getMainActivity().getString(R.string.game_over), rm.getVertexBufferObjectManager());
		
		// Write the efficiency percentage.
		Text percentage = new Text(_background.getWidth()/2, _gameOverText.getY() - _gameOverText.getHeight()/2 - 20f, rm.getHugeFont(), new DecimalFormat("###.##").format(efficiency) + "%", rm.getVertexBufferObjectManager());
		// The percentage is saved divided by total jumpers times 100: 7 of 9 gives 77.77..., which
		// the ###.## pattern prints as 77.78%; a total of 0 makes the float division give NaN or
		// infinity instead of throwing.
		_background.attachChild(percentage);
		// Attached to the background rather than the scene, so both texts scale in with it.
		_background.attachChild(_gameOverText);
		
		// Buttons.
		ButtonSprite replay = new ButtonSprite(_background.getX() - _background.getX()/3, rm.getCamera().getHeight() + rm.getReplayButtonTextureRegion().getHeight(), rm.getReplayButtonTextureRegion(), rm.getVertexBufferObjectManager(), Replay_ButtonClick());
		// Each button starts one button height past the camera height, off screen, and bounces
		// over 2 seconds to a third of the background height.
		replay.registerEntityModifier(new MoveYModifier(2f, rm.getCamera().getHeight() + replay.getHeight(), _background.getHeight() / 3, EaseBounceOut.getInstance()));
		ButtonSprite postToFacebook = new ButtonSprite(_background.getX()+  _background.getX()/3, rm.getCamera().getHeight() + rm.getFacebookButtonTextureRegion().getHeight(), rm.getFacebookButtonTextureRegion(), rm.getVertexBufferObjectManager(), Share_ButtonClick());
		postToFacebook.registerEntityModifier(new MoveYModifier(2f, rm.getCamera().getHeight() + replay.getHeight(), _background.getHeight() / 3, EaseBounceOut.getInstance()));
		
		// Attach them and register them.
		this.attachChild(replay);
		this.attachChild(postToFacebook);
		// Unless the touch areas are registered, the scene does not pass touches to the buttons
		// and their listeners never run.
		this.registerTouchArea(replay);
		this.registerTouchArea(postToFacebook);
		
		// Disable this scene's background.
		this.setBackgroundEnabled(false);
		
		// Ranking
		postScore();
		// Both requests are started here one after the other; neither callback waits on the
		// other's result.
		getRanking();
	}	

	@Override
	public void onBackKeyPressed() {
		((BaseScene)this.getParent()).onBackKeyPressed();
	}

	@Override
	public void disposeScene() {
		
	}
	
	/*
	 * Click event for the replay button.
	 */
	private OnClickListener Replay_ButtonClick() {

		OnClickListener retVal = new OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				BaseScene curScene = SceneManager.getInstance().getCurrentScene();
				// Acts only when the panel sits over a GameScene; clearing the child scene removes
				// this panel before the new game starts.
				if (curScene instanceof GameScene) {
					
					curScene.clearChildScene();
					// Starts a new game.
					((GameScene)curScene).startGame();
				}
			}
		};

		return retVal;
	}

	/*
	 * Click event for the share button.
	 */
	private OnClickListener Share_ButtonClick() {

		OnClickListener retVal = new OnClickListener() {

			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// Shares the number of saved jumpers, not the efficiency percentage.
				int score = GameManager.getInstance().getSavedJumpers();
				FacebookManager.getInstance().publishScore(score);
			}
		};

		return retVal;
	}
	
	private void getRanking() {
		
		// _ranking carries the reply from workToDo to onComplete.
		IAsyncCallback callback = new IAsyncCallback() {
			
			RankingResponse _ranking = null;
			
			@Override
			public void workToDo() {
				
				GameManager gm = GameManager.getInstance();
				// NORMAL asks for mode 0 and TIME_ATTACK for mode 1, the same codes the score
				// posts use; any other mode leaves _ranking null and no panel appears.
				switch (gm.getGameMode()) {
					case NORMAL:
						_ranking = WebServiceManager.getInstance().getTop10(0);
						break;
					case TIME_ATTACK:
						_ranking = WebServiceManager.getInstance().getTop10(1);
						break;
				}
			}

			@Override
			public void onComplete() {

				// getTop10 gives null without a connection or Facebook user or when the request
				// fails; a reply without a score list also shows nothing.
				if (_ranking != null && _ranking.usersScores != null) {
					
					final ResourceManager rm = ResourceManager.getInstance();
			        // The panel is built inside runOnUpdateThread, so entity creation and
			        // attachment happen on the engine's update thread.
			        rm.getMainActivity().runOnUpdateThread(new Runnable() {
			            @Override
			            public void run() {
			            	
			                // The panel starts 50 px left of the camera centre; the move at the
			                // end slides it 310 px to the right.
			                float backgroundMainX = rm.getCamera().getWidth() / 2 - 50;
			                Sprite rankingBackground = new Sprite (
			                				backgroundMainX,
			                				rm.getCamera().getHeight() / 2 + 5,
			                				GameResourceManager.getInstance().getRankingBackgroundTextureRegion(),
			                				rm.getVertexBufferObjectManager());

			                // Rows go from the top of the panel downward: with a panel 400 high
			                // the first row sits at y 380.
			                float prevY = rankingBackground.getHeight() - 20f;

			                Text txtPosition;
			                Text txtNombre;
			                Text txtScore;
			                
			                float rankingX = 40;
			                float scoreX = 290;
			                // Names are centred between the position and score columns: (290 - 40)
			                // / 2 + 40 = 165.
			                float nameX = ((scoreX - rankingX) / 2) + rankingX;
			                
			                for (UserScore thisScore : _ranking.usersScores) {

			                	txtPosition = new Text(rankingX, prevY, rm.getRankingFont(), thisScore.getRanking() + ". ", rm.getVertexBufferObjectManager());
			                	txtNombre = new Text(nameX, prevY, rm.getRankingFont(), thisScore.getUserName(), rm.getVertexBufferObjectManager());
			                	txtScore = new Text(scoreX, prevY, rm.getRankingFont(), "" + thisScore.getSavedJumpers(), rm.getVertexBufferObjectManager());
			                	
			                    rankingBackground.attachChild(txtPosition);
			                    rankingBackground.attachChild(txtNombre);
			                    rankingBackground.attachChild(txtScore);
			                    
			                    // Each row drops by the name text's height plus 1, so a 24-high
			                    // row moves the next one from 380 to 355.
			                    prevY = prevY - txtNombre.getHeight() - 1;
			                }
			                
			                GameOverScene.this.attachChild(rankingBackground);
			                // setZIndex alone does not reorder children; sortChildren applies it,
			                // so the panel draws behind the other children before it bounces 310
			                // px right over 1.5 seconds.
			                rankingBackground.setZIndex(-10000);
			                GameOverScene.this.sortChildren();

			                // Entrance animation of the panel.
			                rankingBackground.registerEntityModifier(new MoveXModifier(1.5f, rankingBackground.getX(), rankingBackground.getX() + 310, EaseBounceOut.getInstance()));
			            }
			        });
				}
			}
		};
		// Nothing is shown until onComplete finds a score list.
		new AsyncTaskLoader().execute(callback);
	}
	
	private void postScore() {

		// _postScore carries the reply from workToDo to onComplete.
		IAsyncCallback callback = new IAsyncCallback() {
			
			PostScoreResponse _postScore = null;
			
			@Override
			public void workToDo() {
				
				GameManager gm = GameManager.getInstance();
				switch (gm.getGameMode()) {
					case NORMAL:
						// NORMAL posts with gameMode 0 and TIME_ATTACK with 1; any other mode
						// posts nothing and leaves _postScore null.
						_postScore = WebServiceManager.getInstance().registerScoreNormal(FacebookManager.getInstance().getUser(), gm.getTotalJumpers(), gm.getSavedJumpers());
						break;
					case TIME_ATTACK:
						_postScore = WebServiceManager.getInstance().registerScoreTimeAttack(FacebookManager.getInstance().getUser(), gm.getTotalJumpers(), gm.getSavedJumpers());
						break;
				}
			}

			@Override
			public void onComplete() {

				// A null reply means no connection, no Facebook user or a failed request; without
				// a passed user score there is no message to show.
				if (_postScore != null && _postScore.getPassedUserScore() != null) {

					final ResourceManager rm = ResourceManager.getInstance();
					GameManager gm = GameManager.getInstance();
					UserScore userScore = _postScore.getPassedUserScore();
					
					// When the passed score is the player's own, the message needs only local
					// values; another player's score needs a Facebook lookup for the first name.
					if (userScore.getFacebookId().equals(FacebookManager.getInstance().getUser().getId())) {

						// The format gets the passed score's saved jumpers first and this game's
						// saved jumpers second.
						_txtRanking = new Text(_gameOverText.getX(), _background.getHeight() / 2, rm.getDefaultFont(), 
								String.format(rm.getMainActivity().getString(R.string.passed_own_ranking), userScore.getSavedJumpers(), gm.getSavedJumpers()), rm.getVertexBufferObjectManager());
						
						_background.attachChild(_txtRanking);
						
					} else {
						
						// The lookup answers through a callback, so the text is created later and
						// posted to the update thread.
						FacebookManager.getInstance().getFacebookUserInfo(userScore.getFacebookId(), new Request.Callback() {
							
							@Override
							public void onCompleted(final Response response) {
								
								rm.getMainActivity().runOnUpdateThread(new Runnable() {
									
									@Override
									public void run() {
										// The reply's graph object is cast to GraphUser to read
										// the other player's first name.
										GraphUser user = (GraphUser)response.getGraphObject();
										
										// Takes the same position as the own-score message; each
										// post reaches only one of the two branches.
										_txtRanking = new Text(_gameOverText.getX(), _background.getHeight() / 2, rm.getDefaultFont(), 
												String.format(rm.getMainActivity().getString(R.string.passed_other_ranking), user.getFirstName()), rm.getVertexBufferObjectManager());
										
										_background.attachChild(_txtRanking);
									}
								});
							}
						});
					}
				}
			}
		};
		// The message appears only after onComplete runs.
		new AsyncTaskLoader().execute(callback);
	}
}
