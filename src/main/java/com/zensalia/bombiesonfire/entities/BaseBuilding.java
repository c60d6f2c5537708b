/*
 * Base for building sprites drawn with the shared vertex buffer manager; each subclass decides in
 * createBody what physics body, if any, it adds to the world.
 */
package com.zensalia.bombiesonfire.entities;

import com.zensalia.bombiesonfire.managers.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public abstract class BaseBuilding extends Sprite {

    public BaseBuilding(float pX, float pY, ITextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion, ResourceManager.getInstance().getVertexBufferObjectManager());
    }

    public abstract void createBody(PhysicsWorld pPhysicsWorld);

}
