// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.util.modifier;

public interface IModifier<T> {

    /**
     * Returns the seconds that the modifier used of pSecondsElapsed.
     */
    public float onUpdate(float pSecondsElapsed, T pItem);

    public boolean isFinished();

    public void reset();
}
