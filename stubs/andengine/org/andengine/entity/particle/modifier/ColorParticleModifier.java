// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.particle.modifier;

import org.andengine.util.adt.color.Color;

public class ColorParticleModifier<T> implements IParticleModifier<T> {

    public ColorParticleModifier(float pFromTime, float pToTime, Color pFromColor, Color pToColor) {
    }
}
