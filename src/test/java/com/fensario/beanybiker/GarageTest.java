/*
 * Drives the frame shop in the garage by clicks on a headless game. A tap on an unowned frame
 * opens a buy prompt, and Buy spends coins only when there are enough. The Hard and Dark Times
 * chapters open only once the Road frame and the Thick wheel are both owned. Coins are set
 * straight on the profile the game holds, so the screens see them without a save.
 */
package com.fensario.beanybiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fensario.beanybiker.screens.DiffScreen;
import com.fensario.beanybiker.screens.LevelScreen;
import com.fensario.beanybiker.screens.garage.FrameScreen;
import com.fensario.beanybiker.upgrades.Frame;
import com.fensario.beanybiker.upgrades.Wheel;

import org.junit.Test;

public class GarageTest {

	/** From the main menu, through the garage to the frames. */
	private static FrameScreen openFrames(GameHarness harness, int coins) {
		harness.toMainMenu();
		// retrieveProfile hands back the game's own profile object, so the coins set here are the
		// ones the frame screen reads.
		harness.game.getProfileManager().retrieveProfile().coins = coins;
		harness.click(495, 245);
		harness.click(175, 230);
		return harness.screen();
	}

	@Test
	public void aTapOnAnUnownedFrameOpensThePromptAndBuyThenBuysIt() {
		GameHarness harness = new GameHarness();
		FrameScreen frames = openFrames(harness, 6000);
		Profile profile = harness.game.getProfileManager().retrieveProfile();

		// the lower part of the Road tile, where the prompt's Buy button will show
		harness.click(300, 150);
		assertTrue(frames.buyPrompt);
		assertEquals(6000, profile.coins);
		assertFalse(Frame.ROAD.getOwned());

		// The Road frame costs 5000, so 6000 - 5000 leaves 1000, and buying it also equips it.
		harness.click(275, 150);
		assertFalse(frames.buyPrompt);
		assertEquals(1000, profile.coins);
		assertTrue(Frame.ROAD.getOwned());
		assertSame(Frame.ROAD, profile.getUpgrade().getFrame());
	}

	@Test
	public void withTooFewCoinsBuyBuysNothing() {
		GameHarness harness = new GameHarness();
		FrameScreen frames = openFrames(harness, 4000);
		Profile profile = harness.game.getProfileManager().retrieveProfile();

		// Another point on the Road tile opens the prompt. Buy then finds 4000 short of 5000, so
		// the prompt stays open and the starting Slow frame stays on.
		harness.click(400, 250);
		harness.click(275, 150);

		assertTrue(frames.buyPrompt);
		assertEquals(4000, profile.coins);
		assertFalse(Frame.ROAD.getOwned());
		assertSame(Frame.SLOW, profile.getUpgrade().getFrame());
	}

	@Test
	public void hardAndDarkTimesStayLockedUntilTheRoadFrameAndTheThickWheelAreOwned() {
		GameHarness harness = new GameHarness();
		harness.toMainMenu();
		Profile profile = harness.game.getProfileManager().retrieveProfile();
		profile.coins = 10000;
		// Bought straight on the profile, without going through the garage screens.
		assertTrue(profile.buy(Frame.ROAD));

		harness.click(115, 245);
		harness.click(400, 245);
		harness.click(625, 245);
		// With only the Road frame owned, the clicks at 400 and 625 both leave the game on
		// DiffScreen.
		assertTrue(harness.game.getScreen() instanceof DiffScreen);

		assertTrue(profile.buy(Wheel.THICK));
		harness.click(740, 440);
		harness.click(115, 245);
		harness.click(400, 245);
		// Once the Thick wheel is owned too, the same click at 400 opens LevelScreen.
		assertTrue(harness.game.getScreen() instanceof LevelScreen);
	}
}
