/*
 * Player-dragged platform: touches move its static physics body sideways within a clamped range,
 * and a PhysicsConnector moves the sprite along. An Android GestureDetector fed the same touches
 * picks a tile for the drag direction, and tile 1, the idle frame, returns on finger-up.
 */
package com.zensalia.bombiesonfire.entities;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.GameResourceManager;
import com.zensalia.bombiesonfire.managers.ResourceManager;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Trampoline extends TiledSprite implements GestureDetector.OnGestureListener {

    //< Members
    //The X value that the user is allowed to drag the trampoline to in the screen
    private float _minX, _maxX;
    //The physics body for the trampoline
    private Body _body;
    private static final float TRAMPOLINE_PHYS_WIDTH = 120f;
    private static final float TRAMPOLINE_PHYS_HEIGHT = 5f;
    //The gesture detector for the trampoline (to determine in which direction the user is moving it)
    private GestureDetector _gestureDetector;
    //>

    public Trampoline(float pX, float pY, float pMinXRange, float pMaxXRange, VertexBufferObjectManager pVertexBufferObjectManager, PhysicsWorld pPhysicsWorld) {
        super(pX, pY, GameResourceManager.getInstance().getTrampolineTextureRegion(), pVertexBufferObjectManager);

        // Shrinks the range by 60 px, half the 120 px body width, on each side so the whole body
        // stays inside; 0 to 480 becomes 60 to 420.
        _minX = pMinXRange + 60f;
        _maxX = pMaxXRange - 60f;
        setCurrentTileIndex(1);

        //Creating the trampoline body
        _body = PhysicsFactory.createBoxBody(pPhysicsWorld, ResourceManager.getInstance().getCamera().getWidth() / 2f, 80, TRAMPOLINE_PHYS_WIDTH, TRAMPOLINE_PHYS_HEIGHT, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0));
        // The body starts at the camera's horizontal center, 80 px up, regardless of pX and pY;
        // the connector then moves the sprite there.
        UserData usrData = new UserData("trampoline", this, true);
        _body.setUserData(usrData);
        _body.setFixedRotation(true);
        pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, _body, true, false));

        //Creating the gesture detector on the UI thread
        ResourceManager.getInstance().getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GestureDetector builds a Handler and needs a Looper, so it is created on the UI
                // thread and stays null until that task runs.
                _gestureDetector = new GestureDetector(ResourceManager.getInstance().getMainActivity(), Trampoline.this);
            }
        });
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Every event reaches the detector first, which sets tile 0 or 2 through onScroll.
        _gestureDetector.onTouchEvent(pSceneTouchEvent.getMotionEvent());

        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                break;
            case TouchEvent.ACTION_UP:
                setCurrentTileIndex(1);
                break;
            case TouchEvent.ACTION_MOVE:
                // After the game ends, drags stop moving it, though tiles still change.
                if (!GameManager.getInstance().hasGameEnded()) {
                    float y = getY();
                    // Only the touch x is used; y stays at the current height.
                    float x = pSceneTouchEvent.getX();

                    float newX;
                    if (x < _minX) {
                        newX = _minX;
                    } else if (x > _maxX) {
                        newX = _maxX;
                    } else {
                        newX = x;
                    }

                    // Pixels to meters at 32 per meter, so a clamped x of 420 becomes 13.125; the
                    // static body is moved directly and the connector carries the sprite along.
                    _body.setTransform(newX / 32f, y / 32f, 0);
                }
                break;
        }

        // Claims every touch in its area, even after the game ends.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float pDistanceX, float pDistanceY) {
        // distanceX is the previous x minus the current x, so positive means the finger moved left
        // (tile 2) and negative means right (tile 0); zero keeps the tile.
        if (pDistanceX > 0) {
            setCurrentTileIndex(2);
        } else if (pDistanceX < 0) {
            setCurrentTileIndex(0);
        }

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent pEvent) {
        return false;
    }
}
