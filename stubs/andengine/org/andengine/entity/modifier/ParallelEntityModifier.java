// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Runs its modifiers together; finished when all are.
 */
public class ParallelEntityModifier implements IEntityModifier {

    private final IEntityModifier[] _entityModifiers;

    public ParallelEntityModifier(IEntityModifier... pEntityModifiers) {
        _entityModifiers = pEntityModifiers;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float used = 0;
        for (IEntityModifier entityModifier : _entityModifiers) {
            used = Math.max(used, entityModifier.onUpdate(pSecondsElapsed, pItem));
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        for (IEntityModifier entityModifier : _entityModifiers) {
            if (!entityModifier.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void reset() {
        for (IEntityModifier entityModifier : _entityModifiers) {
            entityModifier.reset();
        }
    }
}
