// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * animate cycles the tiles, each shown for its duration in milliseconds, without end.
 */
public class AnimatedSprite extends TiledSprite {

    private long[] _frameDurations;
    private float _animationMilliseconds;

    public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * No loop count or listener here, unlike AndEngine's other animate overloads; each call
     * restarts from tile 0.
     */
    public void animate(long[] pFrameDurations) {
        _frameDurations = pFrameDurations;
        _animationMilliseconds = 0;
        setCurrentTileIndex(0);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (_frameDurations != null) {
            long cycle = 0;
            for (long frameDuration : _frameDurations) {
                cycle += frameDuration;
            }
            _animationMilliseconds = (_animationMilliseconds + pSecondsElapsed * 1000) % cycle;
            float frameEnd = 0;
            for (int frame = 0; frame < _frameDurations.length; frame++) {
                frameEnd += _frameDurations[frame];
                if (_animationMilliseconds < frameEnd) {
                    setCurrentTileIndex(frame);
                    break;
                }
            }
        }
    }
}
