/*
 * Supplies the target time and allowed fails for levels 1 to 45 of the difficulty LevelStats
 * selects with d == 2. The caller runs getStats(levelno) and then reads the public time and fails
 * fields, which LevelStats copies before computing medals.
 */
package com.fensario.beanybiker.levels.data;

public class LStatM {

	public LStatM() {

	}

	/**
	 * Base time for the level last matched; LevelStats.medalTime doubles it for limit 1 and
	 * triples it for limit 2.
	 */
	public float time = 0.0f;
	public int fails = 0;

	/**
	 * Tests levelno against 1 to 45 with separate ifs and no else, so only the block with the
	 * equal number runs. Any other value, including 46 to 60 that LStatE covers, leaves time and
	 * fails unchanged from the previous call, or at 0.0f and 0 on a new object.
	 */
	public void getStats(int levelno) {

		if (levelno == 1) {
			time = 35.0f;
			fails = 2;
		}

		if (levelno == 2) {
			time = 40.0f;
			fails = 3;
		}

		if (levelno == 3) {
			time = 50.0f;
			fails = 3;
		}

		if (levelno == 4) {
			time = 60.0f;
			fails = 3;
		}

		if (levelno == 5) {
			time = 70.0f;
			fails = 3;
		}

		if (levelno == 6) {
			time = 40.0f;
			fails = 3;
		}

		if (levelno == 7) {
			time = 45.0f;
			fails = 3;
		}

		if (levelno == 8) {
			time = 50.0f;
			fails = 3;
		}

		if (levelno == 9) {
			time = 65.0f;
			fails = 3;
		}

		if (levelno == 10) {
			time = 75.0f;
			fails = 4;
		}

		if (levelno == 11) {
			time = 30.0f;
			fails = 2;
		}

		if (levelno == 12) {
			time = 45.0f;
			fails = 3;
		}

		if (levelno == 13) {
			time = 60.0f;
			fails = 3;
		}

		if (levelno == 14) {
			time = 70.0f;
			fails = 4;
		}

		if (levelno == 15) {
			time = 80.0f;
			fails = 4;
		}

		if (levelno == 16) {
			time = 35.0f;
			fails = 2;
		}

		if (levelno == 17) {
			time = 40.0f;
			fails = 3;
		}

		if (levelno == 18) {
			time = 45.0f;
			fails = 3;
		}

		if (levelno == 19) {
			time = 55.0f;
			fails = 4;
		}

		if (levelno == 20) {
			time = 65.0f;
			fails = 4;
		}

		if (levelno == 21) {
			time = 30.0f;
			fails = 2;
		}

		if (levelno == 22) {
			time = 35.0f;
			fails = 3;
		}

		if (levelno == 23) {
			time = 45.0f;
			fails = 3;
		}

		if (levelno == 24) {
			time = 55.0f;
			fails = 3;
		}

		if (levelno == 25) {
			time = 75.0f;
			fails = 4;
		}

		if (levelno == 26) {
			time = 35.0f;
			fails = 3;
		}

		if (levelno == 27) {
			time = 45.0f;
			fails = 3;
		}

		if (levelno == 28) {
			time = 60.0f;
			fails = 3;
		}

		if (levelno == 29) {
			time = 80.0f;
			fails = 3;
		}

		if (levelno == 30) {
			time = 105.0f;
			fails = 3;
		}

		if (levelno == 31) {
			time = 30.0f;
			fails = 1;
		}

		if (levelno == 32) {
			time = 40.0f;
			fails = 2;
		}

		if (levelno == 33) {
			time = 50.0f;
			fails = 3;
		}

		if (levelno == 34) {
			time = 55.0f;
			fails = 5;
		}

		// Level 35 has a lower time than level 34 (50.0f against 55.0f) but more fails, 6, so its
		// medalFails(1) limit is (6+2)*(6+2) = 64.
		if (levelno == 35) {
			time = 50.0f;
			fails = 6;
		}

		if (levelno == 36) {
			time = 35.0f;
			fails = 1;
		}

		if (levelno == 37) {
			time = 50.0f;
			fails = 1;
		}

		if (levelno == 38) {
			time = 50.0f;
			fails = 2;
		}

		if (levelno == 39) {
			time = 55.0f;
			fails = 3;
		}

		if (levelno == 40) {
			time = 100.0f;
			fails = 5;
		}

		if (levelno == 41) {
			time = 40.0f;
			fails = 2;
		}

		if (levelno == 42) {
			time = 60.0f;
			fails = 3;
		}

		if (levelno == 43) {
			time = 65.0f;
			fails = 4;
		}

		if (levelno == 44) {
			time = 75.0f;
			fails = 5;
		}
		if (levelno == 45) {
			time = 115.0f;
			fails = 7;
		}

	}
}
