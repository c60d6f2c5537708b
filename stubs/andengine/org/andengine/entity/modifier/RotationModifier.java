// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class RotationModifier extends EntityModifier {

    public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
        super(pDuration, pFromRotation, pToRotation, null, null);
    }

    @Override
    protected void onSetValue(Entity pEntity, float pPercentage, float pValue) {
        pEntity.setRotation(pValue);
    }
}
