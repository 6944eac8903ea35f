package com.fensario.beanybiker.levels.data;

public class LevelStats {

	public LevelStats() {

	}

	public LevelStats(int difficulty, int levelno) {

		getStats(difficulty, levelno);

	}

	public float time = 0.0f;
	public int fails = 0;
	
	private LStatE easy = new LStatE();
	private LStatM medium = new LStatM();
	private LStatH hard = new LStatH();

	

	/**
	 * A difficulty other than 1 to 3 leaves time and fails unchanged. The tables are reused, so an
	 * out-of-range level copies that table's last values.
	 */
	public void getStats(int d, int levelno) {

		if (d == 1) {

			easy.getStats(levelno);

			time = easy.time;
			fails = easy.fails;

		}

		if (d == 2) {
			medium.getStats(levelno);

			time = medium.time;
			fails = medium.fails;

		}

		if (d == 3) {
			
			hard.getStats(levelno);

			time = hard.time;
			fails = hard.fails;

		}
	

		

	}

	/**
	 * With base 25 and 2 fails: 24 s and 2 fails gives 0, 40 s and 10 fails gives 1, 60 s gives 2.
	 */
	public int getMedal(float time, int fails) {
		
		/* Medal Codes
		   0 Within the base time and fails
		   1 Within medalTime(1) and medalFails(1)
		   2 Outside those limits
		   3 Outside those limits with a time of 1200 or more
		*/
		
		int medal = 1;
				
		if ((time < this.time) && fails <= this.fails ) {
			medal = 0;
		} else if (!(time < this.medalTime(1) && fails <= this.medalFails(1))) {
			medal = time < 1200.0f ? 2 : 3;
		}
		
		return medal;
	}

	public float medalTime(int n) {
		// returns the limit time for level 0, 1 or 2
		float t = 0.0f;
		
		if (n==0) { t=this.time;	 } 
		if (n==1) { t=this.time + this.time; } // twice the time 
		if (n==2) { t=this.time + (this.time * 2); } // 3 times the time

		return t;

	}
	
	public int medalFails(int n) {
		int f = 0;
		
		if (n==0) { f=this.fails; } 
		// For 2 base fails the limit is 16.
		if (n==1) { f=(this.fails+2)*(this.fails+2); } // square formula, grows progressively
		if (n==2) { f=(this.fails+4)*(this.fails+4); }
		
		
		return f;
	}

}
