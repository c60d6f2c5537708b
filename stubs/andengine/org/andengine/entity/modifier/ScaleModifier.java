// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends EntityModifier {

    private final float _fromScaleY;
    private final float _toScaleY;

    public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
        this(pDuration, pFromScale, pToScale, null);
    }

    public ScaleModifier(float pDuration, float pFromScale, float pToScale, IEaseFunction pEaseFunction) {
        super(pDuration, pFromScale, pToScale, pEaseFunction, null);
        _fromScaleY = pFromScale;
        _toScaleY = pToScale;
    }

    public ScaleModifier(float pDuration, float pFromScaleX, float pToScaleX, float pFromScaleY, float pToScaleY) {
        super(pDuration, pFromScaleX, pToScaleX, null, null);
        _fromScaleY = pFromScaleY;
        _toScaleY = pToScaleY;
    }

    @Override
    protected void onSetValue(Entity pEntity, float pPercentage, float pValue) {
        pEntity.setScale(pValue, _fromScaleY + (_toScaleY - _fromScaleY) * pPercentage);
    }
}
