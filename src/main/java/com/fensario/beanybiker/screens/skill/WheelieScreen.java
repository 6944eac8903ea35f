/*
 * Runs an endless wheelie challenge: the constructor builds a biker on a start pad, one launch
 * slope and two mud ground strips, and each running update measures distance, drains a wheelie
 * timer and recycles terrain around the rider. When the timer runs out the right wheel's first
 * joint is destroyed, and the run ends once the bike reports bailed. On finish, updateFinished
 * saves the best distance and coins, and submits the best to the leaderboard, once per run. The
 * draw methods show distance and a timer bar whose width and red-to-green tint follow wheelTime.
 */
package com.fensario.beanybiker.screens.skill;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.levels.Ground;
import com.fensario.beanybiker.levels.Particle;
import com.fensario.beanybiker.levels.objects.Slope;
import com.fensario.beanybiker.levels.objects.Start;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class WheelieScreen extends BasicGameScreen {

	private static final String WHEELIE_LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";

	/**
	 * X of the rider when the last slope was spawned; starting at -150 makes the first spawn
	 * happen once the spine passes x 10 (-150 + 160).
	 */
	private float slopeDist = -150;
	private int distance = 0;

	/**
	 * Drops by one per running update while wheeling; 100 maps to a 200-wide, fully green bar.
	 */
	private float wheelTime = 100;

	private TextureRegion						mud;
	
	/**
	 * Makes the save and submit block in updateFinished run only on its first call.
	 */
	private boolean submitScore = true;

	public WheelieScreen(BeanyBiker game) {
		super(game);
		
		level.createBiker(new Vector2(5, 4), upgrade, profile);

		level.starts.add(new Start(level.world, level.rayHandler, 5, 4));
		level.slopes.add(new Slope(level.world, 12, 4, Slope.LEFT));

		Array<Vector2> points = new Array<Vector2>();
		// 257 points from x 0 to 512 at y -100; both strips share this array and are then moved
		// end to end, one at x -256 and one at x 256.
		for (int i = 0; i < 514; i += 2) {
			points.add(new Vector2(i, -100));
		}

		level.grounds.add(new Ground(level.world, points, Ground.MUD));
		level.grounds.add(new Ground(level.world, points, Ground.MUD));

		mud = new TextureRegion(Art.mud, 6, 0, 500, 64);
		
		Ground g = level.grounds.first();
		g.body.setTransform(-256, 100, 0);
		g.edge.setTransform(-256, 0, 0);

		Ground g2 = level.grounds.get(1);
		g2.body.setTransform(256, 100, 0);
		g2.edge.setTransform(256, 0, 0);

	}

	public void restart() {
		super.restart();
		// Restarting swaps in a fresh screen instead of resetting this one's fields.
		game.changeScreen(this, new WheelieScreen(game));
	}

	public void leaderboard() {
		super.leaderboard();
		// show google leaderboards
		if(game.actionResolver.getSignedInGPGS()) {
			game.actionResolver.getLeaderboardGPGS(WHEELIE_LEADERBOARD_ID);
		} else {
			game.actionResolver.loginGPGS();
		}
	}

	public void updateRunning(float delta) {
		super.updateRunning(delta);

		// Four world units make one metre, e.g. spine x 100 gives 25m; the clamp keeps the count
		// from going negative before the start.
		distance = (int) (level.doll.spine.getPosition().x / 4);
		if (distance < 0)
			distance = 0;
		
		// The timer drains only while right touch is held and the spine is past x 16, beyond the
		// first slope at x 12.
		if(level.bike.rightTouch && level.doll.spine.getPosition().x > 16) {
			wheelTime--;
		}
		
		if(wheelTime < 0) {
			// The bailout flag makes the joint break and smoke happen once; wheelTime is then
			// pinned at 0 so the bar stays empty.
			if(!level.bike.bailout) {
				level.world.destroyJoint(level.bike.rightWheel.getJointList().first().joint);
				level.generateParticles(level.bike.rightWheel.getPosition().x, level.bike.rightWheel.getPosition().y, Particle.SMOKE);
				level.bike.bailout = true;
			}
			wheelTime = 0;
		}
		
		// The run ends on bailed, a separate flag from the bailout set above.
		if(level.bike.bailed) {
			state = GAME_FINISHED;
		}

		for (int i = 0; i < level.grounds.size; i++) {

			Ground g = level.grounds.get(i);

			// A strip is moved 1024 ahead, twice its 512 width, once the rider is 610 past its x;
			// e.g. the strip at -256 triggers at x 354 and jumps to 768, just past the other
			// strip's end.
			if (level.doll.spine.getPosition().x > g.body.getPosition().x + 768 - 158) {
				g.body.setTransform(g.body.getPosition().x + 768 + 256, g.body.getPosition().y, 0);
				g.edge.setTransform(g.edge.getPosition().x + 768 + 256, g.edge.getPosition().y, 0);
			}
		}

		// Every 160 units of travel a new slope is placed 160 ahead of the rider.
		if (level.doll.spine.getPosition().x - slopeDist > 160) {
			level.slopes.add(new Slope(level.world, level.doll.spine.getPosition().x + 160, 4, Slope.LEFT));
			slopeDist = level.doll.spine.getPosition().x;
		}

		for (int i = 0; i < level.slopes.size; i++) {

			Slope slope = level.slopes.get(i);

			// Slopes more than 100 units behind are removed from both the physics world and the
			// list.
			if (slope.body.getPosition().x < level.doll.spine.getPosition().x - 100) {
				level.world.destroyBody(slope.body);
				level.slopes.removeIndex(i);
			}

		}
	}
	
	public void updateFinished(float delta) {
		super.updateFinished(delta);
		
		if(submitScore) {
			if(profile.wheelieDist < distance) {
				profile.wheelieDist = distance;
				newBest = true;
			}
			// Coins grow by every run's distance, while the score submitted below is the stored
			// best, not this run's distance.
			profile.coins += distance;
			game.getProfileManager().persist();
			
			game.actionResolver.submitScoreGPGS(profile.wheelieDist, WHEELIE_LEADERBOARD_ID);
			
			submitScore = false;
		}
		
		if(newBest) {
			// The record text shrinks by 0.5 per update down to scale 1, then one particle burst
			// fires at 620,280 next to the text drawn at 620,310.
			newBestSize -= 0.5f;
			
			if(newBestSize < 1) {
				newBestSize = 1;
				
				if(newBestSpark) {
					generateParticles(620, 280);
					newBestSpark = false;
				}
			}
		}
	}

	public void drawBackground() {
		super.drawBackground();

		batch.draw(Art.mudBG, -100, -110, 500, 350, 1000, 700, 1, 1, 0);
	}

	public void drawRunning(float delta) {
		super.drawRunning(delta);

		Art.font.draw(batch, "Distance: " + distance + "m", 10, vvy + 230);
		
		// E.g. wheelTime 50 gives alpha 0.5, a 100-wide bar tinted (0.5, 0.5, 0); at 0 it is pure
		// red.
		float alpha = wheelTime / 100f;
		
		batch.draw(Art.wheelSlim, 10, vvy + 135, 44, 44);
		
		batch.setColor(1 - alpha, alpha, 0, 1);
		batch.draw(Art.ticket, 60, vvy + 142, wheelTime * 2, 30);
		// Resets the batch tint so later draws are not coloured.
		batch.setColor(Color.WHITE);
	}

	public void drawPaused() {
		super.drawPaused();

		Art.bigfont.draw(batch, "Wheelie Time", 400, 460, 0, Align.center, false);
		Art.font.draw(batch, "Best: " + profile.wheelieDist + "m", 400, 340, 0, Align.center, false);

	}

	public void drawFinished(float delta) {
		super.drawFinished(delta);

		Art.bigfont.draw(batch, "Finished!", 400, 480, 0, Align.center, false);
		Art.font.draw(batch, "Best: " + profile.wheelieDist + "m", 400, 360, 0, Align.center, false);
		Art.font.draw(batch, "Distance: " + distance + "m", 400, 300, 0, Align.center, false);
		Art.font.draw(batch, "+" + distance + " coins", 400, 240, 0, Align.center, false);
		
		if(newBest) {
			// The shared font's scale is restored to 1 right after, or every later text would be
			// drawn at the animated size.
			Art.font.getData().setScale(newBestSize);
			Art.font.draw(batch, "New\nRecord!", 620, 310, 0, Align.center, false);
			Art.font.getData().setScale(1);
		}
	}

	public void drawLevel(float delta) {
		super.drawLevel(delta);
		
		// The level renderer's batch needs its own begin and end around these tile draws.
		render.batch.begin();

		for (int i = 0; i < level.grounds.size; i++) {
			Vector2 pos = level.grounds.get(i).edge.getPosition();
			
			// Ten 51.2-wide tiles span 512 units, the width of one strip, each 6.4 high and
			// centred 3.2 below the edge.
			for(int k = 0; k < 10; k++) {
				float x = pos.x + k * 51.2f;
				render.batch.draw(mud, x, pos.y - 3.2f, 51.2f, 6.4f);
			}
		}
		render.batch.end();
	}
}
