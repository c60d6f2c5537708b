// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {

    public float getPercentage(float pSecondsElapsed, float pDuration);
}
