/*
 * Right-hand building sprite with a static 120 by 442 box body tagged "hospital" that collides
 * with jumpers.
 */
package com.zensalia.bombiesonfire.entities;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.zensalia.bombiesonfire.managers.GameResourceManager;

import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class HospitalBuilding extends BaseBuilding {

    Body _body;
    private static final String HOSPITAL_USER_DATA = "hospital";

    private static final float HOSPITAL_WIDTH = 120f;
    private static final float HOSPITAL_HEIGHT = 442f;

    public HospitalBuilding(float pX, float pY) {
        super(pX, pY, GameResourceManager.getInstance().getRightBuildingTextureRegion());
    }

    @Override
    public void setPosition(float pX, float pY) {
        // Moves the body along, converting pixels to meters at 32 per meter; it uses _body, so
        // createBody must have run first.
        super.setPosition(pX, pY);

        _body.setTransform(pX / 32f, pY / 32f, 0);
    }

    @Override
    public void createBody(PhysicsWorld pPhysicsWorld) {
        // The box is made at (50, 0) rather than at the sprite's position, and the connector then
        // moves the sprite to the body; setPosition moves both afterwards.
        _body = PhysicsFactory.createBoxBody(pPhysicsWorld, 50f, 0f, HOSPITAL_WIDTH, HOSPITAL_HEIGHT, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0));
        UserData userData = new UserData(HOSPITAL_USER_DATA, this, true);
        _body.setUserData(userData);

        pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, _body, true, false));
    }
}
