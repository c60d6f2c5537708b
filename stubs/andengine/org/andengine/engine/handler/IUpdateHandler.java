// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.engine.handler;

public interface IUpdateHandler {

    public void onUpdate(float pSecondsElapsed);

    public void reset();
}
