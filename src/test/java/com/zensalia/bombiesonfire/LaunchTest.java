/*
 * Checks the app from launch: the camera size, the loading scene held for four seconds, the menu's
 * logos, buttons and music, the back key on each scene, the menu's outside links and how the
 * preferences screen carries into a game. The four-second switch is bracketed by checks at 3.9 s
 * and 4.1 s. Checks read the scene graph, the music singleton and the device's screen dump.
 */
package com.zensalia.bombiesonfire;

import com.zensalia.bombiesonfire.entities.jumpers.AngelBombis;
import com.zensalia.bombiesonfire.entities.jumpers.BloodSplat;
import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.MusicManager;
import com.zensalia.bombiesonfire.scenes.LoadingScene;
import com.zensalia.bombiesonfire.scenes.MainMenuScene;

import java.util.Arrays;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends DeviceTest {

	@Test
	public void launchShowsLoadingSceneThenMenuAfterFourSecondsWithoutAd() {
		assertEquals(1024, _device.getEngine().getCamera().getWidth(), 0);
		assertEquals(600, _device.getEngine().getCamera().getHeight(), 0);
		// At 3.9 s the launch's loading scene still shows; by 4.1 s it has given way to the menu.
		_device.waitSeconds(3.9f);
		assertTrue(scene() instanceof LoadingScene);
		assertEquals(1, find(scene(), Rectangle.class).size());
		assertTrue(_device.show().contains("gfx/green_bombis_big.png"));
		assertTrue(texts(scene()).contains("Loading..."));

		_device.waitSeconds(0.2f);
		assertTrue(scene() instanceof MainMenuScene);
		// Unlike the loading scene shown before a game, the one at launch shows no ad.
		assertFalse(_device.show().contains("ad view"));
	}

	@Test
	public void menuDropsTheLogosAndShowsItsButtonsWithMusic() {
		toMenu();
		assertFalse(_device.show().contains("logo_onfire"));
		// The second sprite's rotation is saved so a change can be seen 2.1 s later, when the fire
		// logo has also appeared.
		float rotation = find(scene(), Sprite.class).get(1).getRotation();
		_device.waitSeconds(2.1f);
		assertNotEquals(rotation, find(scene(), Sprite.class).get(1).getRotation(), 0);
		assertTrue(_device.show().contains("logo_onfire"));
		assertTrue(texts(scene()).containsAll(Arrays.asList("Normal", "Time Attack", "Like Us!", "Follow Us!", "Preferences", "Log in")));
		// The menu plays its own music, not the game's.
		assertEquals("audio/music/sweeter_vermouth.mp3", MusicManager.getInstance().getCurrentMusic().toString());
		assertTrue(MusicManager.getInstance().getCurrentMusic().isPlaying());
	}

	@Test
	public void backIsIgnoredOnTheLoadingSceneAndEndsTheProcessOnTheMenu() {
		// Back does nothing on the loading scene but ends the process on the menu.
		_device.back();
		assertTrue(scene() instanceof LoadingScene);
		assertFalse(_device.hasEnded());
		toMenu();
		_device.back();
		assertTrue(_device.hasEnded());
	}

	@Test
	public void aContinueButtonAskedForBeforeItsSceneExistsIsNotShown() {
		// BaseScene's constructor calls createScene, so this asks for the button before the
		// loading scene has built anything of its own.
		LoadingScene loading = new LoadingScene() {
			@Override
			public void createScene() {
				displayContinueButton();
				super.createScene();
			}

			@Override
			public ButtonSprite.OnClickListener onContinueClickListener() {
				return null;
			}
		};
		// The request made that early adds no Continue text to the finished scene.
		assertFalse(texts(loading).contains("Continue"));
	}

	@Test
	public void likeAndFollowOpenTheirPages() {
		toMenu();
		tap(scene(), "Like Us!");
		assertTrue(_device.show().contains("browser: https://www.facebook.com/"));
		// Back returns from the browser to the menu before the second link is tried.
		_device.back();
		tap(scene(), "Follow Us!");
		assertTrue(_device.show().contains("browser: https://www.twitter.com/"));
	}

	@Test
	public void musicPausesWithTheActivityAndPlaysOnResume() {
		toMenu();
		tap(scene(), "Preferences");
		// Opening the preferences screen leaves the game's activity, which pauses the music; back
		// resumes it.
		assertFalse(MusicManager.getInstance().getCurrentMusic().isPlaying());
		_device.back();
		assertTrue(MusicManager.getInstance().getCurrentMusic().isPlaying());
	}

	@Test
	public void settingsUntickedOnThePreferencesScreenHoldInTheGame() {
		toMenu();
		tap(scene(), "Preferences");
		String screen = _device.show();
		assertTrue(screen.contains("activity: PrefsActivity"));
		// All three settings start ticked.
		assertTrue(screen.contains("[x] chkShowBlood") && screen.contains("[x] chkPlayMusic") && screen.contains("[x] chkPlaySounds"));
		// Each call toggles one setting, unticking all three.
		_device.pref("chkShowBlood");
		_device.pref("chkPlayMusic");
		_device.pref("chkPlaySounds");
		assertTrue(_device.show().contains("[ ] chkPlaySounds"));
		_device.back();

		// The short wait lets the menu come back after the preferences screen closes.
		_device.waitSeconds(0.1f);
		tap(scene(), "Normal");
		_device.waitSeconds(4.1f);
		tap(scene(), "Continue");
		playUntil(30, false, new Condition() {
			@Override
			public boolean holds() {
				return GameManager.getInstance().getCurrentLives() < 10;
			}
		});
		// With blood off, a death still shows its angel but no splat.
		assertEquals(1, find(scene(), AngelBombis.class).size());
		assertTrue(find(scene(), BloodSplat.class).isEmpty());
		screen = _device.show();
		// With sound and music off, the dump lists no played sound and no playing music.
		assertFalse(screen.contains("sounds:"));
		assertFalse(screen.contains("music playing"));
	}
}
