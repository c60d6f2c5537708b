/*
 * Jumper whose launch velocities come from the caller, with 0 meaning random in BaseJumper. Saving
 * plays a meow when sounds are on and credits GameManager; dying shows tile 0, spawns a blood
 * splat and an angel at its X, costs one life and one time unit, and fades out and detaches.
 */
package com.zensalia.bombiesonfire.entities.jumpers;

import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.GameResourceManager;
import com.zensalia.bombiesonfire.managers.ResourceManager;
import com.zensalia.bombiesonfire.managers.SoundManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class CatJumper extends BaseJumper
{

    /**
     * Passing 0 for either velocity lets BaseJumper draw from its range; for example, pYVelocity 0
     * gives a Y in [9, 15].
     */
    public CatJumper(float pX, float pY, PhysicsWorld pPhysicsWorld, int pScore, String pUserData, float pXVelocity, float pYVelocity)
    {
        super(pX, pY, GameResourceManager.getInstance().getCatBombisTextureRegion(), pPhysicsWorld, pScore, pUserData, pXVelocity, pYVelocity);
        // Tile 1 is the resting frame, tile 0 the dead frame and tile 2 the idle frame.
        this.setCurrentTileIndex(1);
    }

    @Override
    public void onSaved()
    {
        if(ResourceManager.getInstance().PlaySounds)
            SoundManager.getInstance().getCatMeowSound().play();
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
        this.stopExtraAnimation();
        this.setCurrentTileIndex(0);
        GameManager.getInstance().generateBloodSplat(this.getX());
        // The second spawn argument here is 0.75, where the other jumpers pass 1.
        GameManager.getInstance().spawnAngelBombis(this.getX(), 0.75f);
        GameManager.getInstance().substractLives(1);
        GameManager.getInstance().substractTime(1);
        this.fadeOut(true);
    }

    @Override
    public void onStartExtraAnimation(OnExtraAnimationEndedCallback pExtraAnimationEndedCallback)
    {
        if(!this.getIsDead())
        {
            // Only the start is gated on the dead flag; after 0.5 s the timer restores tile 1 and
            // calls the callback, which re-arms BaseJumper's idle timer if that timer still
            // exists.
            this.setCurrentTileIndex(2);
            this.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
                @Override
                public void onTimePassed(TimerHandler pTimerHandler)
                {
                    CatJumper.this.setCurrentTileIndex(1);
                    pExtraAnimationEndedCallback.extraAnimationEnded();
                }
            }));
        }
    }

}
