/*
 * Abstract physics-driven animated sprite shared by the jumper types. The constructor stores a
 * UserData holding X and Y launch velocities, creates a dynamic circle body carrying that
 * UserData, links sprite and body with a connector, and arms a one-shot idle-animation timer. go()
 * gives the first push and calls onGo, while the static jump() relaunches any body from the
 * velocities in its UserData. Subclasses supply the onGo, onDied, onSaved and
 * onStartExtraAnimation hooks, and the idle cycle continues only while the subclass calls
 * extraAnimationEnded back. The dead flag is shared state that subclasses read to suppress idle
 * animation.
 */
package com.zensalia.bombiesonfire.entities.jumpers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.zensalia.bombiesonfire.entities.UserData;
import com.zensalia.bombiesonfire.managers.ResourceManager;
import com.zensalia.bombiesonfire.managers.SoundManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

public abstract class BaseJumper extends AnimatedSprite
{
    /**
     * Ranges used only when a constructor velocity argument is 0: pXVelocity 0 draws a random X in
     * [2, 4], and pYVelocity 0 draws a random Y in [9, 15].
     */
    private static final float X_VELOCITY_MIN = 2.0f;
    private static final float X_VELOCITY_MAX = 4.0f;
    private static final float Y_VELOCITY_MIN = 9.0f;
    private static final float Y_VELOCITY_MAX = 15.0f;

    /**
     * Bounds in seconds for the random wait before each idle animation.
     */
    private static final float MIN_EXTRA_ANIMATION_INTERVAL = 1.0f;
    private static final float MAX_EXTRA_ANIMATION_INTERVAL = 5.0f;
    /**
     * Fixed Y speed for the first push in go(); the per-body Y velocity is used only by jump().
     */
    private static final float Y_START_VELOCITY = 4.0f;

    private int _score = 0;
    /**
     * Set from outside through setIsDead; subclasses check it before and after their timed idle
     * frame.
     */
    private boolean _isDead = false;

    /**
     * Null after stopExtraAnimation, which the re-arm callback checks for.
     */
    private TimerHandler _extraAnimationTimerHandler;
    private Body _body;
    private UserData _usrData;

