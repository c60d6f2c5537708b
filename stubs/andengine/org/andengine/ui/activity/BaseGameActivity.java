// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

import java.io.IOException;

/**
 * Makes the engine on create and the game on the first resume: resources, scene, then the
 * populated scene becomes the engine's. The engine runs while the activity is resumed.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {

    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean _gameCreated;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = new Engine(onCreateEngineOptions());
        onSetContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!_gameCreated) {
            _gameCreated = true;
            try {
                onCreateGame();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }

    /**
     * Calls the three steps in turn without waiting, unlike AndEngine, which starts each step from
     * the previous one's callback: onCreateScene runs even if onCreateResourcesFinished never
     * comes, though the scene is set only when onPopulateSceneFinished is called.
     */
    private void onCreateGame() throws IOException {
        final Scene[] scene = new Scene[1];
        onCreateResources(new OnCreateResourcesCallback() {
            @Override
            public void onCreateResourcesFinished() {
            }
        });
        onCreateScene(new OnCreateSceneCallback() {
            @Override
            public void onCreateSceneFinished(Scene pScene) {
                scene[0] = pScene;
            }
        });
        onPopulateScene(scene[0], new OnPopulateSceneCallback() {
            @Override
            public void onPopulateSceneFinished() {
                mEngine.setScene(scene[0]);
            }
        });
    }

    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        setContentView(mRenderSurfaceView, createSurfaceViewLayoutParams());
    }

    protected FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }
}
