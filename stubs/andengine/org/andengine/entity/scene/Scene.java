// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch areas are hit by their bounds, newest first. A child scene's parent is this scene; with
 * modal update this scene freezes, and with modal touch the child takes touches alone.
 */
public class Scene extends Entity {

    private final List<Entity> _touchAreas = new ArrayList<Entity>();
    private Entity _boundTouchArea;
    private boolean _touchAreaBindingOnActionDownEnabled;
    private boolean _touchAreaBindingOnActionMoveEnabled;
    private boolean _backgroundEnabled = true;
    private Scene _childScene;
    private boolean _childSceneModalUpdate;
    private boolean _childSceneModalTouch;

    public void registerTouchArea(Entity pTouchArea) {
        _touchAreas.add(pTouchArea);
    }

    public List<Entity> getTouchAreas() {
        return _touchAreas;
    }

    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
        _touchAreaBindingOnActionDownEnabled = pEnabled;
    }

    public void setTouchAreaBindingOnActionMoveEnabled(boolean pEnabled) {
        _touchAreaBindingOnActionMoveEnabled = pEnabled;
    }

    /**
     * Only stored here: no background is ever drawn.
     */
    public void setBackgroundEnabled(boolean pEnabled) {
        _backgroundEnabled = pEnabled;
    }

    public Scene getChildScene() {
        return _childScene;
    }

    public void setChildScene(Scene pChildScene) {
        setChildScene(pChildScene, false, false, false);
    }

    /**
     * pModalDraw is ignored, as nothing is drawn; in AndEngine it stops this scene from drawing
     * beneath the child.
     */
    public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
        pChildScene.setParent(this);
        _childScene = pChildScene;
        _childSceneModalUpdate = pModalUpdate;
        _childSceneModalTouch = pModalTouch;
    }

    public void clearChildScene() {
        _childScene = null;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        Scene childScene = _childScene;
        if (childScene == null || !_childSceneModalUpdate) {
            super.onManagedUpdate(pSecondsElapsed);
        }
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * A down or move that a touch area takes binds it when binding is on; the bound area then
     * gets the touch until the finger is lifted.
     */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        if (_childScene != null && (_childScene.onSceneTouchEvent(pSceneTouchEvent) || _childSceneModalTouch)) {
            return true;
        }
        if (_boundTouchArea != null && !pSceneTouchEvent.isActionDown()) {
            Entity boundTouchArea = _boundTouchArea;
            if (pSceneTouchEvent.isActionUp()) {
                _boundTouchArea = null;
            }
            return onAreaTouchEvent(boundTouchArea, pSceneTouchEvent);
        }
        for (int i = _touchAreas.size() - 1; i >= 0; i--) {
            Entity touchArea = _touchAreas.get(i);
            if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && onAreaTouchEvent(touchArea, pSceneTouchEvent)) {
                if ((pSceneTouchEvent.isActionDown() && _touchAreaBindingOnActionDownEnabled) || (pSceneTouchEvent.isActionMove() && _touchAreaBindingOnActionMoveEnabled)) {
                    _boundTouchArea = touchArea;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onAreaTouchEvent(Entity pTouchArea, TouchEvent pSceneTouchEvent) {
        float[] origin = pTouchArea.convertLocalCoordinatesToSceneCoordinates(0, 0);
        // Local coordinates are the touch minus the area's scene origin, so rotation and scale are
        // not undone as in AndEngine's scene-to-local conversion.
        return pTouchArea.onAreaTouched(pSceneTouchEvent, pSceneTouchEvent.getX() - origin[0], pSceneTouchEvent.getY() - origin[1]);
    }
}
