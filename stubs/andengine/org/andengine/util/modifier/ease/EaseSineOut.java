// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.util.modifier.ease;

/**
 * Eased as a straight line.
 */
public class EaseSineOut extends EaseLinear {

    private static final EaseSineOut INSTANCE = new EaseSineOut();

    public static EaseSineOut getInstance() {
        return INSTANCE;
    }
}
