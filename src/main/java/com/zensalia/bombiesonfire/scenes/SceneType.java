/*
 * Lists the kinds a scene reports from getSceneType.
 */
package com.zensalia.bombiesonfire.scenes;

public enum SceneType
{
	MAIN_MENU_SCENE,
	GAME_SCENE,
	LOADING_SCENE;
}
