package com.fensario.beanybiker.screens.skill;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.assets.Audio.SoundFile;
import com.fensario.beanybiker.assets.MusicPlayer.MusicFile;
import com.fensario.beanybiker.levels.Level;
import com.fensario.beanybiker.levels.LevelRenderer;
import com.fensario.beanybiker.levels.Particle;
import com.fensario.beanybiker.levels.objects.Power;
import com.fensario.beanybiker.screens.BasicScreen;
import com.fensario.beanybiker.screens.SkillScreen;
import com.fensario.beanybiker.services.TouchTester;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Base for skill screens: update and draw branch on state, so subclasses override the state hooks
 * instead of render.
 */
public class BasicGameScreen extends BasicScreen implements InputProcessor {
	
	public static final int GAME_START = 0;
	public static final int GAME_RUNNING = 1;
	public static final int GAME_PAUSED = 2;
	public static final int GAME_FINISHED = 3;
	
	public Level level;
	public LevelRenderer render;
	public int state;
	public float goTime = 0;
	
	//bounds for buttons
	public Rectangle pauseBounds;
	public Rectangle resumeBounds;
	public Rectangle restartBounds;
	public Rectangle quitBounds;
	public Rectangle retryBounds;
	public Rectangle exitBounds;
	public Rectangle lbBounds;
	public Rectangle leftBounds;
	public Rectangle rightBounds;
	public Rectangle bailBounds;

	public boolean controlCam = true;
	public boolean newBest = false;
	public float newBestSize = 10;
	public boolean newBestSpark = true;
	private Array<Particle> particles = new Array<Particle>();

	private boolean touched = false;
	public boolean startSound = true;

	private Rectangle touchBound = null;
	public Array<Rectangle> buttons = new Array<Rectangle>();
	
	public BasicGameScreen (BeanyBiker bb) {
		super(bb);
        Gdx.input.setInputProcessor(this);

		level = new Level();
		render = new LevelRenderer(level);
		// GAME_START hooks run only if a subclass sets state back to it.
		state = GAME_RUNNING; // Always immediately start the game
		
		pauseBounds = new Rectangle(720, 400, 60, 60);
		resumeBounds = new Rectangle(285, 200, 80, 80);
		restartBounds = new Rectangle(435, 200, 80, 80);
		quitBounds = new Rectangle(585, 200, 80, 80);
		retryBounds = new Rectangle(360, 100, 80, 80);
		exitBounds = new Rectangle(540, 100, 80, 80);
		lbBounds = new Rectangle(135, 200, 80, 80);
		leftBounds = new Rectangle(-50, -50, 200, 200);
		rightBounds = new Rectangle(650, -50, 200, 200);
		bailBounds = new Rectangle(700, 150, 100, 100);
		
		buttons.add(pauseBounds);
		buttons.add(resumeBounds);
		buttons.add(restartBounds);
		buttons.add(quitBounds);
		buttons.add(retryBounds);
		buttons.add(exitBounds);
		buttons.add(lbBounds);
	}
	
	// Handles all basic rendering
	@Override
	public void render (float delta) {
		// Base screen rendering
		super.render(delta);

		// Update objects
		update(delta);
		// Draw objects
		draw(delta);
		
		// Polled after update and draw, so the frame is finished before quitting.
		if (Gdx.input.isKeyPressed(Keys.BACK)) quit();
	}
	
	// Basic restart
	public void restart() {
		// Resetting goTime brings back the GO! text and the one-second window.
		goTime = 0;
		newBest = false;
		newBestSize = 10;
		newBestSpark = true;
		while (particles.size > 0) {
			for (int i = 0; i < particles.size; i++) {
				particles.removeIndex(i);
			}
		}
	}
	
	// Basic quit
	public void quit() {
		game.changeScreen(this, new SkillScreen(game));
	}
	
	private void update (float dt) {
		if (state == GAME_START) 
			updateStart(dt);
		else if (state == GAME_RUNNING)
			updateRunning(dt);
		else if (state == GAME_PAUSED)
			updatePaused();
		else if (state == GAME_FINISHED) 
			updateFinished(dt);
	}
	
	// Updates the level before the game starts; can be overridden
	public void updateStart(float dt) {
		
		level.update(dt);
	}
	
