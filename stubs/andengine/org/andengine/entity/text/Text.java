// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Its width follows its length in the font's letters.
 */
public class Text extends Entity {

    private final Font _font;
    private CharSequence _text;

    public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, pFont.getLineHeight());
        _font = pFont;
        setText(pText);
    }

    public CharSequence getText() {
        return _text;
    }

    public void setText(CharSequence pText) {
        _text = pText;
        setWidth(pText.length() * _font.getLetterWidth());
    }

    @Override
    public String toString() {
        return super.toString() + " \"" + _text + "\"";
    }
}
