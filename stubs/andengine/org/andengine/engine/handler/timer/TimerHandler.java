// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Fires once after its seconds, and again only after reset(). A reset() made inside the callback
 * re-arms it.
 */
public class TimerHandler implements IUpdateHandler {

    private float _timerSeconds;
    // Summed in double, so that sixty frames of 1/60 s make a second.
    private double _timerSecondsElapsed;
    private boolean _timerCallbackTriggered;
    private final ITimerCallback _timerCallback;

    public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback) {
        _timerSeconds = pTimerSeconds;
        _timerCallback = pTimerCallback;
    }

    public void setTimerSeconds(float pTimerSeconds) {
        _timerSeconds = pTimerSeconds;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (!_timerCallbackTriggered) {
            _timerSecondsElapsed += pSecondsElapsed;
            if (_timerSecondsElapsed >= _timerSeconds) {
                _timerCallbackTriggered = true;
                _timerCallback.onTimePassed(this);
            }
        }
    }

    @Override
    public void reset() {
        _timerCallbackTriggered = false;
        _timerSecondsElapsed = 0;
    }
}
