// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Moves a value from one number to another over its duration, finishes once, then calls
 * onModifierFinished and the listener.
 */
public abstract class EntityModifier implements IEntityModifier {

    private final float _duration;
    private final float _fromValue;
    private final float _toValue;
    private final IEaseFunction _easeFunction;
    private final IEntityModifierListener _listener;
    // Summed in double, so that sixty frames of 1/60 s make a second.
    private double _secondsElapsed;
    private boolean _finished;

    protected EntityModifier(float pDuration, float pFromValue, float pToValue, IEaseFunction pEaseFunction, IEntityModifierListener pListener) {
        _duration = pDuration;
        _fromValue = pFromValue;
        _toValue = pToValue;
        _easeFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
        _listener = pListener;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (_finished) {
            return 0;
        }
        if (_secondsElapsed == 0 && _listener != null) {
            _listener.onModifierStarted(this, pItem);
        }
        float used = (float) Math.min(pSecondsElapsed, _duration - _secondsElapsed);
        _secondsElapsed = Math.min(_secondsElapsed + pSecondsElapsed, _duration);
        float percentage = _duration == 0 ? 1 : _easeFunction.getPercentage((float) _secondsElapsed, _duration);
        // The from value is first set on this step, after some time has passed, whereas AndEngine
        // sets it as the modifier starts.
        onSetValue((Entity) pItem, percentage, _fromValue + (_toValue - _fromValue) * percentage);
        if (_secondsElapsed >= _duration) {
            _finished = true;
            onModifierFinished(pItem);
        }
        return used;
    }

    protected void onModifierFinished(IEntity pItem) {
        if (_listener != null) {
            _listener.onModifierFinished(this, pItem);
        }
    }

    @Override
    public boolean isFinished() {
        return _finished;
    }

    @Override
    public void reset() {
        _secondsElapsed = 0;
        _finished = false;
    }

    protected abstract void onSetValue(Entity pEntity, float pPercentage, float pValue);
}
