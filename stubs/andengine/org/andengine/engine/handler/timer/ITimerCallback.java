// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {

    public void onTimePassed(TimerHandler pTimerHandler);
}
