// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.ui;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

import java.io.IOException;

/**
 * Only the four creation steps; AndEngine's interface also has lifecycle callbacks such as
 * onResumeGame.
 */
public interface IGameInterface {

    public EngineOptions onCreateEngineOptions();

    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException;

    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException;

    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException;

    public interface OnCreateResourcesCallback {

        public void onCreateResourcesFinished();
    }

    public interface OnCreateSceneCallback {

        public void onCreateSceneFinished(Scene pScene);
    }

    public interface OnPopulateSceneCallback {

        public void onPopulateSceneFinished();
    }
}
