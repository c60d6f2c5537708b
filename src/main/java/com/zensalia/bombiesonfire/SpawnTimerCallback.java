/*
 * On each timer tick it spawns one game object through GameManager. When no cat burst is under
 * way, a roll from 1 to 10 plus two counters picks cats, a bonus that depends on the mode, or a
 * jumper, and the timer is re-armed with a random delay. Once a burst starts, later ticks spawn
 * cats with the same velocities until the counter wraps. The handler is passed to spawnCat and is
 * not re-armed here during a burst.
 */
package com.zensalia.bombiesonfire;

import com.zensalia.bombiesonfire.managers.GameManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.math.MathUtils;

public class SpawnTimerCallback implements ITimerCallback {
	private static final String	TAG						= "SPAWN TIMER CALLBACK";

	private static final float	MIN_SPAWN_TIME			= 4.0f;
	private static final float	MAX_SPAWN_TIME			= 5.0f;
	private static final int	MAX_SPAWN_SPEEDUP_TIME	= 300;

	private static final float	MIN_CATS_X_VELOCITY		= 2.7f;
	private static final float	MAX_CATS_X_VELOCITY		= 4.0f;

	private static final float	MIN_CATS_Y_VELOCITY		= 11.0f;
	private static final float	MAX_CATS_Y_VELOCITY		= 15.0f;
	
	/**
	 * The burst counter starts at 1 and counts to this value, then wraps to 0 on the next tick: 1
	 * + 4 = 5 cats per burst.
	 */
	private static final int	CATS_SPAWN_AMMOUNT		= 4;
	private int					_cats					= 0;
	/**
	 * Kept across ticks so every cat in a burst shares the velocity rolled when it started.
	 */
	float						_xVelCats				= MAX_CATS_X_VELOCITY;
	float						_yVelCats				= 13;

	private int					_jumpersSinceLastCats	= 0;
	private int					_jumpersSinceLastBonus	= 0;

	private PhysicsWorld		_physicsWorld;

	public SpawnTimerCallback( PhysicsWorld pPhysicsWorld ) {
		_physicsWorld = pPhysicsWorld;
	}

	@Override
	public void onTimePassed( TimerHandler pTimerHandler ) {
		GameManager gm = GameManager.getInstance();

		if ( _cats == 0 ) {

			int type = MathUtils.random( 1, 10 );

			// Cats need at least one jumper since the last burst; a roll of 10, or more than 10
			// jumpers (e.g. 11), starts a burst whatever the roll.
			if ( (10 == type || _jumpersSinceLastCats > 10) && _jumpersSinceLastCats > 0 ) {
				_jumpersSinceLastCats = 0;
				if ( _cats == 0 ) {
					_xVelCats = MathUtils.random( MIN_CATS_X_VELOCITY, MAX_CATS_X_VELOCITY );
					_yVelCats = MathUtils.random( MIN_CATS_Y_VELOCITY, MAX_CATS_Y_VELOCITY );
				}

				_cats = 1;
				gm.spawnCat( _xVelCats, _yVelCats, pTimerHandler, _physicsWorld );

			} else if ( type == 9 || _jumpersSinceLastBonus > 10 ) {
				_jumpersSinceLastBonus = 0;

				switch ( gm.getGameMode() ) {
					case NORMAL:
						gm.spawnOneLifeUp( _physicsWorld );
						break;
					case TIME_ATTACK:
						gm.spawnAddFiveSeconds( _physicsWorld );
						break;
					default:
						break;
				}
			} else {
				// Only jumper spawns advance the counters that force cats and bonuses.
				_jumpersSinceLastCats++;
				_jumpersSinceLastBonus++;
				gm.spawnJumper( _physicsWorld );
			}

			if ( _cats == 0 ) {
				// The spawn window shrinks as game time grows: at 100 it is 3–4 s, and from 300 on
				// it stays 1–2 s.
				float min = MIN_SPAWN_TIME - Math.min( gm.getGameTime(), MAX_SPAWN_SPEEDUP_TIME ) / 100.0f;
				float max = MAX_SPAWN_TIME - Math.min( gm.getGameTime(), MAX_SPAWN_SPEEDUP_TIME ) / 100.0f;
				// Draws a delay inside the shrinking window and restarts the countdown with it.
				pTimerHandler.setTimerSeconds( MathUtils.random( min, max ) );
				pTimerHandler.reset();
			}
		} else {
			// Reaching the burst size resets the counter to 0 while still spawning this last cat,
			// so the next tick returns to normal selection.
			if ( _cats == CATS_SPAWN_AMMOUNT )
				_cats = 0;
			else
				_cats++;
			gm.spawnCat( _xVelCats, _yVelCats, pTimerHandler, _physicsWorld );
		}
	}
}
