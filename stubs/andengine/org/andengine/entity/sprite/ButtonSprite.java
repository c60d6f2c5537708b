// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Tile 0 is the normal state and tile 1 the pressed one. A press that ends over the button clicks.
 */
public class ButtonSprite extends TiledSprite {

    private final OnClickListener _onClickListener;
    private boolean _pressed;

    public ButtonSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, OnClickListener pOnClickListener) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        _onClickListener = pOnClickListener;
    }

    /**
     * No disabled state here, so every touch is handled; AndEngine's ButtonSprite can be disabled,
     * and then shows its disabled tile and does not click.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean clicked = false;
        if (pSceneTouchEvent.isActionDown()) {
            _pressed = true;
        } else if (!contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
            _pressed = false;
        } else if (pSceneTouchEvent.isActionUp() && _pressed) {
            _pressed = false;
            clicked = true;
        }
        setCurrentTileIndex(_pressed ? 1 : 0);
        if (clicked && _onClickListener != null) {
            _onClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
        }
        return true;
    }

    public interface OnClickListener {

        public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }
}
