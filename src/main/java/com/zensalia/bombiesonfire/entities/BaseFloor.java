/*
 * Static, non-rotating ground strip as wide as the camera, tagged with the caller's user data and
 * set to collide with jumpers.
 */
package com.zensalia.bombiesonfire.entities;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.zensalia.bombiesonfire.managers.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseFloor extends Sprite {

    //< Members
    private Body _body;
    //>

    public BaseFloor(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, String pUserData, PhysicsWorld pPhysicsWorld) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

        // Comes before the body is created, since createBoxBody sizes the box from this sprite's
        // current width.
        setWidth(ResourceManager.getInstance().getCamera().getWidth());

        // Zero density, elasticity and friction.
        _body = PhysicsFactory.createBoxBody(pPhysicsWorld, this, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0));

        UserData ud = new UserData(pUserData, this, true);
        _body.setUserData(ud);
        _body.setFixedRotation(true);

        // The sprite copies the body's position but not its rotation.
        pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, _body, true, false));
    }

}
