// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.opengl.texture.region;

/**
 * An image's tiles: a plain region is one tile. Named by its image file.
 */
public class TextureRegion implements ITiledTextureRegion {

    private final String _source;
    private final float _tileWidth;
    private final float _tileHeight;
    private final int _tileCount;

    public TextureRegion(String pSource, float pTileWidth, float pTileHeight, int pTileCount) {
        _source = pSource;
        _tileWidth = pTileWidth;
        _tileHeight = pTileHeight;
        _tileCount = pTileCount;
    }

    @Override
    public float getWidth() {
        return _tileWidth;
    }

    @Override
    public float getHeight() {
        return _tileHeight;
    }

    @Override
    public int getTileCount() {
        return _tileCount;
    }

    @Override
    public String toString() {
        return _source;
    }
}
