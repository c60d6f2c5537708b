/*
 * Builds a pause overlay: a black rectangle at 75 percent opacity covering the whole camera, with
 * the "game paused" text centred on it. The scene's own background is turned off, so whatever is
 * drawn underneath still shows through the rectangle.
 */
package com.zensalia.bombiesonfire.scenes;

import com.zensalia.bombiesonfire.R;
import com.zensalia.bombiesonfire.managers.ResourceManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;

public class PauseScene extends BaseScene
{
	@Override
	public void createScene()
	{
		ResourceManager rm = ResourceManager.getInstance();

		// The rectangle's centre is the camera centre and its size is the full camera size, so it
		// covers the whole screen.
		Rectangle background = new Rectangle(rm.getCamera().getWidth()/2,
											rm.getCamera().getHeight()/2,
											rm.getCamera().getWidth(),
											rm.getCamera().getHeight(),
											rm.getVertexBufferObjectManager());
		background.setColor(0, 0, 0, 0.75f);
		attachChild(background);

		Text gamePausedText = new Text(rm.getCamera().getWidth()/2,
										rm.getCamera().getHeight()/2,
										rm.getHuge120Font(),
										rm.getMainActivity().getString(R.string.game_paused),
										rm.getVertexBufferObjectManager());
		attachChild(gamePausedText);

		setBackgroundEnabled(false);
	}

	@Override
	public void onBackKeyPressed()
	{
	}

	@Override
	public SceneType getSceneType()
	{
		return null;
	}

	@Override
	public void disposeScene()
	{
	}

}
