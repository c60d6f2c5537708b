// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.util.modifier.ease;

/**
 * Eased as a straight line.
 */
public class EaseBounceOut extends EaseLinear {

    private static final EaseBounceOut INSTANCE = new EaseBounceOut();

    public static EaseBounceOut getInstance() {
        return INSTANCE;
    }
}
