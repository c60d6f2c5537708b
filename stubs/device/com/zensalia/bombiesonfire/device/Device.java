// Stand-in for the phone around the game: runs MainActivity under Robolectric, starts the scores
// stand-in and points the game at it, then reads commands, one a line, from standard input.
package com.zensalia.bombiesonfire.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.google.ads.AdView;
import com.zensalia.bombiesonfire.MainActivity;
import com.zensalia.bombiesonfire.managers.MusicManager;
import com.zensalia.bombiesonfire.managers.ResourceManager;
import com.zensalia.bombiesonfire.scores.ScoresServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

import static org.robolectric.Shadows.shadowOf;

/**
 * Commands: wait S, tap X Y, drag X1 Y1 X2 Y2, back, account ID FIRST LAST, pref KEY, show.
 * Points are the camera's, y up. An activity that the game starts is run on top of it until back.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class Device {

    private static final float FRAME_SECONDS = 1 / 60f;
    private static final Duration FRAME = Duration.ofMillis(16);
    private static final int DRAG_STEPS = 10;

    private final PausedExecutorService _backgroundExecutor = new PausedExecutorService();
    private ActivityController<MainActivity> _mainActivity;
    private ActivityController<? extends Activity> _topActivity;
    private String _browserPage;
    private long _downTime;

    public static void main(String[] pArgs) {
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!hasEnded() && (line = in.readLine()) != null) {
            System.out.print(command(line));
        }
        if (hasEnded()) {
            System.out.println("the app's process ended");
        }
    }

    /**
     * Starts the scores stand-in, points the game at it and launches MainActivity.
     */
    public void start() throws IOException {
        ScoresServer scoresServer = new ScoresServer();
        System.setProperty("wsurl.post_scores", scoresServer.getUrl() + "/post_scores.php");
        System.setProperty("wsurl.get_current_position", scoresServer.getUrl() + "/get_current_position.php");
        ShadowPausedAsyncTask.overrideExecutor(_backgroundExecutor);
        _mainActivity = Robolectric.buildActivity(MainActivity.class).setup();
        settle(Duration.ZERO);
    }

    public MainActivity getMainActivity() {
        return _mainActivity.get();
    }

    public Engine getEngine() {
        return ResourceManager.getInstance().getEngine();
    }

    public boolean hasEnded() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    /**
     * Runs one command line and gives what it prints.
     */
    public String command(String pLine) {
        String[] words = pLine.trim().split("\\s+");
        switch (words[0]) {
            case "":
                return "";
            case "wait":
                waitSeconds(Float.parseFloat(words[1]));
                return "";
            case "tap":
                tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                return "";
            case "drag":
                drag(Float.parseFloat(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]), Float.parseFloat(words[4]));
                return "";
            case "back":
                back();
                return "";
            case "account":
                Session.setDeviceAccount(words[1], words[2], words[3]);
                return "";
            case "pref":
                pref(words[1]);
                return "";
            case "show":
                return show();
            default:
                return "unknown command: " + pLine + "\n";
        }
    }

    /**
     * Engine time at 60 frames a second; the main thread's queue and background tasks run
     * between frames.
     */
    public void waitSeconds(float pSeconds) {
        // Engine time moves only here, in whole frames of 1/60 s: wait 0.5 gives 30 frames and
        // wait 0.005 gives none, and no engine time passes during other commands, unlike a phone,
        // where the engine's own update thread keeps time running.
        for (int frame = Math.round(pSeconds * 60); frame > 0 && !hasEnded(); frame--) {
            getEngine().onUpdate(FRAME_SECONDS);
            settle(FRAME);
        }
    }

    public void tap(float pX, float pY) {
        touch(MotionEvent.ACTION_DOWN, pX, pY);
        touch(MotionEvent.ACTION_UP, pX, pY);
    }

    public void drag(float pFromX, float pFromY, float pToX, float pToY) {
        touch(MotionEvent.ACTION_DOWN, pFromX, pFromY);
        // Each move comes one frame of main-thread time after the last, ten to a drag, yet the
        // engine is not updated between moves, whereas on a phone its frames keep running during a
        // drag.
        for (int step = 1; step <= DRAG_STEPS; step++) {
            settle(FRAME);
            touch(MotionEvent.ACTION_MOVE, pFromX + (pToX - pFromX) * step / DRAG_STEPS, pFromY + (pToY - pFromY) * step / DRAG_STEPS);
        }
        touch(MotionEvent.ACTION_UP, pToX, pToY);
    }

    /**
     * A finger at a camera point, given to the game's render surface.
     */
    public void touch(int pAction, float pX, float pY) {
        long now = SystemClock.uptimeMillis();
        if (pAction == MotionEvent.ACTION_DOWN) {
            _downTime = now;
        }
        MotionEvent motionEvent = MotionEvent.obtain(_downTime, now, pAction, pX, getEngine().getCamera().getHeight() - pY, 0);
        findView(_mainActivity.get().getWindow().getDecorView(), RenderSurfaceView.class).dispatchTouchEvent(motionEvent);
        motionEvent.recycle();
        settle(Duration.ZERO);
    }

    /**
     * Closes the activity or page on top of the game, or else presses Back in the game.
     */
    public void back() {
        if (_topActivity != null) {
            _topActivity.pause().stop().destroy();
            _topActivity = null;
            _mainActivity.resume();
        } else if (_browserPage != null) {
            _browserPage = null;
            _mainActivity.resume();
        } else {
            _mainActivity.get().onBackPressed();
        }
        settle(Duration.ZERO);
    }

    /**
     * Ticks or unticks a checkbox of the settings screen.
     */
    @SuppressWarnings("deprecation")
    public void pref(String pKey) {
        CheckBoxPreference checkBox = (CheckBoxPreference) ((PreferenceActivity) _topActivity.get()).findPreference(pKey);
        checkBox.setChecked(!checkBox.isChecked());
    }

    /**
     * The screen as text, then what sounded, was posted or opened since the last show.
     */
    @SuppressWarnings("deprecation")
    public String show() {
        StringBuilder text = new StringBuilder();
        if (_topActivity != null) {
            text.append("activity: ").append(_topActivity.get().getClass().getSimpleName()).append('\n');
            PreferenceScreen screen = ((PreferenceActivity) _topActivity.get()).getPreferenceScreen();
            for (int i = 0; i < screen.getPreferenceCount(); i++) {
                CheckBoxPreference checkBox = (CheckBoxPreference) screen.getPreference(i);
                text.append(checkBox.isChecked() ? "  [x] " : "  [ ] ").append(checkBox.getKey()).append(' ').append(checkBox.getTitle()).append('\n');
            }
        }
        if (_browserPage != null) {
            text.append("browser: ").append(_browserPage).append('\n');
        }
        Engine engine = getEngine();
        Scene scene = engine.getScene();
        for (Scene shown = scene; shown != null; shown = shown.getChildScene()) {
            text.append(shown == scene ? "scene: " : "child scene: ").append(name(shown)).append('\n');
            showChildren(text, shown, shown, "  ");
        }
        if (engine.getCamera().getHUD() != null) {
            text.append("hud: ").append(name(engine.getCamera().getHUD())).append('\n');
            showChildren(text, engine.getCamera().getHUD(), engine.getCamera().getHUD(), "  ");
        }
        AdView adView = findView(_mainActivity.get().getWindow().getDecorView(), AdView.class);
        if (adView != null) {
            text.append("ad view shown\n");
        }
        if (MusicManager.getInstance().getCurrentMusic() != null && MusicManager.getInstance().getCurrentMusic().isPlaying()) {
            text.append("music playing: ").append(MusicManager.getInstance().getCurrentMusic()).append('\n');
        }
        List<String> playedSounds = engine.getSoundManager().getPlayedSounds();
        if (!playedSounds.isEmpty()) {
            text.append("sounds: ").append(String.join(", ", playedSounds)).append('\n');
            playedSounds.clear();
        }
        for (Bundle post : WebDialog.POSTS) {
            text.append("facebook post:");
            for (String key : post.keySet()) {
                text.append(' ').append(key).append("=\"").append(post.get(key)).append('"');
            }
            text.append('\n');
        }
        WebDialog.POSTS.clear();
        return text.toString();
    }

    private void showChildren(StringBuilder pText, Scene pScene, Entity pEntity, String pIndent) {
        for (int i = 0; i < pEntity.getChildCount(); i++) {
            Entity child = pEntity.getChildByIndex(i);
            pText.append(pIndent).append(child).append(pScene.getTouchAreas().contains(child) ? " touch" : "").append('\n');
            showChildren(pText, pScene, child, pIndent + "  ");
        }
    }

    private static String name(Object pObject) {
        Class<?> type = pObject.getClass();
        while (type.isAnonymousClass()) {
            type = type.getSuperclass();
        }
        return type.getSimpleName();
    }

    /**
     * Runs the main thread's queue and the background tasks until both are idle, then opens
     * what the game started.
     */
    private void settle(Duration pDuration) {
        // Background tasks run only here, in batches between main-thread work instead of on their
        // own threads as on a phone; a batch may post to the main thread or queue new tasks, so
        // both are drained until neither has work.
        shadowOf(Looper.getMainLooper()).idleFor(pDuration);
        while (_backgroundExecutor.runAll() > 0) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent intent = shadowOf(_mainActivity.get()).getNextStartedActivity();
        if (intent != null) {
            _mainActivity.pause();
            // A view intent opens no browser: its address is only kept for show, and the next back
            // drops it and resumes the game.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                _browserPage = intent.getDataString();
            } else {
                // The started activity is built in this process from the intent's explicit class,
                // not resolved among installed apps as on a phone.
                _topActivity = Robolectric.buildActivity(activityClass(intent), intent).setup();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent pIntent) {
        try {
            return (Class<? extends Activity>) Class.forName(pIntent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends View> T findView(View pView, Class<T> pType) {
        if (pType.isInstance(pView)) {
            return pType.cast(pView);
        }
        if (pView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
                T found = findView(((ViewGroup) pView).getChildAt(i), pType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
