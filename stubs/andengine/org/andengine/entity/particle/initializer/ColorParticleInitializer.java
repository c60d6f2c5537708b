// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.particle.initializer;

import org.andengine.util.adt.color.Color;

public class ColorParticleInitializer<T> implements IParticleInitializer<T> {

    public ColorParticleInitializer(Color pColor) {
    }
}
