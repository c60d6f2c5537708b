/*
 * Switches the engine between scenes and tracks the current and previous scene in a singleton.
 * Both flows first show a LoadingScene and start an engine timer of MIN_DISPLAY_TIME seconds. The
 * menu flow then loads menu resources and either moves on to the menu or shows a continue button.
 * The game flow shows a continue button that resets GameManager, prepares game resources and opens
 * GameScene. setScene needs ResourceManager to hold an engine.
 */
package com.zensalia.bombiesonfire.managers;

import com.zensalia.bombiesonfire.GameModes;
import com.zensalia.bombiesonfire.IResourcesLoadedCallback;
import com.zensalia.bombiesonfire.scenes.BaseScene;
import com.zensalia.bombiesonfire.scenes.GameOverScene;
import com.zensalia.bombiesonfire.scenes.GameScene;
import com.zensalia.bombiesonfire.scenes.LoadingScene;
import com.zensalia.bombiesonfire.scenes.MainMenuScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.ui.IGameInterface;

public class SceneManager {

    /**
     * Seconds a loading scene stays up before its timer fires.
     */
    private static float MIN_DISPLAY_TIME = 4f;

    private static SceneManager INSTANCE = new SceneManager();

    private BaseScene _currentScene;
    private BaseScene _previousScene;

    private SceneManager() {
    }

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    /**
     * The previous scene is recorded before the current one changes, so disposePreviousScene
     * disposes the scene being left. When there was no earlier scene, nothing is disposed.
     */
    private void setScene(BaseScene pScene) {
        _previousScene = _currentScene;
        _currentScene = pScene;
        ResourceManager.getInstance().getEngine().setScene(_currentScene);
        disposePreviousScene();
    }

    /**
     * With a non-null callback, the loading scene goes to the engine's creation callback instead
     * of setScene, so _currentScene is not updated to it. That is why both exits below dispose it
     * explicitly.
     */
    public void createMenuScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback, final boolean pDisplayAds) {
        final LoadingScene loadingScene = new LoadingScene() {
            @Override
            public void createScene() {
                // Set before super.createScene so the base setup already sees the ads flag.
                _displayAds = pDisplayAds;
                super.createScene();
            }

            @Override
            public ButtonSprite.OnClickListener onContinueClickListener() {
                ButtonSprite.OnClickListener clickListener = new ButtonSprite.OnClickListener() {
                    @Override
                    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                        disposeScene();
                        ResourceManager.getInstance().getMainActivity().removeAdsView();
                        setScene(new MainMenuScene());
                    }
                };
                return clickListener;
            }
        };

        if (pOnCreateSceneCallback != null) {
            pOnCreateSceneCallback.onCreateSceneFinished(loadingScene);
        } else {
            setScene(loadingScene);
        }

        ResourceManager.getInstance().getEngine().registerUpdateHandler(new TimerHandler(MIN_DISPLAY_TIME, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // The timer unregisters itself so that menu resource loading starts only once.
                ResourceManager.getInstance().getEngine().unregisterUpdateHandler(pTimerHandler);

                MainMenuResourceManager.getInstance().prepareResources(new IResourcesLoadedCallback() {
                    @Override
                    public void onResourcesLoaded() {
                        // With ads, the user must tap continue to reach the menu. Without ads, the
                        // menu replaces the loading scene as soon as resources are ready, and the
                        // ads view is removed.
                        if (pDisplayAds) {
                            loadingScene.displayContinueButton();
                        } else {
                            loadingScene.disposeScene();
                            setScene(new MainMenuScene());
                            ResourceManager.getInstance().getMainActivity().removeAdsView();
                        }
                    }
                });
            }
        }));
    }

    /**
     * Adds the game-over scene as a child of the current scene instead of replacing it, so a
     * current scene must already be set.
     */
    public void createGameOverScene() {
        _currentScene.setChildScene(new GameOverScene());
    }

    public void createGameScene(final GameModes pGameMode, final boolean pDisplayAds) {
        final LoadingScene loadingScene = new LoadingScene() {
            @Override
            public void createScene() {
                _displayAds = pDisplayAds;
                super.createScene();
            }

            @Override
            public ButtonSprite.OnClickListener onContinueClickListener() {
                ButtonSprite.OnClickListener retVal = new ButtonSprite.OnClickListener() {
                    @Override
                    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                            // The game state is reset and the mode set before resources are
                            // prepared and GameScene is built. setScene then disposes this loading
                            // scene, which it holds as the previous scene.
                            GameManager.getInstance().resetGame();
                            GameManager.getInstance().setGameMode(pGameMode);

                            GameResourceManager gr = GameResourceManager.getInstance();
                            gr.PrepareGameResources();
                            setScene(new GameScene());

                            ResourceManager.getInstance().getMainActivity().removeAdsView();
                        }
                    };

                return retVal;
            }
        };

        // Unlike the menu flow, this always goes through setScene, so the scene left behind is
        // disposed here.
        setScene(loadingScene);

        ResourceManager.getInstance().getEngine().registerUpdateHandler(new TimerHandler(MIN_DISPLAY_TIME, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                // The continue button appears after the delay whatever pDisplayAds is; the game
                // starts only when it is tapped.
                loadingScene.displayContinueButton();
            }
        }));
    }

    public BaseScene getCurrentScene() {
        return _currentScene;
    }

    private void disposePreviousScene() {
        if (_previousScene != null)
            _previousScene.disposeScene();
    }
}
