/*
 * Checks startup: a new game opens on the splash screen, and once the main menu is reached the art
 * and audio are loaded.
 */
package com.fensario.beanybiker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.screens.MainScreen;
import com.fensario.beanybiker.screens.SplashScreen;

import org.junit.Test;

public class StartTest {

	@Test
	public void theSplashScreenLoadsTheAssetsAndOpensTheMainMenu() {
		GameHarness harness = new GameHarness();
		assertTrue(harness.game.getScreen() instanceof SplashScreen);

		harness.toMainMenu();

		assertTrue(harness.game.getScreen() instanceof MainScreen);
		assertTrue(harness.game.art.loaded);
		assertTrue(harness.game.audio.loaded);
		// Art's fields are static, so they are read through the class rather than through the
		// game's art instance.
		assertNotNull(Art.menuBG);
		assertNotNull(Art.font);
	}
}
