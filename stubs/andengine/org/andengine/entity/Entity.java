// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Positions are centres (anchor 0.5, 0.5) with y up; a child is placed from its parent's bottom
 * left corner. Handlers, modifiers and children are walked over copies, so an update may add or
 * remove them.
 */
public class Entity implements IEntity {

    private Entity _parent;
    private final List<Entity> _children = new ArrayList<Entity>();
    private final List<IUpdateHandler> _updateHandlers = new ArrayList<IUpdateHandler>();
    private final List<IEntityModifier> _entityModifiers = new ArrayList<IEntityModifier>();

    private float _x;
    private float _y;
    private float _width;
    private float _height;
    private float _anchorCenterX = 0.5f;
    private float _anchorCenterY = 0.5f;
    private float _scaleX = 1;
    private float _scaleY = 1;
    private float _scaleCenterX = 0.5f;
    private float _scaleCenterY = 0.5f;
    private float _rotation;
    private float _red = 1;
    private float _green = 1;
    private float _blue = 1;
    private float _alpha = 1;
    private int _zIndex;

    public Entity() {
        this(0, 0, 0, 0);
    }

    /**
     * Sets the position without calling setPosition.
     */
    public Entity(float pX, float pY, float pWidth, float pHeight) {
        _x = pX;
        _y = pY;
        _width = pWidth;
        _height = pHeight;
    }

    public Entity getParent() {
        return _parent;
    }

    public void setParent(Entity pParent) {
        _parent = pParent;
    }

    public boolean hasParent() {
        return _parent != null;
    }

    public void attachChild(Entity pEntity) {
        if (pEntity.hasParent()) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        _children.add(pEntity);
        pEntity.setParent(this);
    }

    public boolean detachChild(IEntity pEntity) {
        boolean removed = _children.remove(pEntity);
        if (removed) {
            ((Entity) pEntity).setParent(null);
        }
        return removed;
    }

    public boolean detachSelf() {
        return _parent != null && _parent.detachChild(this);
    }

    public void detachChildren() {
        for (Entity child : _children) {
            child.setParent(null);
        }
        _children.clear();
    }

    public int getChildCount() {
        return _children.size();
    }

    public Entity getChildByIndex(int pIndex) {
        return _children.get(pIndex);
    }

    public IEntity getChildByMatcher(IEntityMatcher pEntityMatcher) {
        for (Entity child : _children) {
            if (pEntityMatcher.matches(child)) {
                return child;
            }
        }
        return null;
    }

    public void setZIndex(int pZIndex) {
        _zIndex = pZIndex;
    }

    /**
     * A stable sort, so children with the same z-index keep their order.
     */
    public void sortChildren() {
        Collections.sort(_children, new Comparator<Entity>() {
            @Override
            public int compare(Entity pA, Entity pB) {
                return Integer.compare(pA._zIndex, pB._zIndex);
            }
        });
    }

    public float getX() {
        return _x;
    }

    public float getY() {
        return _y;
    }

    public void setX(float pX) {
        _x = pX;
    }

    public void setY(float pY) {
        _y = pY;
    }

    public void setPosition(float pX, float pY) {
        _x = pX;
        _y = pY;
    }

    public float getWidth() {
        return _width;
    }

    public float getHeight() {
        return _height;
    }

    public void setWidth(float pWidth) {
        _width = pWidth;
    }

    public void setAnchorCenterX(float pAnchorCenterX) {
        _anchorCenterX = pAnchorCenterX;
    }

    public float getScaleX() {
        return _scaleX;
    }

    public void setScale(float pScale) {
        setScale(pScale, pScale);
    }

    public void setScale(float pScaleX, float pScaleY) {
        _scaleX = pScaleX;
        _scaleY = pScaleY;
    }

