/*
 * Runs a tower round on a loaded level layout, with the base class told not to control the camera
 * and the longer boxes given extra health. Every running update drains level.brokenBoxes into the
 * score by box type, spawns a floating score text at each box's screen position and destroys the
 * box body. The camera is moved once per running draw by cameraControl, which follows the rider
 * until the bail or the tower's end and then pans and zooms out. The first finished update saves
 * the best score, pays score / 5 coins and submits the best score once, and each finished update
 * puts the boxes to sleep.
 */
package com.fensario.beanybiker.screens.skill;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.levels.TextPop;
import com.fensario.beanybiker.levels.objects.Box;
import com.fensario.beanybiker.services.LevelLoader;
import com.fensario.beanybiker.services.LevelTemplate;
import com.fensario.beanybiker.services.OrthographicCameraWithVirtualViewport;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Tower mode scores boxes handed to level.brokenBoxes. The round ends once the bailed rider has
 * waited out more than 5 seconds with the boxes settled.
 */
public class TowerScreen extends BasicGameScreen
{
	private int score = 0;
	private Array<TextPop> texts = new Array<TextPop>();
	private float bailTime = 0;
	private boolean submitScore = true;
	private LevelLoader lLoader;
	private LevelTemplate lTemplate;

	public TowerScreen(BeanyBiker game)
	{
		super(game);

		lLoader = new LevelLoader(0, 2);
		lTemplate = lLoader.retrieveLevel();

		level.createObjects(lTemplate.objects);
		level.createBiker(level.starts.first().body.getPosition(), upgrade, profile);
		// With base camera control off, cameraControl is what moves the camera on each running
		// draw.
		controlCam = false;
		level.boxCount = true;
		// give the longer boxes extra health
		for (int i = 0; i < level.boxes.size; i++)
		{
			// Setting both the maximum and the current health makes these boxes start at full
			// 1000.
			if (level.boxes.get(i).type == Box.LONGER)
			{
				level.boxes.get(i).maxHealth = 1000;
				level.boxes.get(i).health = 1000;
			}
		}

	}

	@Override
	public void restart()
	{
		super.restart();

		game.changeScreen(this, new TowerScreen(game));

	}

	@Override
	public void leaderboard()
	{
		super.leaderboard();
		if (game.actionResolver.getSignedInGPGS())
		{
			game.actionResolver.getLeaderboardGPGS("CgkItJ-joe4DEAIQCA");
		} else
		{
			game.actionResolver.loginGPGS();
		}
	}

	@Override
	public void updateRunning(float delta)
	{
		super.updateRunning(delta);

		if (level.bike.bailed)
		{
			// Without a hold the round ends 5 seconds after the bail; if boxes keep moving until 8
			// seconds after it, the round ends about 3 seconds later.
			bailTime += delta;

			// While boxes are pending in brokenBoxes or any box moves faster than 1, the timer is held
			// at 2. The round therefore ends only after 3 more seconds of calm.
			if (level.brokenBoxes.size > 0)
			{
				// boxes collided, keep waiting
				bailTime = 2;
			}
			for (int i = 0; i < level.boxes.size; i++)
			{
				if (level.boxes.get(i).body.getLinearVelocity().len() > 1)
				{
					// boxes are still moving, keep waiting
					bailTime = 2;
				}
			}
		}

		// update score
		updateScore();

		if (bailTime > 5)
		{
			state = GAME_FINISHED;
		}
	}

	@Override
	public void updateFinished(float delta)
	{
		super.updateFinished(delta);

		if (submitScore)
		{
			if (profile.highScore1 < score)
			{
				// newbest
				profile.highScore1 = score;
				newBest = true;
			}

			// add coins
			profile.coins += score / 5;

			game.getProfileManager().persist();

			// submit score
			game.actionResolver.submitScoreGPGS(profile.highScore1, "CgkItJ-joe4DEAIQCA");
			submitScore = false;
		}

		if (newBest)
		{
			newBestSize -= 0.5f;
			if (newBestSize < 1)
			{
				newBestSize = 1;
				if (newBestSpark)
				{
					generateParticles(620, 280);
					newBestSpark = false;
				}

			}
		}

		// update boxes to not move
		for (int i = 0; i < level.boxes.size; i++)
		{
			// Sleeping bodies keep the boxes still behind the results, and this is repeated on
			// every finished update.
			level.boxes.get(i).body.setAwake(false);
		}

	}

	@Override
	public void drawBackground()
	{
		super.drawBackground();

		batch.setColor(1, 1, 1, 0.25f);
		batch.draw(Art.stairBG, -100, -110, 500, 350, 1000, 700, 1, -1, 0);
		batch.setColor(Color.WHITE);
	}

	@Override
	public void drawRunning(float delta)
	{
		super.drawRunning(delta);
		// The camera is positioned here during drawing, not in updateRunning.
		cameraControl();

		// Draw score
		Art.font.draw(batch, "Score: " + score, 10, vvy + 230);

		// Draw text pop
		renderTextPop(delta);

	}

