/*
 * Builds and runs the game's main menu on AndEngine: a scaled, slowly rotating background, a logo
 * that drops in and then pops a second logo, and buttons for the two game modes, social pages,
 * preferences and Facebook login. createScene attaches the pieces in draw order, starts menu music
 * and hands FacebookManager a callback. Every login state change from FacebookManager arrives
 * through that callback in setFacebookUser. setFacebookUser swaps the login button for the logout
 * button and user name (or back) on the update thread. The login button, user label and logout
 * button are built but left detached until that first callback decides which to show.
 */
package com.zensalia.bombiesonfire.scenes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import com.facebook.model.GraphUser;
import com.zensalia.bombiesonfire.GameModes;
import com.zensalia.bombiesonfire.PrefsActivity;
import com.zensalia.bombiesonfire.R;
import com.zensalia.bombiesonfire.entities.BaseButton;
import com.zensalia.bombiesonfire.managers.FacebookManager;
import com.zensalia.bombiesonfire.managers.MainMenuResourceManager;
import com.zensalia.bombiesonfire.managers.MusicManager;
import com.zensalia.bombiesonfire.managers.OnFacebookUserLoggedInCallback;
import com.zensalia.bombiesonfire.managers.ResourceManager;
import com.zensalia.bombiesonfire.managers.SceneManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MainMenuScene extends BaseScene
{
	/*****************************************
	 * Declarations
	 */
	Sprite _blueBackground;
	Sprite _raysBackground;

	Sprite _logoBombies;
	/**
	 * Stays null until the first logo's drop animation finishes and creates it.
	 */
	Sprite _logoOnFire;

	BaseButton _normalModeButton;
	BaseButton _timeAttackButton;
	BaseButton _fbLoginButton;
	BaseButton _logOut;

	Text _logedInUser;

	/*****************************************
	 * Create Scene.
	 */
	@Override
	public void createScene()
	{
		// Attach order is draw order, so the backgrounds go first to sit behind the logo and
		// buttons.
		createBackground();
		createLogo();
    	createButtons();

    	MusicManager.getInstance().playMenuMusic();
    	// Each getOnUserSet call makes a fresh callback that routes the reported user, or null,
    	// into setFacebookUser.
    	FacebookManager.getInstance().prepare(getOnUserSet());
	}

	/*****************************************
	 * OnBackKeyPressed
	 */
	@Override
	public void onBackKeyPressed() 
	{
		// Kills the whole app process rather than going back to an earlier scene.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/*****************************************
	 * GetSceneType
	 */
	@Override
	public SceneType getSceneType() 
	{
		return SceneType.MAIN_MENU_SCENE;
	}

	/*****************************************
	 * Dispose Scene.
	 */
	@Override
	public void disposeScene() 
	{
	}

	/*****************************************
	 * Create Background
	 */
	private void createBackground()
	{
		ResourceManager rm = ResourceManager.getInstance();
		MainMenuResourceManager mmrm = MainMenuResourceManager.getInstance();

		// Sprite coordinates are the sprite's centre, so half the camera size centres it. The 1.1
		// scale overfills the screen edges.
		_blueBackground = new Sprite(rm.getCamera().getWidth()/2,
									rm.getCamera().getHeight()/2,
									mmrm.getBackgroundTextureRegion(),
									rm.getVertexBufferObjectManager());
		_blueBackground.setScale(1.1f);
		attachChild(_blueBackground);

		_raysBackground = new Sprite(rm.getCamera().getWidth()/2,
				  					rm.getCamera().getHeight()/2,
				  					mmrm.getBackgroundRaysTextureRegion(),
				  					rm.getVertexBufferObjectManager());
		_raysBackground.setScale(1.3f);
		// Turns the rays a full 360 degrees every 10 seconds, repeating forever.
		_raysBackground.registerEntityModifier(new LoopEntityModifier(new RotationModifier(10, 0, 360)));
		attachChild(_raysBackground);
	}

	/*****************************************
	 * Create Logo
	 */
	private void createLogo()
	{
		final ResourceManager rm = ResourceManager.getInstance();
		final MainMenuResourceManager mmrm = MainMenuResourceManager.getInstance();

		// Starts the logo centre one logo height above the top edge, so it begins off screen.
		_logoBombies = new Sprite(rm.getCamera().getWidth()/2,
									rm.getCamera().getHeight() + mmrm.getLogoBombiesTextureRegion().getHeight(),
									mmrm.getLogoBombiesTextureRegion(),
									rm.getVertexBufferObjectManager());
		attachChild(_logoBombies);

		// Drops the logo over 2 seconds with a bounce to three quarters of the screen height, e.g.
		// 480 high gives 480 - 120 = 360.
		_logoBombies.registerEntityModifier(new MoveYModifier(2f,
															_logoBombies.getY(),
															rm.getCamera().getHeight() - (rm.getCamera().getHeight()/4),
															EaseBounceOut.getInstance())
		{
			@Override
			protected void onModifierFinished(IEntity pItem)
			{
				// Builds the second logo only now, so its position is taken from where the first
				// logo landed.
				super.onModifierFinished(pItem);

				// Places it a third of the first logo's width right of that logo's centre and half
				// its own height below.
				_logoOnFire = new Sprite(_logoBombies.getX() + (_logoBombies.getWidth() / 3),
									_logoBombies.getY() - (mmrm.getLogoOnFireTextureRegion().getHeight()/2),
									mmrm.getLogoOnFireTextureRegion(),
									rm.getVertexBufferObjectManager());
				_logoOnFire.setRotation(-15);
				// Starting at scale 0 hides it until the scale modifier bounces it up to full size
				// over 2 seconds.
				_logoOnFire.setScale(0);

				_logoOnFire.registerEntityModifier(new ScaleModifier(2f, 0f, 1f, EaseBounceOut.getInstance()));

				attachChild(_logoOnFire);
			}
		});
	}

	/*****************************************
	 * Create Buttons
	 */
	private void createButtons()
	{
    	ResourceManager rm = ResourceManager.getInstance();
    	MainMenuResourceManager mm = MainMenuResourceManager.getInstance();

    	// Positions are set after construction, so the 0, 0 passed here is not kept.
    	_normalModeButton = new BaseButton(0, 0, mm.getPlayButtonTextureRegion(), rm.getVertexBufferObjectManager(), NormalMode_ButtonClick(), rm.getMainActivity().getString(R.string.normal_mode));
    	_normalModeButton.setScale(0.8f);
    	// Mode buttons share one row at a third of the screen height, at one third and two thirds
    	// of the width, e.g. x = 266.7 and 533.3 on an 800-wide camera.
    	_normalModeButton.setPosition(rm.getCamera().getWidth() / 3, rm.getCamera().getHeight() / 3);
    	attachChild(_normalModeButton);
    	registerTouchArea(_normalModeButton);

    	_timeAttackButton = new BaseButton(0,
    										0,
    										mm.getPlayButtonTextureRegion(),
    										rm.getVertexBufferObjectManager(),
    										TimeAttack_ButtonClick(),
    										rm.getMainActivity().getString(R.string.time_attack));
    	_timeAttackButton.setPosition(rm.getCamera().getWidth() - (rm.getCamera().getWidth() / 3),
    								_normalModeButton.getY());
    	attachChild(_timeAttackButton);
    	registerTouchArea(_timeAttackButton);

    	// Like Us and Follow Us sit at a sixth of the height, a fifth in from the right and left
    	// edges, e.g. x = 640 and 160 for width 800.
    	BaseButton likeUsButton = new BaseButton(rm.getCamera().getWidth() - (rm.getCamera().getWidth() / 5),
    										rm.getCamera().getHeight() / 6,
    										mm.getLikeUsButtonTextureRegion(),
    										rm.getVertexBufferObjectManager(),
    										FacebookLikeUs_ButtonClick(),
    										"Like Us!");
    	attachChild(likeUsButton);
    	registerTouchArea(likeUsButton);

    	BaseButton followUsButton = new BaseButton(rm.getCamera().getWidth() / 5,
    												rm.getCamera().getHeight() / 6,
    												mm.getFollowUsButtonTextureRegion(),
    												rm.getVertexBufferObjectManager(),
    												TwitterFollowUs_ButtonClick(),
    												"Follow Us!");
    	attachChild(followUsButton);
    	registerTouchArea(followUsButton);

		// The login button, user name and logout button all share this spot, centred between the
		// two social buttons, and only one state shows at a time.
		float x = rm.getCamera().getWidth()/2;
		float y = (rm.getCamera().getHeight() / 6);

    	_fbLoginButton = new BaseButton(0,
    									0,
    									rm.getFacebookButtonTextureRegion(),
    									rm.getVertexBufferObjectManager(),
    									FacebookLogin_ButtonClick(),
    									rm.getMainActivity().getString(R.string.facebook_login));
    	_fbLoginButton.setPosition(x, y);
    	// Touch is registered here but the button is not attached, because setFacebookUser
    	// attaches whichever controls match the login state.
    	registerTouchArea(_fbLoginButton);

    	// The 52-letter placeholder sets how many characters the Text can hold later, so setText
    	// can take names up to that length. Clearing it right away keeps it blank until a user is
    	// set.
    	_logedInUser = new Text(x, y + 10, rm.getDefaultFont(), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz", rm.getVertexBufferObjectManager());
    	_logedInUser.setText("");

    	// Sits 50 units below the shared spot, while the user name sits 10 above it.
    	_logOut = new BaseButton(x, y - 50, mm.getLogoutButtonTextureRegion(), rm.getVertexBufferObjectManager(), new ButtonSprite.OnClickListener()
    	{
			@Override
			public void onClick(
					ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				FacebookManager.getInstance().logout(getOnUserSet());
			}
    	}, "Logout");
    	registerTouchArea(_logOut);

    	// Preferences button
    	BaseButton prefsButton = new BaseButton(100 + (mm.getPreferencesButtonTextureRegion().getWidth()/2),
    									rm.getCamera().getHeight() - 50,
    									mm.getPreferencesButtonTextureRegion(),
    									rm.getVertexBufferObjectManager(),
    									Preferences_ButtonClick(),
    									rm.getMainActivity().getString(R.string.preferences));
    	attachChild(prefsButton);
    	registerTouchArea(prefsButton);
	}

	/*****************************************
	 * Set facebook user
	 */
	public void setFacebookUser(final GraphUser pUser)
	{
		ResourceManager rm = ResourceManager.getInstance();
		// Runs on the update thread, so scene children are changed by the thread that updates and
		// draws them.
		rm.getMainActivity().runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (pUser == null)
				{
					// Each attach and detach is guarded by hasParent, so repeated or duplicate
					// callbacks leave each entity attached at most once.
					if (_logOut.hasParent())
					{
						detachChild(_logOut);
					}

					if (_logedInUser.hasParent())
					{
						detachChild(_logedInUser);
					}

					if (_fbLoginButton.hasParent() == false)
					{
						attachChild(_fbLoginButton);
					}
				}
				else
				{
					if (_logOut.hasParent() == false)
					{
						attachChild(_logOut);
					}

					if (_logedInUser.hasParent() == false)
					{
						// The name is set only when the label is first attached, so a second
						// non-null user while already logged in keeps the earlier name.
						_logedInUser.setText(pUser.getName());
						attachChild(_logedInUser);
					}

					if (_fbLoginButton.hasParent())
					{
						detachChild(_fbLoginButton);
					}
				}
			}
		});
	}

	/*****************************************
	 * Normal Mode Button
	 */
	private ButtonSprite.OnClickListener NormalMode_ButtonClick()
	{
		ButtonSprite.OnClickListener retVal = new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Both mode buttons go through the same SceneManager call and differ only in the
				// GameModes value.
				SceneManager.getInstance().createGameScene(GameModes.NORMAL, true);
			}
		};

		return retVal;
	}

	/*****************************************
	 * Time Attack Button
	 */
	private ButtonSprite.OnClickListener TimeAttack_ButtonClick()
	{
		ButtonSprite.OnClickListener retVal = new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				SceneManager.getInstance().createGameScene(GameModes.TIME_ATTACK, true);
			}
		};

		return retVal;
	}

	/*****************************************
	 * Facebook Login Button
	 */
	private ButtonSprite.OnClickListener FacebookLogin_ButtonClick()
	{
		ButtonSprite.OnClickListener retVal = new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// The login call is moved from the touch handler to the update thread.
				ResourceManager.getInstance().getMainActivity().runOnUpdateThread(new Runnable()
				{
					@Override
					public void run()
					{
						FacebookManager.getInstance().login(true, getOnUserSet());
					}
				});
			}
		};

		return retVal;
	}

	/*****************************************
	 * Facebook Like Us!
	 */
	private ButtonSprite.OnClickListener FacebookLikeUs_ButtonClick()
	{
		ButtonSprite.OnClickListener retVal = new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(final ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// The browser intent is started from the Android UI thread, not from the engine's
				// touch handling.
				ResourceManager.getInstance().getMainActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
				        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/ExampleGamePage"));
				        ResourceManager.getInstance().getMainActivity().startActivity(viewIntent);
					}
				});
			}
		};

		return retVal;
	}

	/*****************************************
	 * Twitter Follow Us!
	 */
	private ButtonSprite.OnClickListener TwitterFollowUs_ButtonClick()
	{
		ButtonSprite.OnClickListener retVal = new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(final ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				ResourceManager.getInstance().getMainActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
				        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.twitter.com/ExampleGamePage"));
				        ResourceManager.getInstance().getMainActivity().startActivity(viewIntent);
					}
				});
			}
		};

		return retVal;
	}

	/*****************************************
	 * Gets the sprite for the Facebook profile
	 */
	private Sprite getSpriteFacebookUserImage(final Bitmap pBitmap)
	{
		// Makes a blank 190 by 190 source that the decorator paints on. A larger bitmap is cropped
		// to that square and a smaller one leaves the rest blank.
		IBitmapTextureAtlasSource baseBitmapSource = new EmptyBitmapTextureAtlasSource(190, 190);
		IBitmapTextureAtlasSource decoratedBitmapSource = new BaseBitmapTextureAtlasSourceDecorator(baseBitmapSource)
		{
			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				return null;
			}

			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception
			{
				// Draws the bitmap at the top-left corner, unscaled.
				pCanvas.drawBitmap(pBitmap, 0, 0, this.mPaint);
			}
		};
		// Puts the region at the atlas origin, then reloads the atlas so the new pixels reach the
		// texture.
		ITextureRegion facebookPic = BitmapTextureAtlasTextureRegionFactory.createFromSource(ResourceManager.getInstance().getBitmapTextureAtlas(), decoratedBitmapSource, 0, 0);
		ResourceManager.getInstance().getBitmapTextureAtlas().load();

		Sprite retVal = new Sprite(0, 0, facebookPic, ResourceManager.getInstance().getVertexBufferObjectManager());
		return retVal;
	}

	/*****************************************
	 * Gets the on user set callback
	 */
	private OnFacebookUserLoggedInCallback getOnUserSet()
	{
		OnFacebookUserLoggedInCallback retVal = new OnFacebookUserLoggedInCallback()
		{
			@Override
			public void OnUserSet(GraphUser pUser)
			{
				setFacebookUser(pUser);
			}
		};

		return retVal;
	}

	/*****************************************
	 * Preferences Button
	 */
	private ButtonSprite.OnClickListener Preferences_ButtonClick()
	{
		ButtonSprite.OnClickListener retVal = new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite,	float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Unlike the social buttons, this starts the activity directly from the click
				// handler.
				Intent prefsIntent = new Intent(ResourceManager.getInstance().getMainActivity(), PrefsActivity.class);
				ResourceManager.getInstance().getMainActivity().startActivity(prefsIntent);
			}
		};

		return retVal;
	}
}
