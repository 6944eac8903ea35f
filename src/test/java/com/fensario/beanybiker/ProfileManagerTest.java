/*
 * Round-trips the Profile through ProfileManager and the local save file. What persist writes
 * comes back on a new manager, a plain-JSON save with missing entries still loads, and a broken
 * file is replaced by a fresh profile.
 */
package com.fensario.beanybiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fensario.beanybiker.services.ProfileManager;
import com.fensario.beanybiker.upgrades.Frame;
import com.fensario.beanybiker.upgrades.Wheel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

import org.junit.Before;
import org.junit.Test;

public class ProfileManagerTest {

	@Before
	public void emptySaves() {
		new GameHarness();
		// Deleted again after the game has started, so each test begins with no profile file.
		Gdx.files.local("data").deleteDirectory();
	}

	@Test
	public void aPersistedProfileIsReadBackWithItsCoinsAndOwnedItems() {
		ProfileManager manager = new ProfileManager();
		Profile profile = manager.retrieveProfile();
		assertSame(profile, manager.retrieveProfile());
		profile.coins = 12000;
		profile.levelsFinished = 2;
		assertTrue(profile.buy(Frame.ROAD));
		manager.persist();

		// The flag is cleared here, so an owned Road frame after the read has to come from the
		// file.
		Frame.ROAD.setOwned(false);
		Profile read = new ProfileManager().retrieveProfile();

		assertNotSame(profile, read);
		// 12000 coins less the 5000 paid for the Road frame.
		assertEquals(7000, read.coins);
		assertEquals(5000, read.coinsSpent);
		assertEquals(2, read.levelsFinished);
		assertTrue(Frame.ROAD.getOwned());
		assertFalse(Wheel.THICK.getOwned());
		assertSame(Frame.ROAD, read.getUpgrade().getFrame());
	}

	@Test
	public void aSaveWithoutItsUpgradeEntryStartsOnTheStartingGearAndCanBuy() {
		JsonValue save = new JsonReader().parse(new Json().toJson(new Profile()));
		save.remove("upgrade");
		save.remove("levelsFinished");
		save.get("coins").set(6000, null);
		// Written as plain JSON, not Base64, so the braces keep retrieveProfile from decoding it.
		Gdx.files.local("data/profile.json").writeString(save.toJson(OutputType.json), false);

		Profile profile = new ProfileManager().retrieveProfile();

		assertEquals(6000, profile.coins);
		assertTrue(profile.buy(Frame.ROAD));
		assertEquals(1000, profile.coins);
		assertSame(Frame.ROAD, profile.getUpgrade().getFrame());
	}

	@Test
	public void anUnreadableFileGivesAFreshProfileThatIsWrittenAtOnce() {
		// The text is cut off after the first key, so parsing throws.
		Gdx.files.local("data/profile.json").writeString("{\"coins\":", false);

		Profile profile = new ProfileManager().retrieveProfile();

		assertEquals(0, profile.coins);
		assertSame(Frame.SLOW, profile.getUpgrade().getFrame());
		// A second manager reads the profile the first one wrote in place of the broken text.
		assertEquals(0, new ProfileManager().retrieveProfile().coins);
		assertFalse(Gdx.files.local("data/profile.json").readString().startsWith("{\"coins\":"));
	}
}
