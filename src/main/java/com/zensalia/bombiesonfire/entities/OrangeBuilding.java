/*
 * Left-hand building sprite that is purely visual: createBody adds nothing to the physics world,
 * so nothing collides with it.
 */
package com.zensalia.bombiesonfire.entities;

import com.zensalia.bombiesonfire.managers.GameResourceManager;

import org.andengine.extension.physics.box2d.PhysicsWorld;

public class OrangeBuilding extends BaseBuilding {

    public OrangeBuilding(float pX, float pY) {
        super(pX, pY, GameResourceManager.getInstance().getLeftBuildingTextureRegion());
    }

    @Override
    public void createBody(PhysicsWorld pPhysicsWorld) {
        //No physics body for this building
    }
}
