package com.fensario.beanybiker.levels.data;

import com.badlogic.gdx.Gdx;

/**
 * Text of one level, read from the internal assets at levels/chapter-stage.json. Chapters 1, 2 and
 * 3 are Easy, Hard and Dark Times; chapter 0 holds the skill games' levels (1 Climb, 2 Tower).
 */
public class Levels {

	public String level;

	public Levels(int chapter, int stage) {
		level = Gdx.files.internal("levels/" + chapter + "-" + stage + ".json").readString();
	}
}
