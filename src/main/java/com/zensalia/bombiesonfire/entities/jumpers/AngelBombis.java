/*
 * Short-lived sprite that starts fully transparent, loops three frames at 75 ms each, and in
 * parallel fades to full opacity over 1 s while sliding vertically for 5 s from its start Y to the
 * target below.
 */
package com.zensalia.bombiesonfire.entities.jumpers;

import com.zensalia.bombiesonfire.managers.GameResourceManager;
import com.zensalia.bombiesonfire.managers.ResourceManager;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;

public class AngelBombis extends AnimatedSprite
{
    public AngelBombis(final float pX, final float pY)
    {
        super(pX, pY, GameResourceManager.getInstance().getAngelBombisTextureRegion(), ResourceManager.getInstance().getVertexBufferObjectManager());

        this.setAlpha(0.0f);

        this.animate(new long[]{75, 75, 75});
        // Target Y is the camera height plus the sprite's own height, one full sprite height past
        // the camera height.
        final float disappearAtY = ResourceManager.getInstance().getCamera().getHeight() + this.getHeight();

        this.registerEntityModifier(new ParallelEntityModifier(
                new AlphaModifier(1.0f, 0, 1), new MoveYModifier(5.0f, this.getY(), disappearAtY)));
    }



}
