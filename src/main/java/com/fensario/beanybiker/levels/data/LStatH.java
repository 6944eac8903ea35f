/*
 * Supplies the target time and allowed fails for levels 1 to 30 of the difficulty LevelStats
 * selects with d == 3, through getStats(levelno) followed by reads of the public time and fails
 * fields.
 */
package com.fensario.beanybiker.levels.data;

public class LStatH {

	public LStatH() {

	}

	public float time = 0.0f;
	public int fails = 0;

	/**
	 * Sets both fields from the one block matching levelno; a number outside 1 to 30 matches none,
	 * so time and fails keep their earlier values, which are 0.0f and 0 on a new object.
	 */
	public void getStats(int levelno) {

		if (levelno == 1) {
			time = 34.0f;
			fails = 1;
		}

		if (levelno == 2) {
			time = 30.0f;
			fails = 1;
		}

		if (levelno == 3) {
			time = 45.0f;
			fails = 2;
		}

		if (levelno == 4) {
			time = 44.0f;
			fails = 2;
		}

		if (levelno == 5) {
			time = 40.0f;
			fails = 2;
		}

		if (levelno == 6) {
			time = 32.0f;
			fails = 2;
		}

		if (levelno == 7) {
			time = 34.0f;
			fails = 2;
		}

		if (levelno == 8) {
			time = 43.0f;
			fails = 2;
		}

		if (levelno == 9) {
			time = 46.0f;
			fails = 2;
		}

		if (levelno == 10) {
			time = 60.0f;
			fails = 3;
		}

		if (levelno == 11) {
			time = 36.0f;
			fails = 2;
		}

		if (levelno == 12) {
			time = 40.0f;
			fails = 2;
		}

		if (levelno == 13) {
			time = 51.0f;
			fails = 2;
		}

		if (levelno == 14) {
			time = 52.0f;
			fails = 2;
		}

		if (levelno == 15) {
			time = 80.0f;
			fails = 3;
		}

		if (levelno == 16) {
			time = 36.0f;
			fails = 1;
		}

		if (levelno == 17) {
			time = 50.0f;
			fails = 2;
		}

		if (levelno == 18) {
			time = 60.0f;
			fails = 2;
		}

		if (levelno == 19) {
			time = 70.0f;
			fails = 3;
		}

		if (levelno == 20) {
			time = 80.0f;
			fails = 3;
		}

		if (levelno == 21) {
			time = 50.0f;
			fails = 2;
		}

		if (levelno == 22) {
			time = 65.0f;
			fails = 2;
		}

		if (levelno == 23) {
			time = 70.0f;
			fails = 3;
		}

		if (levelno == 24) {
			time = 100.0f;
			fails = 4;
		}

		if (levelno == 25) {
			time = 120.0f;
			fails = 5;
		}

		if (levelno == 26) {
			time = 80.0f;
			fails = 2;
		}

		if (levelno == 27) {
			time = 90.0f;
			fails = 3;
		}

		if (levelno == 28) {
			time = 170.0f;
			fails = 5;
		}

		if (levelno == 29) {
			time = 190.0f;
			fails = 7;
		}

		// Level 30 has the largest values here, 270.0f and 8, giving LevelStats limits of 540.0f
		// for medalTime(1) and (8+2)*(8+2) = 100 for medalFails(1).
		if (levelno == 30) {
			time = 270.0f;
			fails = 8;
		}

	}

}