    public BaseJumper(float pX, float pY, ITiledTextureRegion pTextureRegion, PhysicsWorld pPhysicsWorld, int pScore, String pUserData, float pXVelocity, float pYVelocity)
    {
        super(pX, pY, pTextureRegion, ResourceManager.getInstance().getVertexBufferObjectManager());
        _score = pScore;
        _usrData = new UserData(pUserData, this, false);

        // A velocity argument of exactly 0 means pick randomly; any other value, negative
        // included, is stored as given.
        if (pXVelocity != 0)
            _usrData.setXVelocity(pXVelocity);
        else
            _usrData.setXVelocity(MathUtils.random(X_VELOCITY_MIN, X_VELOCITY_MAX));

        if (pYVelocity != 0)
            _usrData.setYVelocity(pYVelocity);
        else
            _usrData.setYVelocity(MathUtils.random(Y_VELOCITY_MIN, Y_VELOCITY_MAX));

        // Density, friction and restitution are all 0, so the body does not rebound on contact by
        // itself; its velocity is set directly by go() and jump().
        _body = PhysicsFactory.createCircleBody(pPhysicsWorld, this
                , BodyDef.BodyType.DynamicBody
                , PhysicsFactory.createFixtureDef(0, 0, 0));

        // jump() casts the body's user data back to UserData, so it must stay a UserData.
        _body.setUserData(_usrData);

        // The connector updates position only, because its rotation flag is false; the override
        // copies the body angle into the sprite rotation itself, converting radians to degrees,
        // and ticks the camera with a fixed 0.1 s on every update.
        pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this._body, true, false)
        {

            @Override
            public void onUpdate(float pSecondsElapsed)
            {
                super.onUpdate(pSecondsElapsed);
                ResourceManager.getInstance().getCamera().onUpdate(0.1f);
                mEntity.setRotation(MathUtils.radToDeg(mBody.getAngle()));
            }
        });

        _extraAnimationTimerHandler = getExtraAnimationTimerHandler();

        this.registerUpdateHandler(_extraAnimationTimerHandler);
    }


    /**
     * Builds the idle timer, which fires once after a random 1 to 5 s wait and calls
     * onStartExtraAnimation. The two-argument TimerHandler does not auto-reset, so the next cycle
     * starts only when the subclass invokes the callback, which draws a new random wait and resets
     * the timer.
     */
    private TimerHandler getExtraAnimationTimerHandler()
    {
        final TimerHandler retVal = new TimerHandler(MathUtils.random(MIN_EXTRA_ANIMATION_INTERVAL, MAX_EXTRA_ANIMATION_INTERVAL), new ITimerCallback()
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                BaseJumper.this.onStartExtraAnimation(new OnExtraAnimationEndedCallback()
                {
                    @Override
                    public void extraAnimationEnded()
                    {
                        // Guards against the callback arriving after stopExtraAnimation has
                        // cleared the handler.
                        if (_extraAnimationTimerHandler != null) {
                            _extraAnimationTimerHandler.setTimerSeconds(MathUtils.random(MIN_EXTRA_ANIMATION_INTERVAL, MAX_EXTRA_ANIMATION_INTERVAL));
                            _extraAnimationTimerHandler.reset();
                        }
                    }
                });
            }
        });

        return retVal;
    }

    /**
     * Initial launch with the stored X velocity and the fixed Y_START_VELOCITY (for example X 3, Y
     * 4), followed by the subclass hook.
     */
    public void go()
    {
        _body.setLinearVelocity(new Vector2(_usrData.getXVelocity(), Y_START_VELOCITY));
        this.onGo();
    }

    /**
     * Relaunches the body with the velocities stored in its UserData and plays the bounce sound
     * when sounds are enabled; it throws ClassCastException if the body's user data is not a
     * UserData.
     */
    public static void jump(Body pBody)
    {
        UserData usrData = (UserData) pBody.getUserData();
        pBody.setLinearVelocity(new Vector2(usrData.getXVelocity(), usrData.getYVelocity()));
        if (ResourceManager.getInstance().PlaySounds)
            SoundManager.getInstance().getBounceSound().play();
    }

    public abstract void onGo();

    public abstract void onStartExtraAnimation(OnExtraAnimationEndedCallback pExtraAnimationEndedCallback);

    public Body getBody()
    {
        return _body;
    }

    public void setBody(Body pBody)
    {
        _body = pBody;
    }

    public abstract void onDied();

    public abstract void onSaved();

    /**
     * Unregisters and clears the idle timer so no further idle animation starts.
     */
    public void stopExtraAnimation()
    {
        this.unregisterUpdateHandler(_extraAnimationTimerHandler);
        _extraAnimationTimerHandler = null;
    }

    /**
     * Waits 3 s, then fades out over 3 s, about 6 s in total; when pDetach is true the sprite then
     * detaches, posted to the update thread rather than run inside the modifier listener.
     */
    public void fadeOut(final boolean pDetach)
    {
        this.registerUpdateHandler(new TimerHandler(3.0f, new ITimerCallback()
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                BaseJumper.this.registerEntityModifier(new FadeOutModifier(3.0f, new IEntityModifier.IEntityModifierListener()
                {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){}

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                    {
                        if(pDetach)
                        {
                            ResourceManager.getInstance().getMainActivity().runOnUpdateThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    BaseJumper.this.detachSelf();
                                }
                            });
                        }
                    }
                }));
            }
        }));
    }

    public void setIsDead(boolean pIsDead)
    {
        _isDead = pIsDead;
    }

    public boolean getIsDead()
    {
        return _isDead;
    }

    /**
     * Passed to onStartExtraAnimation; calling it schedules the next idle animation.
     */
    public interface OnExtraAnimationEndedCallback
    {
        void extraAnimationEnded();
    }

}
