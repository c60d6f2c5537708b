/*
 * Bonus jumper with random launch velocities that adds one life when saved, does nothing on
 * launch, and detaches at once on death.
 */
package com.zensalia.bombiesonfire.entities.jumpers;

import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.GameResourceManager;

import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.math.MathUtils;

public class LifeUpJumper extends BaseJumper
{
    private static final float X_VELOCITY_MIN = 2.0f;
    private static final float X_VELOCITY_MAX = 4.0f;
    private static final float Y_VELOCITY_MIN = 9.0f;
    private static final float Y_VELOCITY_MAX = 15.0f;

    public LifeUpJumper(float pX, float pY, PhysicsWorld pPhysicsWorld, int pScore, String pUserData)
    {
        // Drawn here from the same ranges BaseJumper uses for 0 arguments; a draw of exactly 0
        // would fall back to BaseJumper's own random pick.
        super(pX, pY, GameResourceManager.getInstance().getOneLifeUpTextureRegion(), pPhysicsWorld, pScore, pUserData, MathUtils.random(X_VELOCITY_MIN, X_VELOCITY_MAX), MathUtils.random(Y_VELOCITY_MIN, Y_VELOCITY_MAX));
    }

    @Override
    public void onSaved()
    {
        GameManager.getInstance().addLives(1);
    }

    @Override
    public void onGo()
    {

    }

    @Override
    public void onDied()
    {
        this.detachSelf();
    }

    @Override
    public void onStartExtraAnimation(OnExtraAnimationEndedCallback pExtraAnimationEndedCallbak)
    {
        // Ends each idle cycle immediately, so BaseJumper re-arms its timer with a fresh random 1
        // to 5 s wait.
        pExtraAnimationEndedCallbak.extraAnimationEnded();
    }
}
