/*
 * Heads-up display for a game session: a score panel centered on the top edge holds a
 * jumpers-saved counter and a lives or time counter, and a pause toggle sits in the top-left
 * corner. The counters poll GameManager every frame, rewrite their text when the formatted string
 * differs and then re-align their left edge. The pause button flips the shared _paused flag and
 * calls pauseGame or unpauseGame on the current scene, which must be a GameScene.
 */
package com.zensalia.bombiesonfire.entities;

import com.zensalia.bombiesonfire.GameModes;
import com.zensalia.bombiesonfire.R;
import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.GameResourceManager;
import com.zensalia.bombiesonfire.managers.ResourceManager;
import com.zensalia.bombiesonfire.managers.SceneManager;
import com.zensalia.bombiesonfire.scenes.GameScene;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

public class GameHud extends HUD {

    //< Members
    private boolean _paused = false;
    //>

    public GameHud() {
        ITextureRegion scorePanelTextureRegion = GameResourceManager.getInstance().getScorePanelTextureRegion();
        ResourceManager rm = ResourceManager.getInstance();

        float scorePanelX = (rm.getCamera().getWidth() / 2f);
        // Anchors are centered, so subtracting half the panel height puts its top edge at the top
        // of the camera.
        float scorePanelY = (rm.getCamera().getHeight() - scorePanelTextureRegion.getHeight() / 2f);
        Sprite scorePanel = new Sprite(scorePanelX, scorePanelY, scorePanelTextureRegion, rm.getVertexBufferObjectManager());

        AnimatedSprite pauseButton = new AnimatedSprite(50, rm.getCamera().getHeight() - 50, GameResourceManager.getInstance().getPauseButtonTextureRegion(), rm.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                boolean handled = false;
                // Once the game has ended the button ignores touches and returns false.
                if (!GameManager.getInstance().hasGameEnded()) {
                    // Only finger-up acts, so one tap toggles once; down and move events go
                    // unhandled.
                    if (pTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                        if (_paused) {
                            // Tile 1 is shown while paused and tile 0 while running, switched
                            // together with the flag.
                            setCurrentTileIndex(0);
                            ((GameScene) SceneManager.getInstance().getCurrentScene()).unpauseGame();
                            _paused = false;
                        } else {
                            setCurrentTileIndex(1);
                            ((GameScene) SceneManager.getInstance().getCurrentScene()).pauseGame();
                            _paused = true;
                        }
                        handled = true;
                    }
                }
                return handled;
            }
        };

        attachChild(pauseButton);
        registerTouchArea(pauseButton);

        Font defaultFont = ResourceManager.getInstance().getDefaultFont();
        // The placeholder's length sets how many characters this Text can hold later, because
        // AndEngine sizes a Text's buffer from its initial string; it is cleared right after
        // construction.
        Text txtJumpers = new Text(0f, scorePanel.getHeight() - defaultFont.getLineHeight() / 2f, defaultFont, "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA", ResourceManager.getInstance().getVertexBufferObjectManager()) {

            //< Members
            //The variable that will contain the last text displayed
            String _lastText = getText().toString();
            //>

            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {

                // Each frame posts a task that reformats the line from GameManager's total and
                // saved jumper counts.
                ResourceManager.getInstance().getMainActivity().runOnUpdateThread(new Runnable() {

                    @Override
                    public void run() {
                        GameManager gm = GameManager.getInstance();
                        String currentText = String.format(
                                ResourceManager.getInstance().getMainActivity().getString(R.string.hud_jumpers_saved),
                                gm.getTotalJumpers(),
                                gm.getSavedJumpers());

                        if (currentText != null) {
                            if (currentText != _lastText) {

                                _lastText = currentText;
                                setText(currentText);

                                // With a centered anchor, x = width / 2 + 10 keeps the left edge
                                // 10 px inside the panel; a 200 px wide text gets x = 110.
                                float newX = (getWidth() / 2f) + 10f;
                                setX(newX);
                            }
                        }
                    }
                });

                super.onManagedUpdate(pSecondsElapsed);
            }
        };

        // Starts empty; the first update fills it in.
        txtJumpers.setText("");
        scorePanel.attachChild(txtJumpers);

