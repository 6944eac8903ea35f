/*
 * Holds the target time and allowed fail count for each of 60 levels, looked up by level number,
 * for the difficulty that LevelStats selects with d == 1. A caller runs getStats(levelno) and then
 * reads the public time and fails fields, so the call must come before the read. LevelStats copies
 * both values into its own fields. Its getMedal gives the best result for a time strictly below
 * time with fails at or below fails, and the next result for under double the time with at most
 * (fails+2) squared fails.
 */
package com.fensario.beanybiker.levels.data;

public class LStatE {

	public LStatE() {

	}

	/**
	 * Target time for the looked-up level, in the same unit as the player time passed to
	 * LevelStats.getMedal; it stays 0.0f until getStats matches a level.
	 */
	public float time = 0.0f;
	/**
	 * Allowed fails for the looked-up level; for level 1 it becomes 2, so LevelStats.medalFails(1)
	 * gives (2+2)*(2+2) = 16.
	 */
	public int fails = 0;

	/**
	 * Checks levelno against each number from 1 to 60 in turn. The tests are independent ifs, but
	 * at most one can match, so the result comes from the single block for that number. A levelno
	 * of 0, a negative number or anything above 60 matches none and leaves both fields as they
	 * were: 0.0f and 0 on a fresh object, or the previous level's values on a reused one.
	 */
	public void getStats(int levelno) {

		// Level 1 gives 25.0f with 2 fails. Under LevelStats.getMedal a run of 24.9 with 2 fails
		// scores 0, while 40.0 with 5 fails scores 1 because it is under 50.0 and within 16.
		if (levelno == 1) {
			time = 25.0f;
			fails = 2;
		}

		if (levelno == 2) {
			time = 35.0f;
			fails = 3;
		}

		if (levelno == 3) {
			time = 50.0f;
			fails = 3;
		}

		if (levelno == 4) {
			time = 50.0f;
			fails = 3;
		}

		if (levelno == 5) {
			time = 60.0f;
			fails = 3;
		}

		if (levelno == 6) {
			time = 45.0f;
			fails = 2;
		}

		if (levelno == 7) {
			time = 50.0f;
			fails = 3;
		}
		if (levelno == 8) {
			time = 60.0f;
			fails = 3;
		}
		if (levelno == 9) {
			time = 75.0f;
			fails = 4;
		}
		if (levelno == 10) {
			time = 80.0f;
			fails = 4;
		}

		if (levelno == 11) {
			time = 35.0f;
			fails = 2;
		}

		if (levelno == 12) {
			time = 60.0f;
			fails = 3;
		}
		if (levelno == 13) {
			time = 60.0f;
			fails = 3;
		}
		if (levelno == 14) {
			time = 65.0f;
			fails = 3;
		}
		if (levelno == 15) {
			time = 75.0f;
			fails = 3;
		}

		if (levelno == 16) {
			time = 50.0f;
			fails = 2;
		}
		if (levelno == 17) {
			time = 60.0f;
			fails = 3;
		}
		if (levelno == 18) {
			time = 65.0f;
			fails = 3;
		}
		if (levelno == 19) {
			time = 75.0f;
			fails = 4;
		}
		if (levelno == 20) {
			time = 80.0f;
			fails = 4;
		}

		if (levelno == 21) {
			time = 60.0f;
			fails = 2;
		}
		if (levelno == 22) {
			time = 50.0f;
			fails = 2;
		}
		if (levelno == 23) {
			time = 60.0f;
			fails = 3;
		}
		if (levelno == 24) {
			time = 80.0f;
			fails = 3;
		}
		if (levelno == 25) {
			time = 110.0f;
			fails = 4;
		}

		if (levelno == 26) {
			time = 60.0f;
			fails = 2;
		}
		if (levelno == 27) {
			time = 80.0f;
			fails = 2;
		}
		if (levelno == 28) {
			time = 80.0f;
			fails = 2;
		}
		if (levelno == 29) {
			time = 115.0f;
			fails = 2;
		}
		if (levelno == 30) {
			time = 130.0f;
			fails = 3;
		}

		if (levelno == 31) {
			time = 60.0f;
			fails = 2;
		}
		if (levelno == 32) {
			time = 70.0f;
			fails = 2;
		}
		if (levelno == 33) {
			time = 100.0f;
			fails = 2;
		}
		if (levelno == 34) {
			time = 110.0f;
			fails = 2;
		}
		if (levelno == 35) {
			time = 120.0f;
			fails = 2;
		}

		if (levelno == 36) {
			time = 60.0f;
			fails = 2;
		}
		if (levelno == 37) {
			time = 70.0f;
			fails = 2;
		}
		if (levelno == 38) {
			time = 85.0f;
			fails = 2;
		}
		if (levelno == 39) {
			time = 90.0f;
			fails = 2;
		}
		if (levelno == 40) {
			time = 110.0f;
			fails = 2;
		}

		if (levelno == 41) {
			time = 70.0f;
			fails = 2;
		}
		if (levelno == 42) {
			time = 85.0f;
			fails = 2;
		}
		if (levelno == 43) {
			time = 115.0f;
			fails = 2;
		}
		if (levelno == 44) {
			time = 120.0f;
			fails = 2;
		}
		if (levelno == 45) {
			time = 140.0f;
			fails = 3;
		}

		if (levelno == 46) {
			time = 30.0f;
			fails = 1;
		}
		if (levelno == 47) {
			time = 40.0f;
			fails = 1;
		}
		if (levelno == 48) {
			time = 50.0f;
			fails = 2;
		}
		if (levelno == 49) {
			time = 45.0f;
			fails = 1;
		}
		if (levelno == 50) {
			time = 70.0f;
			fails = 2;
		}

		if (levelno == 51) {
			time = 25.0f;
			fails = 1;
		}
		if (levelno == 52) {
			time = 40.0f;
			fails = 1;
		}
		if (levelno == 53) {
			time = 55.0f;
			fails = 1;
		}
		if (levelno == 54) {
			time = 55.0f;
			fails = 2;
		}
		if (levelno == 55) {
			time = 70.0f;
			fails = 2;
		}
		
		if (levelno == 56) {
			time = 35.0f;
			fails = 1;
		}
		if (levelno == 57) {
			time = 50.0f;
			fails = 1;
		}
		if (levelno == 58) {
			time = 55.0f;
			fails = 1;
		}
		if (levelno == 59) {
			time = 65.0f;
			fails = 1;
		}
		if (levelno == 60) {
			time = 80.0f;
			fails = 2;
		}
		
		
		
	}

}
