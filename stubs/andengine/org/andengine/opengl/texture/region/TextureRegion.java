// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.opengl.texture.region;

/**
 * A tile of an image, or the whole image; named by its image file.
 */
public class TextureRegion implements ITiledTextureRegion {

    private final String _source;
    private final float _tileWidth;
    private final float _tileHeight;

    public TextureRegion(String pSource, float pTileWidth, float pTileHeight) {
        _source = pSource;
        _tileWidth = pTileWidth;
        _tileHeight = pTileHeight;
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
    public String toString() {
        return _source;
    }
}
