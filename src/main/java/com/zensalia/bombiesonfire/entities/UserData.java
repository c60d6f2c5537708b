/*
 * Per-body record stored as Box2D user data: a tag object such as "hospital" or "trampoline", the
 * owning entity, whether jumpers should collide with it, two deletion flags that start false, and
 * a velocity pair that starts at zero.
 */
package com.zensalia.bombiesonfire.entities;

import org.andengine.entity.Entity;

public class UserData {

    private float _xVelocity;
    private float _yVelocity;
    private boolean _shouldDelete = false;
    private boolean _shouldDeletePhysics = false;
    private Entity _entity = null;
    /**
     * Typed as Object, so any value can serve as the tag; the buildings, floor and trampoline here
     * pass strings.
     */
    private Object _userData;
    /**
     * The constructor always overwrites this default.
     */
    private boolean _shouldCollideWithJumpers = true;

    public UserData(Object pUserData, Entity pEntity, boolean pShouldCollideWithJumpers) {
        _userData = pUserData;
        _entity = pEntity;
        _shouldCollideWithJumpers = pShouldCollideWithJumpers;
    }

    public void setUserData(Object pUserData) {
        _userData = pUserData;
    }

    public void setShouldDelete(boolean pShouldDelete) {
        _shouldDelete = pShouldDelete;
    }

    public void setShouldDeletePhysics(boolean pShouldDeletePhysics) {
        _shouldDeletePhysics = pShouldDeletePhysics;
    }

    public Object getUserData() {
        return _userData;
    }

    public boolean getShouldDelete() {
        return _shouldDelete;
    }

    public boolean getShouldDeletePhysics() {
        return _shouldDeletePhysics;
    }

    public Entity getEntity() {
        return _entity;
    }

    /**
     * The velocity components are only stored here; nothing in this class derives them.
     */
    public void setXVelocity(float pXVelocity) {
        _xVelocity = pXVelocity;
    }

    public void setYVelocity(float pYVelocity) {
        _yVelocity = pYVelocity;
    }

    public float getXVelocity() {
        return _xVelocity;
    }

    public float getYVelocity() {
        return _yVelocity;
    }

    public boolean getShouldCollideWithJumpers() {
        return _shouldCollideWithJumpers;
    }

    public void setShouldCollideWithJumpers(boolean pShouldCollideWithJumpers) {
        _shouldCollideWithJumpers = pShouldCollideWithJumpers;
    }
}
