/*
 * Tappable collectible with score 0 and user data "coin". It launches with a random negative X
 * velocity and has empty lifecycle hooks; when a touch is released it adds a coin and removes its
 * own connector, body and sprite on the update thread.
 */
package com.zensalia.bombiesonfire.entities.jumpers;

import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.GameResourceManager;
import com.zensalia.bombiesonfire.managers.ResourceManager;

import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.math.MathUtils;

public class CoinBombis extends BaseJumper
{
    /**
     * random(min, max) computes min + r * (max - min), so these reversed bounds still give X in
     * (-5, -2.5]; the value is always negative and never 0, so BaseJumper keeps it.
     */
    private static final float X_VELOCITY_MIN = -2.5f;
    private static final float X_VELOCITY_MAX = -5f;
    private static final float Y_VELOCITY_MIN = 9f;
    private static final float Y_VELOCITY_MAX = 15f;

    /**
     * Kept so the touch handler can unregister the connector and destroy the body.
     */
    PhysicsWorld _physicsWorld;

    public CoinBombis(float pX, float pY, PhysicsWorld pPhysicsWorld)
    {
        super(pX, pY, GameResourceManager.getInstance().getCoinBombisTextureRegion(), pPhysicsWorld, 0, "coin", MathUtils.random(X_VELOCITY_MIN, X_VELOCITY_MAX), MathUtils.random(Y_VELOCITY_MIN, Y_VELOCITY_MAX));
        _physicsWorld = pPhysicsWorld;
    }

    @Override
    public void onGo()
    {

    }

    @Override
    public void onDied()
    {

    }

    @Override
    public void onSaved()
    {

    }

    @Override
    public void onStartExtraAnimation(OnExtraAnimationEndedCallback pExtraAnimationEndedCallback)
    {

    }

    /**
     * Consumes only ACTION_UP, returning true; every other action returns false.
     */
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    {
        boolean retVal = true;

        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
        {
            GameManager.getInstance().addCoins(1);
            // Removal is posted to the update thread. The connector is unregistered before the
            // body is destroyed so it never reads a destroyed body, and the sprite detaches last.
            ResourceManager.getInstance().getMainActivity().runOnUpdateThread(new Runnable()
            {
                @Override
                public void run()
                {
                    final PhysicsConnector coinPhysicsConnector = _physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(CoinBombis.this);
                    _physicsWorld.unregisterPhysicsConnector(coinPhysicsConnector);
                    _physicsWorld.destroyBody(CoinBombis.this.getBody());
                    CoinBombis.this.detachSelf();
                }
            });
        } else
        {
            retVal = false;
        }

        return retVal;
    }
}