	// The main part of the update loop - all input is taken care of here and the game state is always checked
	public void updateRunning(float dt) {
		// Without waiting, play startup sounds
		if (goTime < 1) {
			goTime += dt;
			// startSound makes sound, music and hiding ads happen once per screen instance;
			// restart does not set it again.
			if (startSound) {
				audio.play(SoundFile.HBLEEP, 1);
				music.play(MusicFile.LEVEL);

                game.actionResolver.showAds(false);
				startSound = false;
			}
		}
		
		// Updates the bike, level objects, and powerups
		level.update(dt);
		
		// If the bike hasn't bailed out, do the following
		if (!level.bike.bailed) {
			// Handles keyboard input
			processInput();
			// Takes into account any powerups when moving left or right
			for (int i = 0; i < 2; i++) {
				// Unproject first so touchpoint is in world coordinates. Left and right bounds
				// don't overlap, so two pointers can steer both ways in one frame.
				camera.unproject(touchpoint.set(Gdx.input.getX(i), Gdx.input.getY(i), 0));
				if (Gdx.input.isTouched(i)) {
					if (TouchTester.pointInRectangle(leftBounds, touchpoint))
						bikeLeft();
					else if (TouchTester.pointInRectangle(rightBounds, touchpoint))
						bikeRight();
				}
			}
		}
		
		// Play any sounds
		playSounds(dt);
	}
	
	// Empty method, has to be overridden
	public void updatePaused () {}
	
	// Updates the level and particles once the game is finished; can be overridden
	public void updateFinished (float dt) {
		
		level.update(dt);
		
		updateParticles(dt);
		//move leaderboard button
		lbBounds.x = 180;
		lbBounds.y = 100;

        music.fade();
		playSounds(dt);
	}
	
	// Master render method
	public void draw (float dt) {
		// Draws a manually defined background - has to be overridden
		batch.begin();
		// The background gets its own batch pass before the level renderer draws.
		drawBackground();
		batch.end();
		
		// Actually renders and draws the level
		drawLevel(dt);
		
		if (controlCam) render.controlCamera();
		batch.begin();
		
		// Draws a manually set foreground template - has to be overridden
		drawForeground();
		// Runs before the state draws so drawButton sees this frame's touch.
		checkTouch();
		
		//How the game should appear when starting
		if (state == GAME_START)
			drawStart();
		
		//How the game should appear when running
		else if (state == GAME_RUNNING)
			drawRunning(dt);
		
		// How the game should appear when paused
		else if (state == GAME_PAUSED)
			drawPaused();
		
		// How the game should appear when finished
		else if (state == GAME_FINISHED)
			drawFinished(dt);

		batch.end();
	}

	// Empty method; has to be overridden
	public void drawStart() {
		
	}
	
	// Draws the level and its parts
	public void drawLevel(float dt) {
		render.render(dt);
	}
	
	// Empty method; has to be overridden
	public void drawForeground() {

	}

	// Empty method; has to be overridden
	public void drawBackground() {
	}
	
	// Draws stuff when the game is running
	public void drawRunning(float dt) {
		// GO!
		if (goTime < 1) Art.bigfont.draw(batch, "GO!", 400, 300, 0, Align.center, false);
		
		drawButton(Art.pause, pauseBounds);
		// Quick solution to draw touch arrows
		batch.draw(Art.arrow, leftBounds.x + leftBounds.width / 4, leftBounds.y + leftBounds.height / 4,
				leftBounds.width / 2, leftBounds.height / 2);
		batch.draw(Art.arrowr, rightBounds.x + rightBounds.width / 4, rightBounds.y + rightBounds.height / 4,
				rightBounds.width / 2, rightBounds.height / 2);
		
		batch.draw(Art.bail, bailBounds.x, bailBounds.y, bailBounds.width, bailBounds.height);
	
		for (int i = 0; i < 2; i++) {
			camera.unproject(touchpoint.set(Gdx.input.getX(i), Gdx.input.getY(i), 0));
			if (Gdx.input.isTouched(i)) {
				if (TouchTester.pointInRectangle(leftBounds, touchpoint))
					batch.draw(Art.arrowShadow, leftBounds.x + 25, leftBounds.y + 25, 150, 150);
				else if (TouchTester.pointInRectangle(rightBounds, touchpoint))
					batch.draw(Art.arrowShadow, rightBounds.x + 25, rightBounds.y + 25,
							75, 75, 150, 150, -1, 1, 0);
			}
		}
	}
	
