/*
 * Loads every level of every chapter through LevelLoader and checks that each has at least one
 * start, one finish and one ground object. A failure names the level as chapter-stage.
 */
package com.fensario.beanybiker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fensario.beanybiker.services.LevelLoader;
import com.fensario.beanybiker.services.LevelObject;
import com.fensario.beanybiker.services.LevelTemplate;

import org.junit.Test;

public class LevelsTest {

	static {
		new GameHarness();
	}

	private static int count(LevelTemplate level, int type) {
		int count = 0;
		for (LevelObject object : level.objects)
			if (object.type == type)
				count++;
		return count;
	}

	@Test
	public void everyLevelOfEveryChapterLoadsWithAStartAndAFinish() {
		// Stage counts for chapters 0 to 3, 137 levels in all.
		int[] stages = { 2, 60, 45, 30 };
		for (int chapter = 0; chapter < stages.length; chapter++) {
			for (int stage = 1; stage <= stages[chapter]; stage++) {
				String name = chapter + "-" + stage;
				LevelTemplate level = new LevelLoader(chapter, stage).retrieveLevel();
				assertNotNull(name, level);
				assertTrue(name, count(level, LevelObject.START) >= 1);
				assertTrue(name, count(level, LevelObject.FINISH) >= 1);
				assertTrue(name, count(level, LevelObject.GROUND) >= 1);
			}
		}
	}
}
