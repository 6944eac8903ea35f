/*
 * Turns the stored text of one chapter and stage into a LevelTemplate on the first retrieveLevel
 * call and then returns that cached result.
 */
package com.fensario.beanybiker.services;

import com.fensario.beanybiker.levels.data.Levels;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

public class LevelLoader {

	private Levels levelData;
	private LevelTemplate level;
	private String levelAsText;

	public LevelLoader(int chapter, int stage) {

		levelData = new Levels(chapter, stage);
		levelAsText = levelData.level;
	}

	public LevelTemplate retrieveLevel() {
		if (level == null) {
			Json json = new Json();
			try {
				// Text made only of Base64 characters is decoded first; JSON text holds braces and
				// quotes, so it skips this step.
				if(levelAsText.matches("^[A-Za-z0-9/+=]+$")) {
					levelAsText = Base64Coder.decodeString(levelAsText);
				}
				json.addClassTag("LevelObject", LevelObject.class);
				level = json.fromJson(LevelTemplate.class, levelAsText);
			} catch (Exception e) {
				// On failure level stays null, so the caller gets null and a later call tries
				// again.
				Gdx.app.error("LevelLoader", "Level text could not be read", e);
			}
		}
		return level;
	}
}
