// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.opengl.texture.atlas.bitmap.source;

public class EmptyBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {

    private final int _width;
    private final int _height;

    /**
     * Size only; AndEngine's also makes a blank bitmap.
     */
    public EmptyBitmapTextureAtlasSource(int pWidth, int pHeight) {
        _width = pWidth;
        _height = pHeight;
    }

    @Override
    public int getTextureWidth() {
        return _width;
    }

    @Override
    public int getTextureHeight() {
        return _height;
    }
}