	// Draws stuff when the game is paused
	public void drawPaused() {
		batch.draw(Art.shadow, -100, -100, 1000, 700);
		drawButton(Art.resume, resumeBounds);
		drawButton(Art.restart, restartBounds);
		drawButton(Art.quit, quitBounds);
		drawButton(Art.highscore, lbBounds);
	}
	
	// Draws stuff when the game is finished
	public void drawFinished(float dt) {
		// Menu background
		batch.draw(Art.shadow, 100, -100, 600, 700);
		// Finished particles
		for (int i = 0; i < particles.size; i++) {
			Particle p = particles.get(i);
			batch.draw(Art.spark, p.pos.x, p.pos.y, 10, 10, 20, 20, p.size, p.size, p.angle);
		}
		drawButton(Art.restart, retryBounds);
		drawButton(Art.quit, exitBounds);
		drawButton(Art.highscore, lbBounds);
	}
	
	// Draws a button as specified by the button bounds
	public void drawButton (TextureRegion texture, Rectangle bounds) {
		//Scaled down a bit to indicate touch feedback
		if (touched && touchBound == bounds) {
			// A pressed button shrinks by 5 and is inset 2.5 per side so it stays centred, e.g. 80
			// becomes 75.
			batch.draw(texture, bounds.x + 2.5f, bounds.y + 2.5f, bounds.width - 5, bounds.height - 5);
		}
		else
			batch.draw(texture, bounds.x, bounds.y, bounds.width, bounds.height);
	}
	
	// Moves particles around
	public void updateParticles(float dt) {
		for (int i = 0; i < particles.size; i++) {
			Particle p = particles.get(i);
			p.update(dt);
			if (p.size <= 0) particles.removeIndex(i--);
		}
	}
	
	// Generates a set of randomized particle effects in the desired area
	public void generateParticles(float x, float y) {
		for (int k = 0; k < 20; k++) {
			Particle p = new Particle(x, y, Particle.SPARKLE);
			// vel.y falls in 0..9 and vel.x in -15..14.
			p.vel.y = rand.nextInt(10);
			p.vel.x = rand.nextInt(30) - 15;
			particles.add(p);
		}
		audio.play(SoundFile.BOP, 1);
	}

	// Plays sounds on the level screen
	private void playSounds(float dt) {
		// Each sound flag is set by the level and cleared here after one play.
		if (level.bike.wheelSound) {
			audio.play(SoundFile.WHEEL, 1);
			level.bike.wheelSound = false;
		}
		
		if (level.bike.bailSound) {
			if (rand.nextBoolean())
				audio.play(SoundFile.FAIL1, 1);
			else
				audio.play(SoundFile.FAIL2, 1);
			level.bike.bailSound = false;
		}
		
		if (level.doll.limbSound) {
			audio.play(SoundFile.LIMB, 1);
			level.doll.limbSound = false;
		}
		
		if (level.boxSound) {
			audio.play(SoundFile.EXPLODE, 1);
			level.boxSound = false;
		}
		
		if (level.splashSmallSound) {
			// The flag stays set across frames until the shared audio.time passes 0.25; it is then
			// cleared and the timer set to 2.0.
			audio.playOnce(dt, SoundFile.SPLASHS, level.splashVolume, 0.5f);
			
			if (audio.time > 0.25f) {
				level.splashSmallSound = false;
				audio.time = 2.0f;
			}
		}
		
		if (level.splashBigSound) {
			audio.playOnce(dt, SoundFile.SPLASHB, level.splashVolume, 0.5f);
			if (audio.time > 0.25f) {
				level.splashBigSound = false;
				audio.time = 2.0f;
			}
		}
		
		if (level.poofSound) {
			audio.play(SoundFile.POOF, 1);
			level.poofSound = false;
		}
		
		for (Power power : level.powers) {
			power.playSound(dt, audio);
		}
	}

	/*===================================================
	 * SCREEN HANDLERS
	 =====================================================*/
	
	@Override
	public void pause() {
		super.pause();
		// Only a running game pauses. Unlike the pause button, this path leaves audio, music and
		// ads alone.
		if (state == GAME_RUNNING) state = GAME_PAUSED;
	}
	
