// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {

    private int _currentTileIndex;

    public TiledSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public int getCurrentTileIndex() {
        return _currentTileIndex;
    }

    public void setCurrentTileIndex(int pCurrentTileIndex) {
        // Only stored; AndEngine also updates the texture coordinates.
        _currentTileIndex = pCurrentTileIndex;
    }

    @Override
    public String toString() {
        return super.toString() + " tile " + _currentTileIndex;
    }
}
