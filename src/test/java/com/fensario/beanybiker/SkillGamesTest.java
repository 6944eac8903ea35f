package com.fensario.beanybiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fensario.beanybiker.levels.Ground;
import com.fensario.beanybiker.levels.Roof;
import com.fensario.beanybiker.screens.skill.BasicGameScreen;
import com.fensario.beanybiker.services.ProfileManager;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

public class SkillGamesTest {

	private GameHarness harness;
	private Profile profile;

	/**
	 * Opens the skill game whose button is at x on the skill games menu, rides for a while, bails
	 * and plays on until the round ends and its results are in.
	 */
	private BasicGameScreen playRound(float buttonX, int rideFrames) {
		BasicGameScreen screen = open(buttonX);

		for (int i = 0; i < 60 * 120 && screen.state != BasicGameScreen.GAME_FINISHED; i++) {
			if (i < rideFrames) {
				harness.ride(screen.level);
			} else {
				harness.key(Keys.RIGHT, false);
				harness.key(Keys.LEFT, false);
				harness.key(Keys.ENTER, true);
			}
			harness.frame();
		}
		harness.key(Keys.ENTER, false);
		assertEquals(BasicGameScreen.GAME_FINISHED, screen.state);
		harness.frame();
		return screen;
	}

	/** Opens the skill game whose button is at x on the skill games menu. */
	private BasicGameScreen open(float buttonX) {
		harness = new GameHarness();
		harness.toMainMenu();
		profile = harness.game.getProfileManager().retrieveProfile();
		harness.click(305, 245);
		harness.click(buttonX, 245);
		return harness.screen();
	}

	/**
	 * Along a textured strip, each vertex pair at a new point has a texture u of its own, so no
	 * stretch of the strip shows one column of the texture smeared across it.
	 */
	private static void assertTextureCountsOn(Array<Vector2> strip, Array<Vector2> texcoord) {
		for (int i = 2; i < strip.size - 1; i += 2)
			if (!strip.get(i).epsilonEquals(strip.get(i - 2), 0.001f))
				assertNotEquals(texcoord.get(i - 2).x, texcoord.get(i).x, 0.0001f);
	}

	/** The round scored, its score is the profile's best and it paid the coins its rules say. */
	private void assertRecorded(int score, int best, int coins) {
		assertTrue(score > 0);
		assertEquals(score, best);
		assertEquals(coins, profile.coins);
		assertEquals(coins, new ProfileManager().retrieveProfile().coins);
	}

	@Test
	public void aSecondFingerBailsWhileTheFirstSteers() {
		BasicGameScreen screen = open(80);
		harness.frames(60);
		harness.hold(750, 50);
		harness.frames(5);

		harness.processor.touchDown(750, 480 - 200, 1, Input.Buttons.LEFT);

		assertTrue(screen.level.bike.bailout);
	}

	@Test
	public void stairsPayTwoCoinsAStep() {
		int steps = GameHarness.field(playRound(80, 120), "stepCount");
		assertRecorded(steps, profile.stairSteps, steps * 2);
	}

	@Test
	public void towerTumblePaysAFifthOfItsScore() {
		int score = GameHarness.field(playRound(240, 300), "score");
		assertRecorded(score, profile.highScore1, score / 5);
	}

	@Test
	public void wheelieTimePaysItsDistance() {
		int distance = GameHarness.field(playRound(400, 90), "distance");
		assertRecorded(distance, profile.wheelieDist, distance);
	}

	@Test
	public void hardClimbPaysFourCoinsAMetre() {
		int height = GameHarness.field(playRound(560, 240), "height");
		assertRecorded(height, profile.climbHeight, height * 4);
	}

	@Test
	public void boostyBikersSpikesAreTexturedPastEachRepeatOfTheTexture() {
		BasicGameScreen screen = open(720);
		for (Roof roof : screen.level.roofs)
			assertTextureCountsOn(roof.tristrip, roof.texcoord);
		for (Ground ground : screen.level.grounds)
			assertTextureCountsOn(ground.tristrip, ground.texcoord);
	}

	@Test
	public void boostyBikerPaysItsDistance() {
		int distance = GameHarness.field(playRound(720, 120), "distance");
		assertRecorded(distance, profile.highScore2, distance);
	}
}
