/*
 * Builds the yellow jumper on BaseJumper with the yellow texture and launch velocities 3.75 and
 * 10; its sideways speed is the highest among these jumpers. It reports outcomes to the shared
 * GameManager: a save adds a saved jumper and one time unit, a launch counts one jumper, and a
 * death costs one life and one time unit.
 */
package com.zensalia.bombiesonfire.entities.jumpers;

import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.GameResourceManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class YellowJumper extends BaseJumper {
	
	private static final float X_VELOCITY = 3.75f;
	private static final float Y_VELOCITY = 10;
	
	public YellowJumper(float pX, float pY, PhysicsWorld pPhysicsWorld, int pScore, final String pUserData) {
		super(pX, pY, GameResourceManager.getInstance().getYellowBombisTextureRegion(), pPhysicsWorld, pScore, pUserData, X_VELOCITY, Y_VELOCITY);	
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
					// The timer checks again because the jumper may die during the 0.5 s; if it
					// has, it stays on dead frame 0 and the callback is not called.
					if (!getIsDead()) {
						setCurrentTileIndex(1);
						pExtraAnimationEndedCallbak.extraAnimationEnded();
					}
				}
			}));
		}
	}

}
