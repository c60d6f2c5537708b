// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {

    private final float _centerX;
    private final float _centerY;

    public PointParticleEmitter(float pCenterX, float pCenterY) {
        _centerX = pCenterX;
        _centerY = pCenterY;
    }

    public float getCenterX() {
        return _centerX;
    }

    public float getCenterY() {
        return _centerY;
    }
}