	@Override
	public void resize (int width, int height) {
		super.resize(width, height);
		render.resize(width, height);
		
		// Only the pause button follows vvy; the other bounds stay fixed.
		pauseBounds.y = vvy + 160;
	}
	
	// Disposes of level stuff before passing to super
	@Override
	public void dispose() {
		// The renderer and the level are released before super.
		render.dispose();
		level.dispose();
		
		super.dispose();
	}
	
	/*===================================================
	 * INPUT PROCESSORS
	 =====================================================*/
	
	@Override
	public boolean keyDown (int keycode) {
		return false;
	}
	
	@Override
	public boolean keyUp (int keycode) {
		return false;
	}
	
	@Override
	public boolean keyTyped (char character) {
		return false;
	}

	@Override
	public boolean touchDown (int x, int y, int pointer, int button) {
		camera.unproject(touchpoint.set(x, y, 0));
		// Bail acts on press, the buttons on release. Both read the event's x and y, so they work
		// while another finger steers.
		if (state == GAME_RUNNING && TouchTester.pointInRectangle(bailBounds, touchpoint))
			level.bike.bailout = true;
		return false;
	}
	
	@Override
	public boolean touchUp (int x, int y, int pointer, int button) {
        camera.unproject(touchpoint.set(x, y, 0));
        if (state == GAME_RUNNING && TouchTester.pointInRectangle(pauseBounds, touchpoint)) {
            audio.pause();
            music.pause();
            game.actionResolver.showAds(true);
            state = GAME_PAUSED;
        }

        // This is not an else branch, so a pause press also runs the paused checks. The pause
        // bounds overlap none of the paused buttons, so nothing else fires.
        if (state == GAME_PAUSED) {
            if (TouchTester.pointInRectangle(resumeBounds, touchpoint)) {
                state = GAME_RUNNING;
                audio.resume();
                music.playPaused();
                game.actionResolver.showAds(false);
            }
            if (TouchTester.pointInRectangle(restartBounds, touchpoint))
                restart();
            if (TouchTester.pointInRectangle(quitBounds, touchpoint))
                quit();
            if (TouchTester.pointInRectangle(lbBounds, touchpoint))
                leaderboard();
        }

        if (state == GAME_FINISHED) {
            if (TouchTester.pointInRectangle(retryBounds, touchpoint))
                restart();
            if (TouchTester.pointInRectangle(exitBounds, touchpoint))
                quit();
            if (TouchTester.pointInRectangle(lbBounds, touchpoint))
                leaderboard();
        }
		// Every handler returns false, so no event is reported as handled.
		return false;
	}
	
	@Override
	public boolean touchDragged (int x, int y, int pointer) {
		return false;
	}
	
	@Override
	public boolean mouseMoved (int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled (float amountX, float amountY) {
		return false;
	}
	
	// Remembers which button is under the current touch, for touch feedback
	private void checkTouch () {
		if (Gdx.input.isTouched()) {
			camera.unproject(touchpoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			// All buttons are tested, whether or not the current state shows them.
			for (int i = 0; i < buttons.size; i++) {
				Rectangle r = buttons.get(i);
				if (TouchTester.pointInRectangle(r, touchpoint)) {
					// touchBound keeps the last matching button and is never cleared; only touched
					// turns the feedback off.
					touchBound = r;
					touched = true;
				}
			}
		}
		else
			touched = false;
	}
	
	public void leaderboard() {
	
	}
	
	private void processInput () {
		if (Gdx.input.isKeyPressed(Keys.LEFT))
			bikeLeft();
		if (Gdx.input.isKeyPressed(Keys.RIGHT))
			bikeRight();
		if (Gdx.input.isKeyPressed(Keys.ENTER))
			level.bike.bailout = true;
	}
	
	private void bikeLeft() {
		// Unless there's an active rocket, move left
		for (Power power : level.powers) {
			// An active rocket turns steering into frame spin; the first match decides.
			if (power.type == Power.ROCKET && power.active) {
				Power.spinLeft(level.bike.frame);
				return;
			}
		}
		level.bike.moveLeft();
	}
	
	private void bikeRight() {
		// Unless there's an active rocket, move right
		for (Power power : level.powers) {
			if (power.type == Power.ROCKET && power.active) {
				Power.spinRight(level.bike.frame);
				return;
			}
		}
		level.bike.moveRight();
	}
}
