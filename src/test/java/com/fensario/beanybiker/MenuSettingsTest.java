/*
 * Turns sound and music off from the main menu, then checks that later starts on the same save
 * folder find them off and that the sound button turns sound back on.
 */
package com.fensario.beanybiker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensario.beanybiker.desktop.DesktopActionResolver;

import org.junit.Test;

public class MenuSettingsTest {

	@Test
	public void theSoundAndMusicButtonsSwitchTheirSettingAndANewStartKeepsIt() {
		GameHarness harness = new GameHarness();
		harness.toMainMenu();

		harness.click(60, 440);
		harness.click(150, 440);
		assertFalse(Profile.soundEnabled);
		assertFalse(Profile.musicEnabled);
		// the backend pauses the game when its window closes
		harness.game.pause();

		// The harness sets both flags to true before the game starts, so false here can only come
		// from what the first run saved.
		new GameHarness(new DesktopActionResolver(), false).toMainMenu();
		assertFalse(Profile.soundEnabled);
		assertFalse(Profile.musicEnabled);

		GameHarness again = new GameHarness(new DesktopActionResolver(), false);
		again.toMainMenu();
		again.click(60, 440);
		assertTrue(Profile.soundEnabled);
	}
}
