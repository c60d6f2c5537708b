// Stand-in for AndEngine's Box2D extension, on the real libgdx Box2D.
package org.andengine.extension.physics.box2d;

import org.andengine.entity.IEntity;

import java.util.ArrayList;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {

    public PhysicsConnector findPhysicsConnectorByShape(IEntity pEntity) {
        for (PhysicsConnector physicsConnector : this) {
            if (physicsConnector.getEntity() == pEntity) {
                return physicsConnector;
            }
        }
        return null;
    }
}
