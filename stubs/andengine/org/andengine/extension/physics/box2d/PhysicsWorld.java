// Stand-in for AndEngine's Box2D extension, on the real libgdx Box2D.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.andengine.engine.handler.IUpdateHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A Box2D world at 32 pixels a metre: each update steps it, then its connectors.
 */
public class PhysicsWorld implements IUpdateHandler {

    public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

    static {
        // Loads libgdx's natives for Box2D; AndEngine's extension instead loads its own bundled
        // native library.
        GdxNativesLoader.load();
    }

    private final World _world;
    private final PhysicsConnectorManager _physicsConnectorManager = new PhysicsConnectorManager();

    public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
        _world = new World(pGravity, pAllowSleep);
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        _world.step(pSecondsElapsed, 8, 8);
        for (PhysicsConnector physicsConnector : new ArrayList<PhysicsConnector>(_physicsConnectorManager)) {
            physicsConnector.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public void reset() {
    }

    public Body createBody(BodyDef pBodyDef) {
        return _world.createBody(pBodyDef);
    }

    public void destroyBody(Body pBody) {
        _world.destroyBody(pBody);
    }

    /**
     * Walks a copy, so bodies can be destroyed meanwhile.
     */
    public Iterator<Body> getBodies() {
        Array<Body> bodies = new Array<Body>();
        _world.getBodies(bodies);
        List<Body> copy = new ArrayList<Body>();
        for (Body body : bodies) {
            copy.add(body);
        }
        return copy.iterator();
    }

    public void setContactFilter(ContactFilter pContactFilter) {
        _world.setContactFilter(pContactFilter);
    }

    public void setContactListener(ContactListener pContactListener) {
        _world.setContactListener(pContactListener);
    }

    public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) {
        _physicsConnectorManager.add(pPhysicsConnector);
    }

    public void unregisterPhysicsConnector(PhysicsConnector pPhysicsConnector) {
        _physicsConnectorManager.remove(pPhysicsConnector);
    }

    public PhysicsConnectorManager getPhysicsConnectorManager() {
        return _physicsConnectorManager;
    }

    public void clearPhysicsConnectors() {
        _physicsConnectorManager.clear();
    }

    public void clearForces() {
        _world.clearForces();
    }

    public void dispose() {
        _world.dispose();
    }
}
