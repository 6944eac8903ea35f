/*
 * Plays Easy level 2 end to end through the screens, with the harness steering the bike frame by
 * frame. It checks what a finish writes to the chapter 1 save and the coins it pays. It also
 * checks that a bail and a retry keep the fail count and the clock. Other tests check the medal
 * limits of LevelStats and, in a Level built straight from objects, that water keeps a crate
 * afloat.
 */
package com.fensario.beanybiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensario.beanybiker.levels.Ground;
import com.fensario.beanybiker.levels.Level;
import com.fensario.beanybiker.levels.data.LevelStats;
import com.fensario.beanybiker.levels.objects.Box;
import com.fensario.beanybiker.levels.objects.Mod;
import com.fensario.beanybiker.levels.objects.Start;
import com.fensario.beanybiker.screens.GameScreen;
import com.fensario.beanybiker.screens.LevelScreen;
import com.fensario.beanybiker.services.LevelObject;
import com.fensario.beanybiker.services.SaveManager;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

public class LevelPlayTest {

	/**
	 * These are the values of screen.state that the tests wait for.
	 */
	private static final int FINISHED = 4, FAIL = 5;

	/** Opens Easy level 2 from the level select screen, with level 2 unlocked. */
	private static GameScreen openEasyLevelTwo(GameHarness harness) {
		harness.toMainMenu();
		// Set on the game's own save before the clicks, so the level select shows level 2 as open.
		harness.game.getSaveManager(1).retrieveSave().levelUnlocked = 2;
		harness.click(115, 245);
		harness.click(175, 245);
		assertTrue(harness.game.getScreen() instanceof LevelScreen);
		harness.click(280, 355);
		// The change to GameScreen can take a few frames, so up to 30 are run.
		for (int i = 0; i < 30 && !(harness.game.getScreen() instanceof GameScreen); i++)
			harness.frame();
		return (GameScreen) harness.game.getScreen();
	}

	@Test
	public void aRiderFinishesEasyLevelTwoAndTheSaveUnlocksLevelThree() {
		GameHarness harness = new GameHarness();
		GameScreen screen = openEasyLevelTwo(harness);
		Level level = GameHarness.field(screen, "level");

		// Up to 90 seconds of frames at 60 a second, with the steering set before each frame.
		for (int i = 0; i < 60 * 90 && screen.state != FINISHED; i++) {
			harness.ride(level);
			harness.frame();
		}
		harness.frame();

		assertEquals(FINISHED, screen.state);
		float clock = GameHarness.field(screen, "clock");
		int fails = GameHarness.field(screen, "fails");
		// A new SaveManager, not the game's own, reads back what the finish left for chapter 1.
		LevelSave save = new SaveManager(1).retrieveSave();
		assertEquals(3, save.levelUnlocked);
		assertEquals(clock, save.levels.get(2).bestTime, 0.001f);
		assertEquals(fails, save.levels.get(2).fails);
		assertEquals(new LevelStats(1, 2).getMedal(clock, fails), save.levels.get(2).medal);
		assertEquals(0, save.levels.get(2).medal);
		// gold from no medal pays 3000, and the first finish without a fail 2000 more
		assertEquals(fails == 0 ? 5000 : 3000, harness.game.getProfileManager().retrieveProfile().coins);
	}

	@Test
	public void aBailCountsAFailAndRetryStartsAtTheLastCheckpoint() {
		GameHarness harness = new GameHarness();
		GameScreen screen = openEasyLevelTwo(harness);
		Level level = GameHarness.field(screen, "level");
		// The level's second start, which the rider reaches partway along.
		Start checkpoint = level.starts.get(1);

		for (int i = 0; i < 60 * 60 && !checkpoint.active; i++) {
			harness.ride(level);
			harness.frame();
		}
		assertTrue(checkpoint.active);
		// Both steering keys are let go, so the bail comes from ENTER alone.
		harness.key(Keys.RIGHT, false);
		harness.key(Keys.LEFT, false);
		harness.key(Keys.ENTER, true);
		for (int i = 0; i < 120 && screen.state != FAIL; i++)
			harness.frame();
		harness.key(Keys.ENTER, false);
		assertEquals(FAIL, screen.state);
		assertEquals(1, (int) GameHarness.field(screen, "fails"));
		float clock = GameHarness.field(screen, "clock");

		// The click at 400, 300 retries, and five frames let the restart run before the bike is
		// measured.
		harness.click(400, 300);
		harness.frames(5);

		float startX = level.starts.get(1).body.getPosition().x;
		// The bike is put back about 5 units behind the checkpoint, give or take 3.
		assertEquals(startX - 5, level.bike.frame.getPosition().x, 3);
		assertEquals(1, (int) GameHarness.field(screen, "fails"));
		// Retrying keeps the fail and does not wind the clock back.
		assertTrue((float) GameHarness.field(screen, "clock") >= clock);
	}

	@Test
	public void theMedalFollowsTheBaseTimeAndFails() {
		// Easy level 2 asks 35 seconds and 3 fails for gold
		LevelStats stats = new LevelStats(1, 2);
		// The cases sit on the limits. At 34 s, 4 fails instead of 3 drop gold to 1. At 69 s with
		// 25 fails the result is still 1. Either 70 s or 26 fails gives 2.
		assertEquals(0, stats.getMedal(34, 3));
		assertEquals(1, stats.getMedal(34, 4));
		assertEquals(1, stats.getMedal(69, 25));
		assertEquals(2, stats.getMedal(70, 0));
		assertEquals(2, stats.getMedal(30, 26));
		assertEquals(3, stats.getMedal(1200, 0));
	}

	@Test
	public void waterHoldsACrateUp() {
		GameHarness harness = new GameHarness();
		Profile profile = harness.game.getProfileManager().retrieveProfile();
		Array<Vector2> pit = new Array<Vector2>();
		pit.addAll(new Vector2(-60, 0), new Vector2(0, 0), new Vector2(10, -30), new Vector2(90, -30),
				new Vector2(100, 0), new Vector2(160, 0));
		Array<LevelObject> objects = new Array<LevelObject>();
		objects.add(new LevelObject(LevelObject.GROUND, pit, Ground.GRASS));
		objects.add(new LevelObject(LevelObject.START, new Vector2(-40, 5)));
		// The water fills the pit from its floor at -30 up to -5, 25 deep, across x 0 to 100.
		objects.add(new LevelObject(LevelObject.MOD, new Rectangle(0, -30, 100, 25), Mod.WATER, 0, 0));
		objects.add(new LevelObject(LevelObject.BOX, new Vector2(50, 0), Box.LONG));
		// The level is built from objects with no screen. It is then stepped by hand 600 times at
		// 1/60 s, ten seconds of play.
		Level level = new Level(objects);
		level.createBiker(level.starts.first().body.getPosition(), profile.getUpgrade(), profile);

		for (int i = 0; i < 600; i++)
			level.update(1 / 60f);

		Box crate = level.boxes.first();
		// The crate floats: it rests within 1.5 of the surface at -5 and has all but stopped
		// moving up or down.
		assertEquals(-5, crate.body.getPosition().y, 1.5f);
		assertEquals(0, crate.body.getLinearVelocity().y, 1);
	}
}
