/*
 * Builds a fire-like particle effect at a given point. It takes the fire particle texture and the
 * vertex buffer manager from the ResourceManager singleton, so prepareResourceManager must have
 * run first. The returned system is not attached to any scene, so the caller has to attach it.
 */
package com.zensalia.bombiesonfire.managers;

import com.zensalia.bombiesonfire.helpers.ColorHelper;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.GravityParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.adt.color.Color;

public class ParticlesManager {

    public static SpriteParticleSystem fireParticles(float pX, float pY) {
        ResourceManager rm = ResourceManager.getInstance();

        Color mainColor = ColorHelper.FromRGB(255, 255, 202);
        Color endColor = ColorHelper.FromRGB(255, 147, 0);
        PointParticleEmitter pointParticleEmtitter = new PointParticleEmitter(pX, pY);

        // Each call builds a new, independent system whose emitter is fixed at pX, pY. At 30 to 40
        // particles per second with a 3-second lifetime, 90 to 120 particles could be alive at
        // once, so the cap of 100 can be reached.
        SpriteParticleSystem particleSystem
                = new SpriteParticleSystem(pointParticleEmtitter,
                30, 40, 100,
                rm.getFireParticleTextureRegion(), rm.getVertexBufferObjectManager());

        // Particles Behavior
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-25f, 25f, 60f, 80f));
        particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(mainColor));
        particleSystem.addParticleInitializer(new GravityParticleInitializer<Sprite>());
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(3f));

        // Over each 3-second life, alpha fades from 1 to 0 between seconds 1.5 and 3, so particles
        // vanish as they expire. The color shifts from mainColor to endColor in the first second,
        // and the scale grows from 0 to 2 between seconds 1 and 3.
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(1.5f, 3f, 1f, 0));
        particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0, 1, mainColor, endColor));
        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(1, 3, 0, 2f));

        return particleSystem;
    }
}
