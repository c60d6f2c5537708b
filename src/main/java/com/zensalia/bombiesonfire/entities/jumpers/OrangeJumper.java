/*
 * Builds the orange jumper on BaseJumper with the orange texture and launch velocities 2 and 12,
 * and reports what happens to it to the shared GameManager. Saving adds one saved jumper and one
 * time unit, and dying costs one life and one time unit. Tile frame 1 is the normal pose, 2 is the
 * extra-animation pose and 0 is the dead pose.
 */
package com.zensalia.bombiesonfire.entities.jumpers;

import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.GameResourceManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class OrangeJumper extends BaseJumper {
	
	private static final float X_VELOCITY = 2;
	private static final float Y_VELOCITY = 12;
	
	public OrangeJumper(float pX, float pY, PhysicsWorld pPhysicsWorld, int pScore, final String pUserData) {
		super(pX, pY, GameResourceManager.getInstance().getOrangeBombisTextureRegion(), pPhysicsWorld, pScore, pUserData, X_VELOCITY, Y_VELOCITY);	
		this.setCurrentTileIndex(1);
	}
	
	public void onSaved() {		
		GameManager.getInstance().addSavedJumper(1);
		GameManager.getInstance().addTime(1);	
	}
	
	public void onGo() {
		GameManager.getInstance().addJumper(1);
	}
	
	public void onDied() {
		this.stopExtraAnimation();
		this.setCurrentTileIndex(0);
		// Both effects take the current x, so they appear where the jumper died.
		GameManager.getInstance().generateBloodSplat(this.getX());
		GameManager.getInstance().spawnAngelBombis(this.getX(), 1);
		GameManager.getInstance().substractLives(1);
		GameManager.getInstance().substractTime(1);
		this.fadeOut(true);
	}	
	
	public void onStartExtraAnimation(final OnExtraAnimationEndedCallback pExtraAnimationEndedCallbak) {
		if (!this.getIsDead()) {
			this.setCurrentTileIndex(2);
			this.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// This is checked again after the 0.5 s delay: a jumper that died in the
					// meantime keeps frame 0, and its callback never fires.
					if (!getIsDead()) {
						setCurrentTileIndex(1);
						pExtraAnimationEndedCallbak.extraAnimationEnded();
					}
				}
			}));
		}
	}

}
