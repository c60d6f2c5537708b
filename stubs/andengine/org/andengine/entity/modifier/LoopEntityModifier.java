// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Repeats its modifier without end.
 */
public class LoopEntityModifier implements IEntityModifier {

    private final IEntityModifier _entityModifier;

    public LoopEntityModifier(IEntityModifier pEntityModifier) {
        _entityModifier = pEntityModifier;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float remaining = pSecondsElapsed;
        while (remaining > 0) {
            float used = _entityModifier.onUpdate(remaining, pItem);
            if (_entityModifier.isFinished()) {
                _entityModifier.reset();
            } else if (used == 0) {
                break;
            }
            remaining -= used;
        }
        return pSecondsElapsed;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void reset() {
        _entityModifier.reset();
    }
}
