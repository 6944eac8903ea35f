/*
 * Runs an endless distance mode in which the rider travels a corridor between a spiked floor and a
 * spiked ceiling, picking up rocket powerups. updateRunning measures distance from the ragdoll's
 * spine and ends the run on a bail. It also streams terrain by building a floor and roof segment
 * ahead and destroying the oldest, so two of each stay alive. Rockets are added one at a time
 * ahead of the player and removed once far behind. In the finished state, updateFinished records
 * score and coins once, then animates the record label that drawFinished scales.
 */
package com.fensario.beanybiker.screens.skill;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.levels.Ground;
import com.fensario.beanybiker.levels.Roof;
import com.fensario.beanybiker.levels.objects.Power;
import com.fensario.beanybiker.levels.objects.Slope;
import com.fensario.beanybiker.levels.objects.Start;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class BoostScreen extends BasicGameScreen {

	/**
	 * Spine x divided by 4, clamped at 0.
	 */
	private int distance = 0;
	private int maxDist = 0;

	/**
	 * X of the next rocket to pass; it starts at the second rocket placed in the constructor.
	 */
	private float rocketDist = 210;

	/**
	 * Start x of the newest terrain segment. A segment covers x from its start to start+566, so
	 * segments 560 apart overlap slightly.
	 */
	private int groundDist = 460;

	/**
	 * Cleared after the first finished frame, so score, coins and leaderboard submission happen
	 * once.
	 */
	private boolean submitScore = true;
	
	public BoostScreen(BeanyBiker bb) {
		super(bb);
		
		level.createBiker(new Vector2(5, 8), upgrade, profile);
		
		level.starts.add(new Start(level.world, level.rayHandler, 5, 8));
		
		level.slopes.add(new Slope(level.world, 0, 0, Slope.BOX));
		level.slopes.add(new Slope(level.world, 12, 0, Slope.BOX));
		
		level.powers.add(new Power(level.world, 15, 8, Power.ROCKET, 10));
		level.powers.add(new Power(level.world, 210, 60, Power.ROCKET, 10));
		
		generateGround(-100, 0, 0);
		generateGround(460, 0, 0);
		generateRoof(-100, 0, 0);
		generateRoof(460, 0, 0);
	}
	
	private void generateGround(int startX, int addY, int addGap) {
		Array<Vector2> origins = new Array<Vector2>();
		
		// Samples every 2 units, so with an even start x%80 lands exactly on 0 and 20, where
		// vertical spike walls go. For example, at x=160 with no difficulty, mod160 is 0 so y=80,
		// and the rising wall adds points 0, 2, …, 76 below edge 77.
		for (int x = startX; x < startX + 568;  x += 2) {
			float mod80 = x % 80;
			float mod160 = x % 160;
			int j = 0;
			if (x < 80) {
				origins.add(new Vector2(x, 0));
			} else if (mod80 >= 0 && mod80 <= 20) {
				// Spike height alternates every 80 units
				int y = 80 + addY + addGap;
				if (mod160 >= 80) {
					y = 40 - addY + addGap;
				}
				int edge = y - 3;
				if (mod80 == 0) {
					// Rising side of the spike
					for (; j < edge; j += 2) {
						origins.add(new Vector2(x, j));
					}
				} else if (mod80 == 20) {
					// Falling side of the spike
					for (; edge > 0; edge -= 2) {
						origins.add(new Vector2(x, edge));
					}
				} else {
					origins.add(new Vector2(x, y));
				}
			} else {
				origins.add(new Vector2(x, 0));
			}
		}
		
		level.grounds.add(new Ground(level.world, origins, Ground.SPIKE));
	}
	
	private void generateRoof(int startX, int addY, int addGap) {
		Array<Vector2> origins = new Array<Vector2>();
		
		for (int x = startX; x < startX + 568;  x += 2) {
			float mod80 = x % 80;
			float mod160 = x % 160;
			int j = 160;
			if (x < 80) {
				origins.add(new Vector2(x, 160));
			} else if (mod80 >= 0 && mod80 <= 20) {
				// Spike depth alternates every 80 units
				int y = 120 + addY - addGap;
				if (mod160 >= 80) {
					y = 80 - addY - addGap;
				}
				int edge = y + 3;
				if (mod80 == 0) {
					// Descending side of the spike
					for (; j > edge; j -= 2) {
						origins.add(new Vector2(x, j));
					}
				} else if (mod80 == 20) {
					// Ascending side of the spike
					for (; edge < 160; edge += 2) {
						origins.add(new Vector2(x, edge));
					}
				} else {
					origins.add(new Vector2(x, y));
				}
			} else {
				origins.add(new Vector2(x, 160));
			}
		}
		
		level.roofs.add(new Roof(level.world, origins, Roof.SPIKE));
	}
	
	private void destroyGround(int index) {
		// Each Ground owns two world bodies; both are destroyed before the entry leaves the array.
		Body edge = level.grounds.get(index).edge;
		level.world.destroyBody(edge);
		
		Body body = level.grounds.get(index).body;
		level.world.destroyBody(body);
		
		level.grounds.removeIndex(index);
	}
	
	private void destroyRoof(int index) {
		Body edge = level.roofs.get(index).edge;
		level.world.destroyBody(edge);
		
		Body body = level.roofs.get(index).body;
		level.world.destroyBody(body);
		
		level.roofs.removeIndex(index);
	}
	
	@Override
	public void restart() {
		super.restart();
		
		// Restarting builds a fresh screen, so terrain, rockets and distance all reset.
		game.changeScreen(this, new BoostScreen(game));
	}
	
	@Override
	public void leaderboard() {
		super.leaderboard();
		
		if (game.actionResolver.getSignedInGPGS()) {
			game.actionResolver.getLeaderboardGPGS("LEADERBOARD_ID_PLACEHOLDER");
		}
		else {
			game.actionResolver.loginGPGS();
		}
	}
	
	@Override
	public void updateRunning (float dt) {
		super.updateRunning(dt);
		
		// Distance travelled by the rider
		distance = (int) (level.doll.spine.getPosition().x / 4);
		
		// Below -1 the rider is behind the start, which forces a bail; the clamp keeps the shown
		// distance from going negative.
		if (distance < -1)
			level.bike.bailout = true;
		if (distance < 0) distance = 0;
		if (maxDist < distance) maxDist = distance;
		
		// Falling too far behind the best distance ends the run
		if (distance + 40 < maxDist)
			level.bike.bailout = true;

		// Once the bike has bailed, the game is finished
		if (level.bike.bailed) {
			state = GAME_FINISHED;
		}
		
		float playerX = level.doll.spine.getPosition().x;
		
		// The first trigger comes when playerX passes 740: groundDist becomes 1020 and the segment
		// at -100, index 0, is destroyed.
		if (playerX - 280 > groundDist) {
			groundDist += 560;
			
			// At maxDist 1250, addY is 12 and addGap hits its cap of 5; addY caps at 30 from 3000.
			int addY = maxDist / 100;
			if (addY > 30) addY = 30;
			int addGap = maxDist / 250;
			if (addGap > 5) addGap = 5;
			generateGround(groundDist, addY, addGap);
			generateRoof(groundDist, addY, addGap);
			destroyGround(0);
			destroyRoof(0);
		}

		// When the player reaches a boost powerup, add another one farther ahead
		if (playerX > rocketDist) {
			// In higher distances, space the powerups farther apart
			if (maxDist > 500)
				rocketDist += 320;
			else
				rocketDist += 160;
			// From 210, the next rocket goes at 370, or 530 once maxDist exceeds 500.
			level.powers.add(new Power(level.world, rocketDist, 60, Power.ROCKET, 10));
		}
		
		for (int i = 0; i < level.powers.size; i++) {
			Power power = level.powers.get(i);
			if (playerX > power.body.getPosition().x + 160) {
				level.world.destroyBody(power.body);
				level.powers.removeIndex(i);
			}
		}
	}
	
	@Override
	public void updateFinished (float dt) {
		super.updateFinished(dt);
		
		if (submitScore) {
			// highScore2 holds this mode's best; coins grow by the run's distance either way
			// before the profile is persisted.
			if (profile.highScore2 < distance) {
				profile.highScore2 = distance;
				newBest = true;
			}
			
			profile.coins += distance;
			
			game.getProfileManager().persist();
			
			game.actionResolver.submitScoreGPGS(profile.highScore2, "LEADERBOARD_ID_PLACEHOLDER");
			
			submitScore = false;
		}
		// Shrinks 0.5 per frame from 10, reaching 1 after 18 frames, when one particle burst fires
		// beside the label.
		if (newBest) {
			newBestSize -= 0.5f;
			if (newBestSize < 1) {
				newBestSize = 1;
				if (newBestSpark) {
					generateParticles(620, 280);
					newBestSpark = false;
				}
			}
		}
	}

	@Override
	public void drawBackground() {
		super.drawBackground();

		batch.draw(Art.mudBG, -100, -110, 500, 350, 1000, 700, 1, 1, 0);
	}
	
	@Override
	public void drawRunning(float dt) {
		super.drawRunning(dt);
		
		Art.font.draw(batch, "Distance: " + distance + "m", 10, vvy + 230);
	}
	
	@Override
	public void drawPaused() {
		super.drawPaused();
		
		Art.bigfont.draw(batch, "Boosty Biker", 400, 460, 0, Align.center, false);
		Art.font.draw(batch, "Best: " + profile.highScore2 + "m", 400, 340, 0, Align.center, false);
	}
	
	@Override
	public void drawFinished (float dt) {
		super.drawFinished(dt);
		
		Art.bigfont.draw(batch, "Finished!", 400, 480, 0, Align.center, false);
		Art.font.draw(batch, "Best: " + profile.highScore2 + "m", 400, 360, 0, Align.center, false);
		Art.font.draw(batch, "Distance: " + distance + "m", 400, 300, 0, Align.center, false);
		Art.font.draw(batch, "+" + distance + " coins", 400, 240, 0, Align.center, false);
		
		if (newBest) {
			// The font scale is shared, so it is reset to 1 straight after the label.
			Art.font.getData().setScale(newBestSize);
			Art.font.draw(batch, "New\nRecord!", 620, 310, 0, Align.center, false);
			Art.font.getData().setScale(1);
		}
	}

	@Override
	public void drawLevel(float dt) {
		super.drawLevel(dt);
	}
}
