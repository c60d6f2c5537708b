/*
 * Builds the purple jumper on BaseJumper with the purple texture and launch velocities 3.5 and 11,
 * and reports each outcome to the shared GameManager singleton. A save adds one saved jumper and
 * one time unit, a launch counts one jumper, and a death costs one life and one time unit.
 */
package com.zensalia.bombiesonfire.entities.jumpers;

import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.GameResourceManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class PurpleJumper extends BaseJumper {
	
	private static final float X_VELOCITY = 3.5f;
	private static final float Y_VELOCITY = 11;
	
	public PurpleJumper(float pX, float pY, PhysicsWorld pPhysicsWorld, int pScore, final String pUserData) {
		super(pX, pY, GameResourceManager.getInstance().getPurpleBombisTextureRegion(), pPhysicsWorld, pScore, pUserData, X_VELOCITY, Y_VELOCITY);	
		// Frame 1 is the normal pose; onDied shows frame 0 and the extra animation shows frame 2.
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
					// Only a jumper still alive after the 0.5 s goes back to frame 1 and fires the
					// callback, so a death in between never reports the animation as ended.
					if (!getIsDead()) {
						setCurrentTileIndex(1);
						pExtraAnimationEndedCallbak.extraAnimationEnded();
					}
				}
			}));
		}
	}

}
