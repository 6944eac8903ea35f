/*
 * Holds the player's coins, lifetime statistics, equipped upgrade and item ownership, and
 * serialises them to libGDX JSON. The constructor fills ownedItems with every outfit, frame and
 * wheel constant and equips the default three. buy checks the price and the equipped state,
 * installs the item, marks it owned and moves its price from coins to coinsSpent. write and read
 * use the same key names, with one has-key per item in ownedItems order.
 */
package com.fensario.beanybiker;

import com.fensario.beanybiker.upgrades.Frame;
import com.fensario.beanybiker.upgrades.Item;
import com.fensario.beanybiker.upgrades.Outfit;
import com.fensario.beanybiker.upgrades.Upgrade;
import com.fensario.beanybiker.upgrades.Wheel;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class Profile implements Json.Serializable{
	
	public int coins;
	public int stairSteps;
	public int climbHeight;
	public int jumpDist;
	public int wheelieDist;
	public int stuntScore;
	public int targetScore;
	public int highScore1;
	public int highScore2;
	public int totalFails;
	public int totalCP;
	public int limbsLost;
	public int coinsSpent;
	public float playTime;
	public float distTraveled;
	public int levelsFinished;
	
	/**
	 * Neither write nor read touches this field.
	 */
	public float gameTime;

	public Array<Item> ownedItems;
	
	private Upgrade upgrade;
	
	/**
	 * Static, so reading any profile sets the sound and music switches for the whole game.
	 */
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	
	public Profile() {
		coins = 0;
		stairSteps = 0;
		climbHeight = 0;
		jumpDist = 0;
		wheelieDist = 0;
		stuntScore = 0;
		targetScore = 0;
		highScore1 = 0;
		highScore2 = 0;
		totalFails = 0;
		totalCP = 0;
		limbsLost = 0;
		coinsSpent = 0;
		playTime = 0f;
		distTraveled = 0f;
		levelsFinished = 0;
		gameTime = 0f;
		ownedItems = new Array<Item>();
		upgrade = new Upgrade();
		upgrade.install(Outfit.BEAN);
		upgrade.install(Frame.SLOW);
		upgrade.install(Wheel.SLIM);
		
		for(Outfit outfit: Outfit.values())
			ownedItems.add(outfit);
		for(Frame frame: Frame.values())
			ownedItems.add(frame);
		for(Wheel wheel: Wheel.values())
			ownedItems.add(wheel);
	}
	
	public Upgrade getUpgrade() {
		// Rebuilds the default equipment when upgrade is null, for instance after read of JSON
		// that has no upgrade key.
		if(upgrade != null) return upgrade;
		upgrade = new Upgrade();
		upgrade.install(Outfit.BEAN);
		upgrade.install(Frame.SLOW);
		upgrade.install(Wheel.SLIM);
		return upgrade;
	}
	
	/**
	 * Example: with 500 coins, an item priced 500 can be bought and one priced 501 cannot; an item
	 * already installed is refused whatever the coins.
	 */
	public boolean canBuy(Item item) {
		if(getUpgrade().contains(item))
			return false;
		return item.getPrice() <= coins;
		
	}
	public boolean buy (Item item) {
		// canBuy goes through getUpgrade, so upgrade is non-null by the next line. The item must
		// be one of the constants added in the constructor, since indexOf with identity comparison
		// returns -1 otherwise and get(-1) throws.
		if(canBuy(item)) {
			upgrade.install(item);
			ownedItems.get(ownedItems.indexOf(item, true)).setOwned(true);
			coins -= item.getPrice();
			coinsSpent += item.getPrice();
			return true;
		}
		else
			return false;
	}

	@Override
	public void write(Json json) {
		json.writeValue("upgrade", upgrade);
		json.writeValue("coins", coins);
		json.writeValue("stairSteps", stairSteps);
		json.writeValue("climbHeight", climbHeight);
		json.writeValue("jumpDist", jumpDist);
		json.writeValue("wheelieDist", wheelieDist);
		json.writeValue("stuntScore", stuntScore);
		json.writeValue("targetScore", targetScore);
		json.writeValue("highScore1", highScore1);
		json.writeValue("highScore2", highScore2);
		json.writeValue("totalFails", totalFails);
		json.writeValue("totalCP", totalCP);
		json.writeValue("limbsLost", limbsLost);
		json.writeValue("coinsSpent", coinsSpent);
		json.writeValue("playTime", playTime);
		json.writeValue("distTraveled", distTraveled);
		json.writeValue("levelsFinished", levelsFinished);
		for(int i = 0; i < ownedItems.size; i++) {
			Item item = ownedItems.get(i);
			// Keys are built from each item's simple name, so two items with the same simple name
			// would share one key.
			json.writeValue("has" + item.getSimpleName(), item.getOwned());
		}
		json.writeValue("soundEnabled", soundEnabled);
		json.writeValue("musicEnabled", musicEnabled);
	}

	@Override
	public void read(Json json, JsonValue jsonMap) {
		upgrade = json.readValue("upgrade", Upgrade.class, jsonMap);
		coins = json.readValue("coins", Integer.class, jsonMap);
		stairSteps = json.readValue("stairSteps", Integer.class, jsonMap);
		climbHeight = json.readValue("climbHeight", Integer.class, jsonMap);
		jumpDist = json.readValue("jumpDist", Integer.class, jsonMap);
		wheelieDist = json.readValue("wheelieDist", Integer.class, jsonMap);
		stuntScore = json.readValue("stuntScore", Integer.class, jsonMap);
		targetScore = json.readValue("targetScore", Integer.class, jsonMap);
		highScore1 = json.readValue("highScore1", Integer.class, jsonMap);
		highScore2 = json.readValue("highScore2", Integer.class, jsonMap);
		totalFails = json.readValue("totalFails", Integer.class, jsonMap);
		totalCP = json.readValue("totalCP", Integer.class, jsonMap);
		limbsLost = json.readValue("limbsLost", Integer.class, jsonMap);
		coinsSpent = json.readValue("coinsSpent", Integer.class, jsonMap);
		playTime = json.readValue("playTime", Float.class, jsonMap);
		distTraveled = json.readValue("distTraveled", Float.class, jsonMap);
		// Only levelsFinished has a default, 0; every other key must exist, because a missing one
		// gives null and unboxing it into a primitive field throws.
		levelsFinished = json.readValue("levelsFinished", Integer.class, 0, jsonMap);
		for(int i = 0; i < ownedItems.size; i++) {
			Item item = ownedItems.get(i);
			item.setOwned(json.readValue("has" + item.getSimpleName(), Boolean.class, jsonMap));
		}
		soundEnabled = json.readValue("soundEnabled", Boolean.class, jsonMap);
		musicEnabled = json.readValue("musicEnabled", Boolean.class, jsonMap);
	}
}
