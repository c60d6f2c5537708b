package com.zensalia.bombiesonfire;

import android.view.MotionEvent;

import com.facebook.Session;
import com.zensalia.bombiesonfire.device.Device;
import com.zensalia.bombiesonfire.entities.Trampoline;
import com.zensalia.bombiesonfire.entities.jumpers.BaseJumper;
import com.zensalia.bombiesonfire.managers.FacebookManager;
import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.MusicManager;
import com.zensalia.bombiesonfire.managers.SceneManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game on the device for each test, as a fresh process would: Robolectric keeps one
 * class loader, so the game's singletons and the Facebook session are made new first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTest {

	protected Device _device;

	@Before
	public void startGame() throws Exception {
		for (Object singleton : new Object[] { SceneManager.getInstance(), GameManager.getInstance(), MusicManager.getInstance(), FacebookManager.getInstance() }) {
			Constructor<?> constructor = singleton.getClass().getDeclaredConstructor();
			constructor.setAccessible(true);
			Object fresh = constructor.newInstance();
			for (Field field : singleton.getClass().getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					field.set(singleton, field.get(fresh));
				}
			}
		}
		Field activeSession = Session.class.getDeclaredField("_activeSession");
		activeSession.setAccessible(true);
		activeSession.set(null, null);
		Session.setDeviceAccount(null, null, null);
		_device = new Device();
		_device.start();
	}

	protected Scene scene() {
		return _device.getEngine().getScene();
	}

	/**
	 * Every entity under pEntity that is a pType, depth first.
	 */
	protected <T> List<T> find(Entity pEntity, Class<T> pType) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			Entity child = pEntity.getChildByIndex(i);
			if (pType.isInstance(child)) {
				found.add(pType.cast(child));
			}
			found.addAll(find(child, pType));
		}
		return found;
	}

	protected List<String> texts(Entity pEntity) {
		List<String> texts = new ArrayList<String>();
		for (Text text : find(pEntity, Text.class)) {
			texts.add(text.getText().toString());
		}
		return texts;
	}

	/**
	 * Taps the centre of the touch area whose label or image is pName.
	 */
	protected void tap(Scene pScene, String pName) {
		for (Entity touchArea : pScene.getTouchAreas()) {
			if (touchArea.hasParent() && (touchArea.toString().contains(pName) || texts(touchArea).contains(pName))) {
				float[] center = touchArea.getSceneCenterCoordinates();
				_device.tap(center[0], center[1]);
				return;
			}
		}
		throw new AssertionError("no " + pName + " to tap");
	}

	protected void toMenu() {
		_device.waitSeconds(4.1f);
	}

	/**
	 * From the menu into a game of that mode, past its loading scene.
	 */
	protected void startGame(String pModeButton) {
		toMenu();
		tap(scene(), pModeButton);
		_device.waitSeconds(4.1f);
		tap(scene(), "Continue");
	}

	/**
	 * Waits up to pSeconds, frame by frame, until a jumper dies or is saved, with the finger
	 * keeping the trampoline under the lowest live jumper when pFollow is set.
	 */
	protected void playUntil(float pSeconds, boolean pFollow, Condition pCondition) {
		Trampoline trampoline = find(scene(), Trampoline.class).get(0);
		_device.touch(MotionEvent.ACTION_DOWN, trampoline.getX(), trampoline.getY());
		for (int frame = 0; frame < pSeconds * 60 && !pCondition.holds(); frame++) {
			BaseJumper lowest = null;
			for (BaseJumper jumper : find(scene(), BaseJumper.class)) {
				if (jumper.getBody() != null && (lowest == null || jumper.getY() < lowest.getY())) {
					lowest = jumper;
				}
			}
			_device.touch(MotionEvent.ACTION_MOVE, pFollow && lowest != null ? lowest.getX() : 1024, 80);
			_device.waitSeconds(1 / 60f);
		}
		_device.touch(MotionEvent.ACTION_UP, 1024, 80);
	}

	protected interface Condition {
		boolean holds();
	}
}
