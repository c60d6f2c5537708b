/*
 * Drives the device through login, logout, game over and replay, and checks what the game-over
 * overlay shows and posts for a signed-in player. Each test signs in by handing the device an
 * account string and tapping the menu's login button, passes the loading scene, then ends the game
 * by setting GameManager's counters instead of playing. Checks read the overlay's Text entities
 * and the device's screen dump. One test points a service URL, given as a system property, at a
 * local HTTP server while it runs.
 */
package com.zensalia.bombiesonfire;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zensalia.bombiesonfire.managers.GameManager;
import com.zensalia.bombiesonfire.scenes.GameOverScene;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FacebookTest extends DeviceTest {

	/**
	 * The account string is an id followed by a display name; the share test finds the id part in
	 * the post's from field, and the login test finds the name on the menu.
	 */
	private void logIn(String pAccount) {
		_device.command("account " + pAccount);
		tap(scene(), "Log in");
		// The short wait lets the login's result reach the menu before a test reads its texts.
		_device.waitSeconds(0.1f);
	}

	/**
	 * Ends the game in play with pSaved of pTotal jumpers saved, and waits for the overlay's
	 * replies.
	 */
	private GameOverScene endGame(int pTotal, int pSaved) {
		// Sets the counters as differences from what the game has counted, so the result does not
		// depend on jumpers already spawned: with 1 counted and pTotal 4, one more than 3 would be
		// wrong, so 4 - 1 = 3 are added.
		GameManager game = GameManager.getInstance();
		game.addJumper(pTotal - game.getTotalJumpers());
		game.addSavedJumper(pSaved - game.getSavedJumpers());
		// Eleven lost lives end a game that starts with ten, as GameTest's end-of-game test shows,
		// so this works at any point of a normal game.
		game.substractLives(11);
		_device.waitSeconds(0.2f);
		// The cast holds because the game-over overlay is set as the game scene's child scene.
		return (GameOverScene) scene().getChildScene();
	}

	private void backToMenu() {
		// Back from a game leads through the loading scene; 4.2 s covers the wait before its
		// Continue button appears.
		_device.back();
		_device.waitSeconds(4.2f);
		tap(scene(), "Continue");
		_device.waitSeconds(0.1f);
	}

	@Test
	public void loginShowsTheNameAndLogoutBringsTheLoginButtonBack() {
		toMenu();
		_device.waitSeconds(0.1f);
		logIn("1001 Ann Lee");
		// Signed in, the menu shows the display name and a logout label in place of the login
		// label.
		assertTrue(texts(scene()).containsAll(Arrays.asList("Ann Lee", "Logout")));
		assertFalse(texts(scene()).contains("Log in"));
		tap(scene(), "Logout");
		_device.waitSeconds(0.1f);
		assertTrue(texts(scene()).contains("Log in"));
		assertFalse(texts(scene()).contains("Ann Lee"));
	}

	@Test
	public void scoresArePostedRankedAndPassedScoresNamed() {
		startGame("Normal");
		GameOverScene gameOver = endGame(4, 3);
		// Signed out, the overlay shows no ranking panel.
		assertFalse(_device.show().contains("ranking_background"));
		backToMenu();
		logIn("2002 Bob Ray");
		tap(scene(), "Normal");
		_device.waitSeconds(4.1f);
		tap(scene(), "Continue");
		gameOver = endGame(3, 2);
		// Signed in, the same overlay does show the ranking panel.
		assertTrue(_device.show().contains("ranking_background"));
		backToMenu();
		tap(scene(), "Logout");
		_device.waitSeconds(0.1f);
		// The second account is logged out first so the first account logs in on a clean menu.
		logIn("1001 Ann Lee");
		tap(scene(), "Normal");
		_device.waitSeconds(4.1f);
		tap(scene(), "Continue");

		gameOver = endGame(4, 3);
		List<String> texts = texts(gameOver);
		// The first account's 3 saved passes the second account's 2, so the overlay names who was
		// passed.
		assertTrue(texts.contains("You passed Bob!"));
		// The first six texts are two rank, name and saved-count triples, the higher count first:
		// 3 ranks above 2.
		assertEquals(Arrays.asList("1. ", "Ann Lee", "3", "2. ", "Bob Ray", "2"), texts.subList(0, 6));

		tap(gameOver, "replay_button");
		gameOver = endGame(6, 5);
		// Replay starts a game of the same mode; saving 5 beats the account's earlier best of 3.
		assertTrue(texts(gameOver).contains("New best: 3 to 5!"));

		backToMenu();
		// The login survives the trip back to the menu.
		assertTrue(texts(scene()).contains("Ann Lee"));
	}

	@Test
	public void aRankingReplyWithoutScoresShowsNoPanel() throws Exception {
		// Port 0 lets the system choose a free port; the handler answers every path with a JSON
		// body that has a result but no scores.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange pExchange) throws IOException {
				byte[] reply = "{\"result\":\"OK\"}".getBytes("UTF-8");
				pExchange.sendResponseHeaders(200, reply.length);
				pExchange.getResponseBody().write(reply);
				pExchange.close();
			}
		});
		server.start();
		System.setProperty("wsurl.get_current_position", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		try {
			toMenu();
			logIn("1001 Ann Lee");
			tap(scene(), "Normal");
			_device.waitSeconds(4.1f);
			tap(scene(), "Continue");
			endGame(4, 3);
			// A reply without scores gives no panel rather than an empty one.
			assertFalse(_device.show().contains("ranking_background"));
		} finally {
			// A delay of 0 stops the server without waiting for open exchanges.
			server.stop(0);
		}
	}

	@Test
	public void shareFromTheOverlayPostsTheStory() {
		toMenu();
		logIn("1001 Ann Lee");
		tap(scene(), "Normal");
		_device.waitSeconds(4.1f);
		tap(scene(), "Continue");
		GameOverScene gameOver = endGame(4, 3);
		_device.waitSeconds(2);
		tap(gameOver, "facebook_button");
		String screen = _device.show();
		// The screen dump lists the post and its fields; from carries the id part of the account
		// string.
		assertTrue(screen.contains("facebook post:"));
		assertTrue(screen.contains("name=\"I saved 3 jumpers!\""));
		assertTrue(screen.contains("caption=\"Rooftop Rescue\""));
		assertTrue(screen.contains("from=\"1001\""));
	}

	@Test
	public void withoutConnectionOrSignInNothingIsPosted() {
		startGame("Normal");
		GameOverScene gameOver = endGame(4, 3);
		// With nobody signed in, the overlay holds only the efficiency and the title: 3 saved of 4
		// is 75%.
		assertEquals(Arrays.asList("75%", "Game Over"), texts(gameOver));

		backToMenu();
		logIn("1001 Ann Lee");
		// Logging out again before the game gives the same bare overlay as never having signed in.
		tap(scene(), "Logout");
		_device.waitSeconds(0.1f);
		tap(scene(), "Normal");
		_device.waitSeconds(4.1f);
		tap(scene(), "Continue");
		gameOver = endGame(4, 3);
		assertEquals(Arrays.asList("75%", "Game Over"), texts(gameOver));

		backToMenu();
		logIn("1001 Ann Lee");
		ConnectivityManager connectivity = (ConnectivityManager) _device.getMainActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so the connection can be restored later in this test.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network the device is offline, so nothing is posted despite the sign-in.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		tap(scene(), "Normal");
		_device.waitSeconds(4.1f);
		tap(scene(), "Continue");
		gameOver = endGame(4, 3);
		assertEquals(Arrays.asList("75%", "Game Over"), texts(gameOver));

		// Back online, the first score that reaches the service is the only one it holds.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		tap(gameOver, "replay_button");
		gameOver = endGame(4, 1);
		assertEquals(Arrays.asList("1. ", "Ann Lee", "1"), texts(gameOver).subList(0, 3));
	}
}
