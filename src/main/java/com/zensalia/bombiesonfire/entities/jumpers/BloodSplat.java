/*
 * Sprite that removes itself: 3 s after its timer starts it begins a 3 s fade-out, and when the
 * fade finishes it detaches from its parent, so each splat lasts about 6 s of updates.
 */
package com.zensalia.bombiesonfire.entities.jumpers;

import com.zensalia.bombiesonfire.managers.GameResourceManager;
import com.zensalia.bombiesonfire.managers.ResourceManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

public class BloodSplat extends Sprite
{

    public BloodSplat(float pX, float pY)
    {
        super(pX, pY,
                GameResourceManager.getInstance().getBloodSplatTextureRegion(),
                ResourceManager.getInstance().getVertexBufferObjectManager());

        // Registered in the constructor, so no caller has to start the disappearance.
        this.createDisappearTimer();
    }

    /**
     * Chains a one-shot 3 s TimerHandler into a FadeOutModifier; the timer does not auto-reset, so
     * the fade is registered only once.
     */
    private void createDisappearTimer()
    {
        this.registerUpdateHandler(new TimerHandler(3.0f, new ITimerCallback()
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                BloodSplat.this.registerEntityModifier(new FadeOutModifier(3.0f, new IEntityModifier.IEntityModifierListener(){

                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
                    {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
                    {
                        // Detaching is posted to the update thread instead of running inside the
                        // modifier listener, which is called during the entity's own update.
                        ResourceManager.getInstance().getMainActivity().runOnUpdateThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                BloodSplat.this.detachSelf();
                            }
                        });
                    }
                }));
            }
        }));
    }
}
