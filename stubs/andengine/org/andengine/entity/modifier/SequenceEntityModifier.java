// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs its modifiers one after another, handing the time one leaves to the next.
 */
public class SequenceEntityModifier implements IEntityModifier {

    private final IEntityModifier[] _entityModifiers;
    private int _current;

    public SequenceEntityModifier(IEntityModifier... pEntityModifiers) {
        _entityModifiers = pEntityModifiers;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float used = 0;
        while (_current < _entityModifiers.length && (used < pSecondsElapsed || used == 0)) {
            IEntityModifier entityModifier = _entityModifiers[_current];
            used += entityModifier.onUpdate(pSecondsElapsed - used, pItem);
            if (!entityModifier.isFinished()) {
                break;
            }
            _current++;
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return _current == _entityModifiers.length;
    }

    @Override
    public void reset() {
        _current = 0;
        for (IEntityModifier entityModifier : _entityModifiers) {
            entityModifier.reset();
        }
    }
}