    public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
        _scaleCenterX = pScaleCenterX;
        _scaleCenterY = pScaleCenterY;
    }

    public float getRotation() {
        return _rotation;
    }

    public void setRotation(float pRotation) {
        _rotation = pRotation;
    }

    public void setAlpha(float pAlpha) {
        _alpha = pAlpha;
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
        setColor(pRed, pGreen, pBlue, _alpha);
    }

    public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
        _red = pRed;
        _green = pGreen;
        _blue = pBlue;
        _alpha = pAlpha;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        _updateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
        return _updateHandlers.remove(pUpdateHandler);
    }

    public void registerEntityModifier(IEntityModifier pEntityModifier) {
        _entityModifiers.add(pEntityModifier);
    }

    public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) {
        return _entityModifiers.remove(pEntityModifier);
    }

    public void onUpdate(float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    /**
     * Runs the entity modifiers, dropping the finished ones, then the update handlers, then the
     * children.
     */
    protected void onManagedUpdate(float pSecondsElapsed) {
        for (IEntityModifier entityModifier : new ArrayList<IEntityModifier>(_entityModifiers)) {
            entityModifier.onUpdate(pSecondsElapsed, this);
            if (entityModifier.isFinished()) {
                _entityModifiers.remove(entityModifier);
            }
        }
        for (IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(_updateHandlers)) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        for (Entity child : new ArrayList<Entity>(_children)) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * Called for a registered touch area that the touch hits; true when handled.
     */
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    /**
     * The scene point of a point given from this entity's bottom left corner, unscaled.
     */
    public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY) {
        // Only positions and anchor offsets are added up the parent chain, while AndEngine also
        // applies each entity's and ancestor's scale and rotation. Example: a parent at (100,50)
        // sized 40x20 gives origin (80,40), so a 4x4 child at (10,10) maps local (0,0) to (88,48).
        float[] origin = _parent == null ? new float[] { 0, 0 } : _parent.convertLocalCoordinatesToSceneCoordinates(0, 0);
        return new float[] { origin[0] + _x - _anchorCenterX * _width + pX, origin[1] + _y - _anchorCenterY * _height + pY };
    }

    /**
     * The centre of the entity's box in the scene, scaled about its scale centre.
     */
    public float[] getSceneCenterCoordinates() {
        float[] scaleCenter = convertLocalCoordinatesToSceneCoordinates(_scaleCenterX * _width, _scaleCenterY * _height);
        // Only this entity's own scale shifts the centre, and rotation is left out, unlike
        // AndEngine's scene transform. Example: width 40, scale centre x 0 and scale x 2 put the
        // centre 40 to the right of the unscaled left edge.
        return new float[] { scaleCenter[0] + (0.5f - _scaleCenterX) * _width * _scaleX, scaleCenter[1] + (0.5f - _scaleCenterY) * _height * _scaleY };
    }

    public boolean contains(float pX, float pY) {
        float[] center = getSceneCenterCoordinates();
        // An axis-aligned box test that counts the edges as inside; AndEngine's shapes test their
        // rotated corners instead.
        return Math.abs(pX - center[0]) <= Math.abs(_width * _scaleX) / 2 && Math.abs(pY - center[1]) <= Math.abs(_height * _scaleY) / 2;
    }

    /**
     * Nothing to free without a GL context.
     */
    public void dispose() {
    }

    /**
     * One line for the device: class, centre and scaled size, then rotation and colour when set.
     */
    @Override
    public String toString() {
        Class<?> type = getClass();
        while (type.isAnonymousClass()) {
            type = type.getSuperclass();
        }
        float[] center = getSceneCenterCoordinates();
        StringBuilder text = new StringBuilder(String.format("%s (%.0f,%.0f) %.0fx%.0f", type.getSimpleName(), center[0], center[1], _width * _scaleX, _height * _scaleY));
        if (_rotation != 0) {
            text.append(String.format(" rotation %.0f", _rotation));
        }
        if (_red != 1 || _green != 1 || _blue != 1 || _alpha != 1) {
            text.append(String.format(" rgba %.2f,%.2f,%.2f,%.2f", _red, _green, _blue, _alpha));
        }
        return text.toString();
    }
}
