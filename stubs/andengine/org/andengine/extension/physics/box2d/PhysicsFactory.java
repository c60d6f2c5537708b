// Stand-in for AndEngine's Box2D extension, on the real libgdx Box2D.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.Entity;

/**
 * Bodies from an entity's centre and size, or from given pixels.
 */
public class PhysicsFactory {

    private static final float RATIO = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;

    public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    public static Body createBoxBody(PhysicsWorld pPhysicsWorld, Entity pEntity, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
        float[] center = pEntity.getSceneCenterCoordinates();
        // Passes no rotation, so the body starts at angle zero whatever the entity's rotation,
        // where AndEngine's version takes the entity's rotation.
        return createBoxBody(pPhysicsWorld, center[0], center[1], pEntity.getWidth(), pEntity.getHeight(), pBodyType, pFixtureDef);
    }

    public static Body createBoxBody(PhysicsWorld pPhysicsWorld, float pCenterX, float pCenterY, float pWidth, float pHeight, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(pWidth / 2 / RATIO, pHeight / 2 / RATIO);
        return createBody(pPhysicsWorld, pCenterX, pCenterY, shape, pBodyType, pFixtureDef);
    }

    public static Body createCircleBody(PhysicsWorld pPhysicsWorld, Entity pEntity, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
        float[] center = pEntity.getSceneCenterCoordinates();
        CircleShape shape = new CircleShape();
        shape.setRadius(pEntity.getWidth() / 2 / RATIO);
        return createBody(pPhysicsWorld, center[0], center[1], shape, pBodyType, pFixtureDef);
    }

    private static Body createBody(PhysicsWorld pPhysicsWorld, float pCenterX, float pCenterY, Shape pShape, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = pBodyType;
        bodyDef.position.set(pCenterX / RATIO, pCenterY / RATIO);
        Body body = pPhysicsWorld.createBody(bodyDef);
        pFixtureDef.shape = pShape;
        body.createFixture(pFixtureDef);
        pShape.dispose();
        return body;
    }
}