        // Final so the anonymous Text below can capture it as its format string.
        final String text;
        if (GameManager.getInstance().getGameMode() == GameModes.TIME_ATTACK) {
            text = rm.getMainActivity().getString(R.string.time_indicator);
        } else {
            text = rm.getMainActivity().getString(R.string.lives_indicator);
        }

        // Placed just below the jumpers line; the x set here is replaced by the left-aligning step
        // once the text is first set.
        Text txtTime = new Text(txtJumpers.getWidth() + (txtJumpers.getWidth() / 2f) + 20, (txtJumpers.getY() - txtJumpers.getHeight() / 2f) - 10f, defaultFont, text, ResourceManager.getInstance().getVertexBufferObjectManager()) {
            String _lastText = getText().toString();
            // Pulse loop used while the value is low; null means none is registered.
            IEntityModifier modifier = null;

            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {

                int currentValue;
                GameManager gm = GameManager.getInstance();
                // Only NORMAL shows lives, and any other mode shows time; negative values are
                // shown as 0.
                if (GameManager.getInstance().getGameMode() == GameModes.NORMAL) {
                    if (gm.getCurrentLives() < 0) {
                        currentValue = 0;
                    } else {
                        currentValue = gm.getCurrentLives();
                    }
                } else {
                    if (gm.getCurrentTime() < 0) {
                        currentValue = 0;
                    } else {
                        currentValue = gm.getCurrentTime();
                    }
                }

                // The indicator string is used as a format pattern with the clamped value as its
                // argument.
                String currentText = String.format(text, currentValue);

                if (currentText != null) {
                    if (currentText != _lastText) {

                        _lastText = currentText;
                        setText(currentText);

                        float newX = (getWidth() / 2f) + 10f;
                        setX(newX);
                    }
                }

                // In time attack, a value of 10 or less turns the text red and pulsing; above 10
                // it returns to white and the pulse is removed.
                if (GameManager.getInstance().getGameMode() == GameModes.TIME_ATTACK) {
                    if (currentValue <= 10) {
                        setColor(1, 0, 0);
                        createModifier();
                    } else {
                        setColor(1, 1, 1);
                        removeModifier();
                    }
                }

                super.onManagedUpdate(pSecondsElapsed);
            }

            private void createModifier() {
                // The null check makes the per-frame calls register the loop only once; each cycle
                // scales 1 to 1.2 and back over 0.6 s.
                if (modifier == null) {
                    modifier = new LoopEntityModifier(
                            new SequenceEntityModifier(
                                    new ScaleModifier(0.3f, 1, 1.2f),
                                    new ScaleModifier(0.3f, 1.2f, 1)));
                    registerEntityModifier(modifier);
                }
            }

            private void removeModifier() {
                // Clearing the reference lets a later low value register a fresh loop.
                if (modifier != null) {
                    unregisterEntityModifier(modifier);
                    modifier = null;
                }
            }
        };

        scorePanel.attachChild(txtTime);

        attachChild(scorePanel);
    }

    /**
     * Places a coin icon at the given point on the panel and a coin counter 20 px right of its
     * right edge. The digit placeholder gives the counter room for 10 characters, and each frame
     * it rewrites the text with GameManager's coin count.
     */
    private void createCoinsInfo(float pX, float pY, Entity pScorePanel, Font pFont) {
        Sprite coin = new Sprite(pX, pY, GameResourceManager.getInstance().getCoinBombisTextureRegion(), ResourceManager.getInstance().getVertexBufferObjectManager());
        pScorePanel.attachChild(coin);


        Text txtCoins = new Text(20 + (coin.getX() + coin.getWidth() / 2f), coin.getY(), pFont, "0123456789", ResourceManager.getInstance().getVertexBufferObjectManager()) {

            //< Members
            //The variable that will contain the last text displayed
            String _lastText = getText().toString();
            //>

            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {

                ResourceManager.getInstance().getMainActivity().runOnUpdateThread(new Runnable() {

                    @Override
                    public void run() {
                        String currentText = GameManager.getInstance().getCoins() + "";

                        if (currentText != null) {
                            if (currentText != _lastText) {

                                _lastText = currentText;
                                setText(currentText);
                            }
                        }
                    }
                });

                super.onManagedUpdate(pSecondsElapsed);
            }
        };
        pScorePanel.attachChild(txtCoins);
    }
}
