// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.modifier;

public class FadeOutModifier extends AlphaModifier {

    public FadeOutModifier(float pDuration, IEntityModifierListener pListener) {
        super(pDuration, 1, 0, pListener);
    }
}
