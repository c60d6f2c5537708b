/*
 * Plays both game modes on the device and checks the rules through the GameManager singleton and
 * the scene graph: lives, the countdown, spawning, trampoline movement, pause, game over, replay
 * and the way back to the menu. Most tests skip play by changing the manager's counters directly,
 * then step the engine in frames of 1/60 s so the game reacts to them. playUntil from the base
 * class plays frame by frame, moving the finger each frame. Positions assume the 1024 by 600
 * camera that LaunchTest checks.
 */
package com.zensalia.bombiesonfire;

import android.view.MotionEvent;

import com.zensalia.bombiesonfire.entities.Trampoline;
import com.zensalia.bombiesonfire.entities.jumpers.AngelBombis;
import com.zensalia.bombiesonfire.entities.jumpers.BaseJumper;
import com.zensalia.bombiesonfire.entities.jumpers.BloodSplat;
import com.zensalia.bombiesonfire.entities.jumpers.CatJumper;
import com.zensalia.bombiesonfire.entities.jumpers.LifeUpJumper;
import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.managers.MusicManager;
import com.zensalia.bombiesonfire.scenes.GameOverScene;
import com.zensalia.bombiesonfire.scenes.GameScene;
import com.zensalia.bombiesonfire.scenes.LoadingScene;
import com.zensalia.bombiesonfire.scenes.MainMenuScene;
import com.zensalia.bombiesonfire.scenes.PauseScene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.text.Text;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GameTest extends DeviceTest {

	/**
	 * Read once when the test object is built; the base class's reset writes fresh field values
	 * into this same singleton rather than replacing it, so the reference stays valid for the
	 * test.
	 */
	private final GameManager _game = GameManager.getInstance();

	@Test
	public void normalOpensAfterTheAdAndContinue() {
		toMenu();
		tap(scene(), "Normal");
		// Tapping a mode opens the loading scene with an ad, and Continue appears only once the
		// wait is over.
		assertTrue(scene() instanceof LoadingScene);
		assertTrue(_device.show().contains("ad view shown"));
		assertFalse(texts(scene()).contains("Continue"));
		_device.waitSeconds(4.1f);
		tap(scene(), "Continue");
		assertTrue(scene() instanceof GameScene);
		assertEquals(GameModes.NORMAL, _game.getGameMode());
		// A normal game starts with ten lives.
		assertEquals(10, _game.getCurrentLives());
		// The ad is hidden once the game scene is shown.
		assertFalse(_device.show().contains("ad view shown"));
		assertEquals("audio/music/mining_by_moonlight.mp3", MusicManager.getInstance().getCurrentMusic().toString());
		assertTrue(MusicManager.getInstance().getCurrentMusic().isPlaying());
	}

	@Test
	public void timeAttackCountsDownAndTicksRedInTheLastTenSeconds() {
		startGame("Time Attack");
		assertEquals(GameModes.TIME_ATTACK, _game.getGameMode());
		// 1.01 s rather than 1 makes sure the one-second countdown step has run despite the frame
		// steps.
		_device.waitSeconds(1.01f);
		assertEquals(59, _game.getCurrentTime());
		assertTrue(_device.show().contains("\"Time: 59\""));
		// From 59, taking 48 leaves 11, so the next second brings the clock to 10, the first value
		// of the last ten seconds.
		_game.addTime(-48);
		_device.waitSeconds(1.01f);
		String screen = _device.show();
		// The dump prints the text's colour before its string; here it is pure red.
		assertTrue(screen.contains("rgba 1.00,0.00,0.00,1.00 \"Time: 10\""));
		assertTrue(screen.contains("sounds: audio/sounds/tick.mp3"));
		_device.waitSeconds(0.2f);
		// The second HUD text is scaled above 1 shortly after the tick.
		assertTrue(find(_device.getEngine().getCamera().getHUD(), Text.class).get(1).getScaleX() > 1);
	}

	@Test
	public void aJumperOnTheTrampolineBouncesOnToTheHospital() {
		startGame("Normal");
		// With following on, the trampoline stays under the lowest jumper that still has a body,
		// for up to 60 s.
		playUntil(60, true, new Condition() {
			@Override
			public boolean holds() {
				return _game.getSavedJumpers() > 0;
			}
		});
		assertEquals(1, _game.getSavedJumpers());
		// The bounce sound shows the jumper touched the trampoline on its way.
		assertTrue(_device.show().contains("audio/sounds/boing.mp3"));
	}

	@Test
	public void aJumperOnTheFloorDiesWithSplatAngelAndSquish() {
		startGame("Normal");
		// Without following, the finger is held at x 1024, so a jumper is left to hit the floor.
		playUntil(30, false, new Condition() {
			@Override
			public boolean holds() {
				return _game.getCurrentLives() < 10;
			}
		});
		// Exactly one life is lost before the loop stops.
		assertEquals(9, _game.getCurrentLives());
		assertEquals(1, find(scene(), BloodSplat.class).size());
		assertEquals(1, find(scene(), AngelBombis.class).size());
		String screen = _device.show();
		assertTrue(screen.contains("sounds: audio/sounds/squish.mp3"));
		assertTrue(screen.contains("\"Lives: 9\""));
		// The dead jumper still counts toward the total of jumpers, with none saved.
		assertTrue(screen.contains("\"Jumpers: 1 Saved: 0\""));
	}

	@Test
	public void spawnsNeverRepeatAColourAndCatsComeInWavesOfFive() {
		startGame("Normal");
		// Extra lives keep the game running through the whole 90 s.
		_game.addLives(100);
		List<BaseJumper> spawned = new ArrayList<BaseJumper>();
		List<Integer> frames = new ArrayList<Integer>();
		// Records each jumper with the frame it first appears in, over 90 s, or 5,400 frames.
		for (int frame = 0; frame < 90 * 60; frame++) {
			_device.waitSeconds(1 / 60f);
			for (BaseJumper jumper : find(scene(), BaseJumper.class)) {
				if (!spawned.contains(jumper)) {
					spawned.add(jumper);
					frames.add(frame);
				}
			}
		}
		Class<?> lastColour = null;
		int cats = 0;
		int waves = 0;
		int lifeUps = 0;
		for (int i = 0; i < spawned.size(); i++) {
			BaseJumper jumper = spawned.get(i);
			if (jumper instanceof CatJumper) {
				cats++;
				// A wave is counted when a run of cats reaches five.
				waves += cats == 5 ? 1 : 0;
				if (cats > 1) {
					// Each cat after the first in a run comes 18 frames, 0.3 s, after the previous
					// spawn, give or take one frame.
					assertEquals(18, frames.get(i) - frames.get(i - 1), 1);
				}
			} else {
				// A non-cat spawn may only end a run of exactly five cats.
				assertTrue(cats == 0 || cats == 5);
				cats = 0;
				if (jumper instanceof LifeUpJumper) {
					lifeUps++;
				} else {
					// Life-up jumpers and cats leave the previous colour unchanged, so the check
					// compares consecutive coloured jumpers only.
					assertNotEquals(lastColour, jumper.getClass());
					lastColour = jumper.getClass();
				}
			}
		}
		assertTrue(waves > 0);
		assertTrue(lifeUps > 0);
		// The first two spawns are 240 frames, 4 s, apart, give or take 60 frames.
		assertEquals(240, frames.get(1) - frames.get(0), 60);
	}

	@Test
	public void aLongGameStillSpawnsAtLeastASecondApart() {
		startGame("Normal");
		_game.addLives(100);
		// 500 seconds of game time stand in for a game that has run a long while.
		_game.addGameTime(500);
		List<BaseJumper> spawned = new ArrayList<BaseJumper>();
		List<Integer> frames = new ArrayList<Integer>();
		for (int frame = 0; frame < 12 * 60; frame++) {
			_device.waitSeconds(1 / 60f);
			for (BaseJumper jumper : find(scene(), BaseJumper.class)) {
				if (!spawned.contains(jumper)) {
					spawned.add(jumper);
					frames.add(frame);
				}
			}
		}
		assertTrue(spawned.size() > 3);
		for (int i = 0; i < spawned.size() - 1; i++) {
			if (!(spawned.get(i) instanceof CatJumper)) {
				// After any spawn that is not a cat the next one comes at least 59 frames later,
				// about 1 s with one frame of slack; cats are skipped because they come 18 frames
				// apart.
				assertTrue(frames.get(i + 1) - frames.get(i) >= 59);
			}
		}
	}

	@Test
	public void aCatHandsBackWhenItsBlinkEnds() {
		startGame("Normal");
		// The cat is spawned directly, not by the game's own timer.
		_game.spawnCat(3, 13, new TimerHandler(1, null), ((GameScene) scene()).getPhysicsWorld());
		CatJumper cat = find(scene(), CatJumper.class).get(0);
		final List<String> ended = new ArrayList<String>();
		cat.onStartExtraAnimation(new BaseJumper.OnExtraAnimationEndedCallback() {
			@Override
			public void extraAnimationEnded() {
				ended.add("blink");
			}
		});
		// The blink shows tile 2; after 0.6 s the cat is back on tile 1 and the callback has run
		// exactly once.
		assertEquals(2, cat.getCurrentTileIndex());
		_device.waitSeconds(0.6f);
		assertEquals(1, cat.getCurrentTileIndex());
		assertEquals(1, ended.size());
	}

	@Test
	public void theTrampolineFollowsTheFingerWithinItsLimits() {
		startGame("Normal");
		Trampoline trampoline = find(scene(), Trampoline.class).get(0);
		_device.waitSeconds(1 / 60f);
		// The first move is small, the second drags far to the left.
		_device.touch(MotionEvent.ACTION_DOWN, 512, 80);
		_device.touch(MotionEvent.ACTION_MOVE, 480, 80);
		_device.touch(MotionEvent.ACTION_MOVE, 0, 80);
		_device.waitSeconds(1 / 60f);
		// After a move left the tile is 2 and x stops at 280 however far the finger goes.
		assertEquals(2, trampoline.getCurrentTileIndex());
		assertEquals(280, trampoline.getX(), 0.5f);
		_device.touch(MotionEvent.ACTION_MOVE, 1024, 300);
		_device.waitSeconds(1 / 60f);
		// After a move right the tile is 0 and x stops at 904; y stays at 80 whatever the finger's
		// y is.
		assertEquals(0, trampoline.getCurrentTileIndex());
		assertEquals(904, trampoline.getX(), 0.5f);
		assertEquals(80, trampoline.getY(), 0.5f);
		_device.touch(MotionEvent.ACTION_UP, 1024, 300);
		// Lifting the finger shows tile 1.
		assertEquals(1, trampoline.getCurrentTileIndex());
	}

	@Test
	public void pauseFreezesTheGameUntilTappedAgain() {
		startGame("Normal");
		_device.waitSeconds(1.01f);
		// The pause button sits near the top left corner.
		_device.tap(50, 550);
		assertTrue(scene().getChildScene() instanceof PauseScene);
		assertTrue(texts(scene().getChildScene()).contains("Paused"));
		_device.waitSeconds(10);
		assertEquals(0, _game.getTotalJumpers());
		// During 10 s of pause no jumper spawns and game time stays at the 1 s counted before.
		assertEquals(1, _game.getGameTime());
		_device.tap(50, 550);
		assertNull(scene().getChildScene());
		_device.waitSeconds(5.5f);
		// After resuming, 5.5 s adds 5 whole seconds to the 1 before the pause, giving 6.
		assertEquals(6, _game.getGameTime());
	}

	@Test
	public void theEleventhLostLifeEndsTheGameWithItsEfficiency() {
		startGame("Normal");
		_game.addJumper(4);
		_game.addSavedJumper(3);
		// Ten lost lives leave the game running; the next life lost ends it.
		_game.substractLives(10);
		_device.waitSeconds(1 / 60f);
		assertFalse(_game.hasGameEnded());
		playUntil(30, false, new Condition() {
			@Override
			public boolean holds() {
				return _game.hasGameEnded();
			}
		});
		assertTrue(scene().getChildScene() instanceof GameOverScene);
		// The jumper that hits the floor adds one to the total, so 3 saved of 5 shows 60%.
		assertTrue(texts(scene().getChildScene()).contains("60%"));
		// Game over clears jumpers, splats and angels, and none come back during the next 10 s.
		assertTrue(find(scene(), BaseJumper.class).isEmpty());
		assertTrue(find(scene(), BloodSplat.class).isEmpty());
		assertTrue(find(scene(), AngelBombis.class).isEmpty());
		_device.waitSeconds(10);
		assertTrue(find(scene(), BaseJumper.class).isEmpty());
		assertTrue(_device.show().contains("replay_button"));
	}

	@Test
	public void timeRunningOutEndsATimeAttackGame() {
		startGame("Time Attack");
		// One second is left: after one second the clock reads 0 but the game is still on, and it
		// ends at the following second.
		_game.substractTime(59);
		_device.waitSeconds(1.01f);
		assertFalse(_game.hasGameEnded());
		_device.waitSeconds(1.01f);
		assertTrue(scene().getChildScene() instanceof GameOverScene);
	}

	@Test
	public void replayStartsANewGameOfTheSameMode() {
		startGame("Time Attack");
		_game.addJumper(2);
		// Taking 61 from 60 pushes the clock below zero; 2.5 s lets the game-over overlay appear.
		_game.substractTime(61);
		_device.waitSeconds(2.5f);
		tap(scene().getChildScene(), "replay_button");
		assertNull(scene().getChildScene());
		assertEquals(GameModes.TIME_ATTACK, _game.getGameMode());
		// Replay keeps the mode and resets the jumper count and the 60 s clock.
		assertEquals(0, _game.getTotalJumpers());
		assertEquals(60, _game.getCurrentTime());
		assertFalse(_game.hasGameEnded());
	}

	@Test
	public void backInAGameLeadsThroughTheAdToTheMenu() {
		startGame("Normal");
		_game.substractLives(11);
		_device.waitSeconds(1 / 60f);
		_device.back();
		assertTrue(scene() instanceof LoadingScene);
		assertTrue(_device.show().contains("ad view shown"));
		_device.waitSeconds(1 / 60f);
		// One frame after back, the game's HUD is removed.
		assertNull(_device.getEngine().getCamera().getHUD());
		_device.waitSeconds(4.2f);
		tap(scene(), "Continue");
		assertTrue(scene() instanceof MainMenuScene);
	}
}