	@Override
	public void drawPaused()
	{
		// The texts are drawn without being updated, so they freeze in place, and the base pause
		// drawing is layered over them.
		for (int i = 0; i < texts.size; i++)
		{
			texts.get(i).render(batch);
		}
		super.drawPaused();

		Art.bigfont.draw(batch, "Tower Tumble", 400, 460, 0, Align.center, false);
		Art.font.draw(batch, "Best Score: " + profile.highScore1, 400, 340, 0, Align.center, false);
	}

	@Override
	public void drawFinished(float delta)
	{
		super.drawFinished(delta);

		Art.bigfont.draw(batch, "Finished!", 400, 480, 0, Align.center, false);
		Art.font.draw(batch, "Best Score: " + profile.highScore1, 400, 360, 0, Align.center, false);

		Art.font.draw(batch, "Score: " + score, 400, 300, 0, Align.center, false);
		// The coin line uses the same integer division as the payout.
		Art.font.draw(batch, "+" + (score / 5) + " coins", 400, 240, 0, Align.center, false);

		if (newBest)
		{
			Art.font.getData().setScale(newBestSize);
			Art.font.draw(batch, "New\nRecord!", 620, 310, 0, Align.center, false);
			Art.font.getData().setScale(1);
		}
	}

	private void updateScore()
	{
		// BOMB gives 25, LONG 50, LONGER 100 and BIG 200; a box of any other type scores nothing
		// but is still destroyed.
		for (int i = 0; i < level.brokenBoxes.size; i++)
		{
			Box b = level.brokenBoxes.get(i);

			// The position is read before the body is destroyed below.
			Vector2 pos = convertBoxPos(b.body.getPosition());

			if (b.type == Box.BOMB)
			{
				score = score + 25;
				texts.add(new TextPop(pos.x, pos.y, "25"));
			}

			if (b.type == Box.LONG)
			{
				score = score + 50;
				texts.add(new TextPop(pos.x, pos.y, "50"));
			}
			if (b.type == Box.LONGER)
			{
				score = score + 100;
				texts.add(new TextPop(pos.x, pos.y, "100"));
			}
			if (b.type == Box.BIG)
			{
				score = score + 200;
				texts.add(new TextPop(pos.x, pos.y, "200"));
			}

			// The body is destroyed in the world before the box leaves brokenBoxes.
			level.world.destroyBody(b.body);
			level.brokenBoxes.removeIndex(i);
		}
	}

	private void cameraControl()
	{

		// CAMERA FOLLOW RAGDOLL
		render.rax = 150;
		render.ray = 105;
		OrthographicCameraWithVirtualViewport cam = render.camera;
		float xPos = level.doll.spine.getPosition().x;

		// zoom offset
		float zoomOff = (cam.zoom - 1) * 20;

		// While following, the zoom grows with x: x = 110 gives (60 / 120) * 2 + 1 = 2, x = 170
		// gives 3, and x below 50 gives less than 1, which is clamped to 1 below.
		if (xPos < 170)
		{

			// no bail
			if (!level.bike.bailed)
			{
				// follow doll
				cam.position.set(xPos + 20 + zoomOff, cam.position.y, 0);
				// zoom out
				cam.zoom = ((xPos - 50) / 120) * 2 + 1;

			} else
			{
				// zoom out
				// check cam pos
				if (cam.position.x < 280)
				{
					cam.position.set(cam.position.x + 0.5f, cam.position.y, 0);
				} else
				{
					cam.position.set(280, cam.position.y, 0);
				}
				cam.zoom += 0.005f;

			}
		} else
		{
			// pan out after the tower
			if (cam.position.x < 280)
			{
				cam.position.set(cam.position.x + 0.5f, cam.position.y, 0);
			} else
			{
				cam.position.set(280, cam.position.y, 0);
			}
			// Past x 170 the zoom jumps straight to the cap while the pan continues toward x 280.
			cam.zoom = 3;
		}

		// find cam.position.y
		float center = 40;

		// The height is fixed at 40 plus the zoom offset, so at zoom 3 the camera sits at y 80.
		cam.position.set(cam.position.x, center + zoomOff, 0);

		// limit zoom
		if (cam.zoom > 3)
		{
			cam.zoom = 3;
		}

		if (cam.zoom < 1)
		{
			cam.zoom = 1;
		}

		// move background with the camera
		render.bg.move(cam.position.x, cam.position.y);
	}

	private void renderTextPop(float delta)
	{
		// Each text is advanced and drawn, and the ones flagged for removal are taken off the
		// list.
		for (int i = 0; i < texts.size; i++)
		{

			TextPop t = texts.get(i);
			t.update(delta);
			t.render(batch);
			if (t.remove)
			{
				texts.removeIndex(i);
			}
		}
	}

	private Vector2 convertBoxPos(Vector2 pos)
	{
		// convert body pos to screen pos
		float wx = render.camera.position.x - render.camera.zoom * 40;
		float wy = render.camera.position.y - render.camera.zoom * 24;

		// The view maps to 800 by 480 screen units, 10 per world unit at zoom 1; with camera x 100
		// at zoom 2, wx = 20 and a box at x 60 lands at (40) * 5 = 200.
		float sx = (pos.x - wx) * (800 / (render.camera.zoom * 80));
		float sy = (pos.y - wy) * (480 / (render.camera.zoom * 48));

		return new Vector2(sx, sy);
	}
}
