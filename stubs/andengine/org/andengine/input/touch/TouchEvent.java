// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.input.touch;

import android.view.MotionEvent;

/**
 * A touch in scene coordinates around the MotionEvent it came from.
 */
public class TouchEvent {

    /**
     * No cancel or outside action and no pointer ID, unlike AndEngine's TouchEvent, which has
     * isActionCancel and getPointerID.
     */
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;

    private final int _action;
    private final float _x;
    private final float _y;
    private final MotionEvent _motionEvent;

    public TouchEvent(int pAction, float pX, float pY, MotionEvent pMotionEvent) {
        _action = pAction;
        _x = pX;
        _y = pY;
        _motionEvent = pMotionEvent;
    }

    public int getAction() {
        return _action;
    }

    public float getX() {
        return _x;
    }

    public float getY() {
        return _y;
    }

    public MotionEvent getMotionEvent() {
        return _motionEvent;
    }

    public boolean isActionDown() {
        return _action == ACTION_DOWN;
    }

    public boolean isActionUp() {
        return _action == ACTION_UP;
    }

    public boolean isActionMove() {
        return _action == ACTION_MOVE;
    }
}
