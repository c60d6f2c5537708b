// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.opengl.font;

/**
 * Only its size matters: a line is as high as the size, a letter half as wide.
 */
public class Font {

    private final float _size;

    public Font(float pSize) {
        _size = pSize;
    }

    public float getLineHeight() {
        return _size;
    }

    public float getLetterWidth() {
        return _size / 2;
    }

    public void load() {
    }

    public void prepareLetters(char... pCharacters) {
    }
}
