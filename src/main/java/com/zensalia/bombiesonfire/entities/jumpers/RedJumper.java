/*
 * Builds the red jumper on BaseJumper with the red texture and launch velocities 3.5 and 10. Its
 * hooks feed the shared GameManager: a save adds one saved jumper and one time unit. A death
 * removes one life and one time unit and leaves a blood splat and an angel at the jumper's x.
 */
package com.zensalia.bombiesonfire.entities.jumpers;

import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.GameResourceManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class RedJumper extends BaseJumper {
	
	private static final float X_VELOCITY = 3.5f;
	private static final float Y_VELOCITY = 10;
	
	public RedJumper(float pX, float pY, PhysicsWorld pPhysicsWorld, int pScore, final String pUserData) {
		super(pX, pY, GameResourceManager.getInstance().getRedBombisTextureRegion(), pPhysicsWorld, pScore, pUserData, X_VELOCITY, Y_VELOCITY);	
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
		// A dead jumper skips the extra animation entirely. The timer below checks again because
		// death can come during the 0.5 s wait, and in that case the callback is never fired.
		if (!this.getIsDead()) {
			this.setCurrentTileIndex(2);
			this.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					if (!getIsDead()) {
						setCurrentTileIndex(1);
						pExtraAnimationEndedCallbak.extraAnimationEnded();
					}
				}
			}));
		}
	}

}
