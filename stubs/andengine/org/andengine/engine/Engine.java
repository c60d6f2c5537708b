// Stand-in for AndEngine GLES2-AnchorCenter: a plain engine with no drawing.
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs between start and stop, as its activity does. One frame runs the queued runnables, the
 * update handlers, the scene, then the camera's HUD. Touches on the render surface go to the HUD
 * first, then to the scene.
 */
public class Engine implements View.OnTouchListener {

    private final Camera _camera;
    private final TextureManager _textureManager = new TextureManager();
    private final FontManager _fontManager = new FontManager();
    private final VertexBufferObjectManager _vertexBufferObjectManager = new VertexBufferObjectManager();
    private final SoundManager _soundManager = new SoundManager();
    private final MusicManager _musicManager = new MusicManager();
    private final List<IUpdateHandler> _updateHandlers = new ArrayList<IUpdateHandler>();
    private final List<Runnable> _updateThreadRunnables = new ArrayList<Runnable>();
    private Scene _scene;
    private boolean _running;

    public Engine(EngineOptions pEngineOptions) {
        _camera = pEngineOptions.getCamera();
    }

    public Camera getCamera() {
        return _camera;
    }

    public TextureManager getTextureManager() {
        return _textureManager;
    }

    public FontManager getFontManager() {
        return _fontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return _vertexBufferObjectManager;
    }

    public SoundManager getSoundManager() {
        return _soundManager;
    }

    public MusicManager getMusicManager() {
        return _musicManager;
    }

    public Scene getScene() {
        return _scene;
    }

    public void setScene(Scene pScene) {
        _scene = pScene;
    }

    public void start() {
        _running = true;
    }

    public void stop() {
        _running = false;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        _updateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
        _updateHandlers.remove(pUpdateHandler);
    }

    /**
     * Runs pRunnable at the start of the next frame.
     */
    public void runOnUpdateThread(Runnable pRunnable) {
        synchronized (_updateThreadRunnables) {
            _updateThreadRunnables.add(pRunnable);
        }
    }

    /**
     * Nothing runs while the engine is stopped.
     */
    public void onUpdate(float pSecondsElapsed) {
        if (!_running) {
            return;
        }
        List<Runnable> runnables;
        synchronized (_updateThreadRunnables) {
            runnables = new ArrayList<Runnable>(_updateThreadRunnables);
            _updateThreadRunnables.clear();
        }
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        for (IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(_updateHandlers)) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        if (_scene != null) {
            _scene.onUpdate(pSecondsElapsed);
        }
        _camera.onUpdate(pSecondsElapsed);
    }

    /**
     * The surface is as large as the camera; its y runs down, the scene's up.
     */
    @Override
    public boolean onTouch(View pView, MotionEvent pMotionEvent) {
        TouchEvent touchEvent = new TouchEvent(pMotionEvent.getActionMasked(), pMotionEvent.getX(), _camera.getHeight() - pMotionEvent.getY(), pMotionEvent);
        return (_camera.getHUD() != null && _camera.getHUD().onSceneTouchEvent(touchEvent)) || (_scene != null && _scene.onSceneTouchEvent(touchEvent));
    }
}
