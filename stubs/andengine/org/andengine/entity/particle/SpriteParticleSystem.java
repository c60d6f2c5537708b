// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * An entity at its emitter that keeps its settings; no particles are made.
 */
public class SpriteParticleSystem extends Entity {

    private final List<IParticleInitializer<Sprite>> _particleInitializers = new ArrayList<IParticleInitializer<Sprite>>();
    private final List<IParticleModifier<Sprite>> _particleModifiers = new ArrayList<IParticleModifier<Sprite>>();

    public SpriteParticleSystem(PointParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        // The rates, particle maximum, texture region and buffer manager are dropped, while
        // AndEngine's system uses them to spawn sprites at the emitter.
        super(pParticleEmitter.getCenterX(), pParticleEmitter.getCenterY(), 0, 0);
    }

    public void addParticleInitializer(IParticleInitializer<Sprite> pParticleInitializer) {
        _particleInitializers.add(pParticleInitializer);
    }

    public void addParticleModifier(IParticleModifier<Sprite> pParticleModifier) {
        _particleModifiers.add(pParticleModifier);
    }
}
