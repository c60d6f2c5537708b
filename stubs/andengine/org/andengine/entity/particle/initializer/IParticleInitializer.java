// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
