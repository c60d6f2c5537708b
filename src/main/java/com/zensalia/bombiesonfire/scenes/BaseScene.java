package com.zensalia.bombiesonfire.scenes;

import org.andengine.entity.scene.Scene;

/**
 * Base of every scene. The constructor builds the scene, so a subclass's field initializers run
 * only after createScene.
 */
public abstract class BaseScene extends Scene {

	public BaseScene() {
		createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneType getSceneType();

	public abstract void disposeScene();
}
