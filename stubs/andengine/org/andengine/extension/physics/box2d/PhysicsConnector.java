// Stand-in for AndEngine's Box2D extension, on the real libgdx Box2D.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

/**
 * Puts the body's position, in pixels, and when asked its rotation on the entity.
 */
public class PhysicsConnector implements IUpdateHandler {

    protected final Entity mEntity;
    protected final Body mBody;
    private final boolean _updatePosition;
    private final boolean _updateRotation;

    public PhysicsConnector(Entity pEntity, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
        mEntity = pEntity;
        mBody = pBody;
        _updatePosition = pUpdatePosition;
        _updateRotation = pUpdateRotation;
    }

    public Entity getEntity() {
        return mEntity;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (_updatePosition) {
            mEntity.setPosition(mBody.getPosition().x * PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT, mBody.getPosition().y * PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT);
        }
        if (_updateRotation) {
            mEntity.setRotation((float) -Math.toDegrees(mBody.getAngle()));
        }
    }

    @Override
    public void reset() {
    }
}
