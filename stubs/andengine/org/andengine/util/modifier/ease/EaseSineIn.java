// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.util.modifier.ease;

/**
 * Eased as a straight line.
 */
public class EaseSineIn extends EaseLinear {

    private static final EaseSineIn INSTANCE = new EaseSineIn();

    public static EaseSineIn getInstance() {
        return INSTANCE;
    }
}
