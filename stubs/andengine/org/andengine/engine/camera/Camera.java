// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {

    private final float _width;
    private final float _height;
    private HUD _hud;

    /**
     * Ignores pX and pY, which AndEngine's Camera keeps as its position.
     */
    public Camera(float pX, float pY, float pWidth, float pHeight) {
        _width = pWidth;
        _height = pHeight;
    }

    public float getWidth() {
        return _width;
    }

    public float getHeight() {
        return _height;
    }

    public HUD getHUD() {
        return _hud;
    }

    public void setHUD(HUD pHUD) {
        _hud = pHUD;
    }

    /**
     * Updates the HUD.
     */
    public void onUpdate(float pSecondsElapsed) {
        if (_hud != null) {
            _hud.onUpdate(pSecondsElapsed);
        }
    }
}
