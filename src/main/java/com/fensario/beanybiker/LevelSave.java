/*
 * Keeps level unlock progress and per-level records, and serialises them as flat libGDX JSON keys.
 */
package com.fensario.beanybiker;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class LevelSave implements Json.Serializable {
	
	public int levelUnlocked;
	public Array<LevelData> levels;
	private int levelTotal;
	
	public LevelSave() {
		levelUnlocked = 1;
		levels = new Array<LevelData>();
		levelTotal = 60;
		// Runs from 1 to levelTotal + 1, adding 61 entries at indices 0 to 60.
		for(int i = 1; i < levelTotal + 2; i++) {
			LevelData level = new LevelData(i);
			levels.add(level);
		}
	}
	
	@Override
	public void write(Json json) {
		json.writeValue("levelUnlocked", levelUnlocked);
		// Starts at index 1, so keys run Level1 to Level60 by list index and the entry at index 0
		// is never written; read mirrors this loop, and each key must be present, since a missing
		// one yields null for a primitive field.
		for(int i = 1; i < levels.size; i++) {
			LevelData level = levels.get(i);
			json.writeValue("Level" + i + "Time", level.bestTime);
			json.writeValue("Level" + i + "Fails", level.fails);
			json.writeValue("Level" + i + "Medal", level.medal);
		}
	}
	
	@Override
	public void read(Json json, JsonValue jsonMap) {
		levelUnlocked = json.readValue("levelUnlocked", Integer.class, jsonMap);
		for(int i = 1; i < levels.size; i++) {
			LevelData level = levels.get(i);
			level.bestTime = json.readValue("Level" + i + "Time", Float.class, jsonMap);
			level.fails = json.readValue("Level" + i + "Fails", Integer.class, jsonMap);
			level.medal = json.readValue("Level" + i + "Medal", Integer.class, jsonMap);
		}
	}
}
