// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.util.adt.color;

public class Color {

    public static final int WHITE_ARGB_PACKED_INT = 0xFFFFFFFF;
    public static final int BLACK_ARGB_PACKED_INT = 0xFF000000;

    private final float _red;
    private final float _green;
    private final float _blue;
    private final float _alpha;

    public Color(float pRed, float pGreen, float pBlue) {
        this(pRed, pGreen, pBlue, 1);
    }

    /**
     * Stores values only; AndEngine's Color also packs them, with getters.
     */
    public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
        _red = pRed;
        _green = pGreen;
        _blue = pBlue;
        _alpha = pAlpha;
    }
}
