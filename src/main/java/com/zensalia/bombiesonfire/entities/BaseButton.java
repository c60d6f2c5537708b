/*
 * Tiled push button with a text label to the right of its icon, with the anchor shifted so the
 * given position centers icon and label together, and a looping scale pulse started at
 * construction.
 */
package com.zensalia.bombiesonfire.entities;

import com.zensalia.bombiesonfire.managers.ResourceManager;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.EaseSineIn;
import org.andengine.util.modifier.ease.EaseSineOut;

public class BaseButton extends ButtonSprite {

    private static final float MARGIN = 5.0f;
    float posX;
    float posY;
    Text _text;

    public BaseButton(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, OnClickListener pOnClickListener, String pText) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, pOnClickListener);

        // A y of half the button height centers the label vertically on the icon.
        _text = new Text(0, getHeight() / 2f, ResourceManager.getInstance().getButtonsFont(), pText, pVertexBufferObjectManager);
        // Text is anchored at its center, so adding half its width puts the label's left edge
        // MARGIN pixels right of the icon's right edge.
        _text.setX(pTiledTextureRegion.getWidth() + _text.getWidth() / 2f + MARGIN);

        // Anchor at the midpoint of icon plus gap plus label, as a fraction of icon width; an icon
        // of 100 and a label of 90 give 195 / 100 / 2 = 0.975.
        float newAnchorCenterX = (pTiledTextureRegion.getWidth() + MARGIN + _text.getWidth()) / pTiledTextureRegion.getWidth() / 2f;
        setAnchorCenterX(newAnchorCenterX);

        attachChild(_text);

        createAnimation();
    }

    private void createAnimation() {

        float minScale = 0.95f;

        // Each button draws its own half-cycle length, so buttons pulse out of phase.
        float durationAncho = MathUtils.random(0.75f, 1.0f);
        SequenceEntityModifier scale = new SequenceEntityModifier(
                new ScaleModifier(durationAncho, 1, minScale, EaseSineIn.getInstance()),
                new ScaleModifier(durationAncho, minScale, 1, EaseSineOut.getInstance()));
        LoopEntityModifier loop = new LoopEntityModifier(scale);

        registerEntityModifier(loop);
    }

}
