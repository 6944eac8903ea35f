/*
 * Holds one level's record, starting at fixed unplayed defaults.
 */
package com.fensario.beanybiker;

public class LevelData {
	
	public int level;
	public float bestTime;
	public int fails;
	public int medal;
	
	public LevelData(int level) {
		this.level = level;
		bestTime = 1200f;
		fails = 301;
		medal = 3;
	}
}
