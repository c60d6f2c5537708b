/*
 * Fixed-velocity jumper that updates GameManager counters on launch and when saved. On death it
 * switches to its dead frame, spawns a blood splat and an angel at its X, takes one life and one
 * time unit, and fades out and detaches.
 */
package com.zensalia.bombiesonfire.entities.jumpers;

import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.GameResourceManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class BlueJumper extends BaseJumper
{
    /**
     * Both values are non-zero, so they bypass BaseJumper's random ranges; Y 15 equals the top of
     * that range.
     */
    private static final float X_VELOCITY = 2.5f;
    private static final float Y_VELOCITY = 15f;

    public BlueJumper(float pX, float pY, PhysicsWorld pPhysicsWorld, int pScore, String pUserData)
    {
        super(pX, pY, GameResourceManager.getInstance().getBlueBombisTextureRegion(), pPhysicsWorld, pScore, pUserData, X_VELOCITY, Y_VELOCITY);
        // Tile 1 is the resting frame; tile 0 is shown on death and tile 2 during the idle
        // animation.
        this.setCurrentTileIndex(1);
    }

    @Override
    public void onSaved()
    {
        GameManager.getInstance().addSavedJumper(1);
        GameManager.getInstance().addTime(1);
    }

    @Override
    public void onGo()
    {
        GameManager.getInstance().addJumper(1);
    }

    @Override
    public void onDied()
    {
        // Stops the idle timer first so no new idle animation starts after death.
        this.stopExtraAnimation();
        this.setCurrentTileIndex(0);
        GameManager.getInstance().generateBloodSplat(this.getX());
        GameManager.getInstance().spawnAngelBombis(this.getX(), 1);
        GameManager.getInstance().substractLives(1);
        GameManager.getInstance().substractTime(1);
        this.fadeOut(true);
    }

    @Override
    public void onStartExtraAnimation(OnExtraAnimationEndedCallback pExtraAnimationEndedCallbak)
    {
        // Shows tile 2 for 0.5 s; if the jumper died in the meantime, the frame is not restored
        // and the callback is not called, which ends the idle cycle.
        if(!this.getIsDead())
        {
            this.setCurrentTileIndex(2);
            this.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback()
            {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler)
                {
                    if (!BlueJumper.this.getIsDead())
                    {
                        BlueJumper.this.setCurrentTileIndex(1);
                        pExtraAnimationEndedCallbak.extraAnimationEnded();
                    }
                }
            }));
        }
    }
}
