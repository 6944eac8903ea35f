/*
 * Runs one playable level as a libGDX screen: the constructor loads the level layout, builds the
 * physics level and its renderer, and reads the saved records for this level, then each frame runs
 * update, draw and fade in that order. The int field state drives a small state machine: READY
 * counts down (or shows the tutorial), START rebuilds the level at the last checkpoint, RUNNING
 * steps the world and reads steering, and FINISHED, FAIL and OVER end the attempt. Touches reach
 * the screen both as raw touchUp events and as gesture taps, and both paths change state. Leaving
 * the screen always goes through the fade-out, which swaps in a new GameScreen or the level screen
 * once the overlay is opaque.
 */
package com.fensario.beanybiker.screens;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.assets.Audio;
import com.fensario.beanybiker.assets.MusicPlayer;
import com.fensario.beanybiker.levels.Level;
import com.fensario.beanybiker.levels.LevelRenderer;
import com.fensario.beanybiker.levels.Particle;
import com.fensario.beanybiker.levels.data.LevelStats;
import com.fensario.beanybiker.levels.objects.Power;
import com.fensario.beanybiker.levels.objects.Start;
import com.fensario.beanybiker.services.LevelLoader;
import com.fensario.beanybiker.services.LevelTemplate;
import com.fensario.beanybiker.services.TouchTester;
import com.fensario.beanybiker.upgrades.Frame;
import com.fensario.beanybiker.upgrades.Wheel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class GameScreen extends BasicScreen implements InputProcessor, GestureDetector.GestureListener { 
	/**
	 * Selects the background (1 and 2 only), the maxLevel rule and which save and level data are
	 * loaded.
	 */
	private int diff;
	private LevelLoader levelCreater;
	private LevelTemplate levelLayout;
	private Level level;
	private LevelRenderer render;
	private int currentLevel;
	/**
	 * Stays 0 when diff is not 1, 2 or 3; nextLevel compares against it to decide between the next
	 * level and the level screen.
	 */
	private int maxLevel;
	private LevelStats stats;
	
	/**
	 * Holds one of the GAME_ constants below; update and draw both dispatch on it every frame.
	 */
	public int state;
	private static final int GAME_READY = 0;
	private static final int GAME_START = 1;
	private static final int GAME_RUNNING = 2;
	private static final int GAME_PAUSED = 3;
	private static final int GAME_FINISHED = 4;
	private static final int GAME_FAIL = 5;
	private static final int GAME_OVER = 6;
	
	private TutorialScreen tutorialScreen;
		
	//Stat Tracking
	private float currentTime;
	/**
	 * The saved records are read once in the constructor and not refreshed, so updateEndTime
	 * compares this run with the records as they stood when the screen opened; medals count down
	 * from 0 for gold to 2 for bronze, and 3 means no medal yet.
	 */
	private int currentFails;
	private int currentMedal;
	
	//Data
	private float readyTime = 0;
	/**
	 * Countdown digit shown in READY; readyTime above counts seconds inside the current digit and
	 * is later reused as the "GO!" timer.
	 */
	private int readyNumber = 3;
	private float clock = 0;
	private int fails = 0;
	/**
	 * Index into level.starts of the last start passed; updateStart respawns there and keeps clock
	 * and fails when it is above 0.
	 */
	private int checkpoint = 0;
	
	//Finish
	private float finishTime = 0;
	/**
	 * One-shot guards so updateEndTime writes the save and picks the medal only on the first
	 * finished frame.
	 */
	private boolean updateProfile = true;
	private boolean addMedal = true;
	private int medalNumber = 2;
	private boolean newBestTime = false;
	/**
	 * Scale of the "New Record!" text, shrinking from 10 by 0.5 per frame once finishTime passes
	 * 0.5.
	 */
	private float newBestSize = 10;
	private boolean newBestSpark = true;
	private boolean noFail = false;
	private int newCoins = 0;
	private boolean showNewCoins = false;
	
	//Particles
	private TextureRegion medalTex = Art.bronze;
	/**
	 * Medal centred at (400, 250); particles holds the spark bursts drawn and aged in the finished
	 * state.
	 */
	private Particle medal = new Particle(400, 250, Particle.MEDAL);
	private Array<Particle> particles = new Array<Particle>();
	
	//Tutorial
	private boolean tutorial = false;
	
	//Generic Buttons
	private boolean touched = false;
	/**
	 * Set by checkTouch and read by drawButton to draw the pressed button inset.
	 */
	private Rectangle touchBound = null;	
	private Array<Rectangle> buttons = new Array<Rectangle> 
			();
	
	//Fade
	private float fadetime = 1;
	/**
	 * fadetime is the alpha of the black overlay; starting at 1 with fadein set, the screen opens
	 * black and clears by 0.1 per frame.
	 */
	private boolean fadein = true;
	private boolean fadeout = false;
	private static final int NEXT = 2;
	private static final int RESTART = 1;
	private static final int QUIT = 3;
	private int fadeType = RESTART;
		
	//Controls
	private Rectangle pauseBounds;
	
	/**
	 * All bounds are in camera coordinates and are tested against touchpoint after unprojecting.
	 */
	private Rectangle resumeBounds;
	private Rectangle restartBounds;
	private Rectangle quitBounds;
	
	private Rectangle continueBounds;
	private Rectangle retryBounds;
	private Rectangle exitBounds;
	
	private Rectangle leftBounds;
	private Rectangle rightBounds;
	private Rectangle bailBounds;
	
	public GameScreen(BeanyBiker game, int diff, int level, int state, int checkpoint) { 
		super(game);
		this.diff = diff;
		save = game.getSaveManager(diff).retrieveSave();
		
		// The gesture detector is added first, so it sees each event before this screen's own
		// touchUp.
		InputMultiplexer inputs = new InputMultiplexer();
		inputs.addProcessor(new GestureDetector(this));
		inputs.addProcessor(this);
		Gdx.input.setInputProcessor(inputs);
		
		levelCreater = new LevelLoader(diff, level);
		levelLayout = levelCreater.retrieveLevel();
		this.level = new Level(levelLayout.objects);
		render = new LevelRenderer(this.level);
		// A GAME_START screen gets its biker from level.reset in updateStart instead.
		if (state != GAME_START)
			this.level.createBiker(this.level.starts.first().body.getPosition(), upgrade, profile);
		
		currentLevel = level;
		
		// On diff 1 the Frame.SLOW or Wheel.SLIM upgrade caps play at level 10, otherwise 60; on
		// diff 2 either part below level 3 caps it at 10, otherwise 45; diff 3 always allows 30.
		if (diff == 1) {
			if (upgrade.contains(Frame.SLOW) || upgrade.contains(Wheel.SLIM))
				maxLevel = 10;
			else
				maxLevel = 60;
		}
		
		if (diff == 2) {
			if (upgrade.getFrame().getLevel() < 3 || upgrade.getWheel().getLevel() < 3)
				maxLevel = 10;
			else
				maxLevel = 45;
		}
		
		if (diff == 3)
			maxLevel = 30;
		
		stats = new LevelStats(diff, level);
		this.state = state;
		this.checkpoint = checkpoint;
		
		// The tutorial only runs on level 1 of diff 1.
		if (level == 1 && diff == 1) {
			tutorialScreen = new TutorialScreen();
			tutorial = true;
		}
		
		// Save entries are indexed by the level number itself.
		currentTime = save.levels.get(currentLevel).bestTime;
		currentFails = save.levels.get(currentLevel).fails;
		currentMedal = save.levels.get(currentLevel).medal;
		
		pauseBounds = new Rectangle(720, 400, 60, 60);
		
		resumeBounds = new Rectangle(200, 180, 80, 80);
		restartBounds = new Rectangle(360, 180, 80, 80);
		quitBounds = new Rectangle(520, 180, 80, 80);
		
		continueBounds = new Rectangle(480, 100, 80, 80);
		retryBounds = new Rectangle(360, 100, 80, 80);
		exitBounds = new Rectangle(240, 100, 80, 80);
		
		// Steering zones start at -50 and are 200 wide, so touches near the screen corners still
		// count.
		leftBounds = new Rectangle(-50, -50, 200, 200);
		rightBounds = new Rectangle(650, -50, 200, 200);
		bailBounds = new Rectangle(700, 150, 100, 100); 
		
		// Only these seven rectangles get the pressed look; steering and bail zones are left out.
		buttons.add(pauseBounds);
		buttons.add(resumeBounds);
		buttons.add(restartBounds);
		buttons.add(quitBounds);
		buttons.add(continueBounds);
		buttons.add(retryBounds);
		buttons.add(exitBounds);
		
		// The interstitial requested here is the one updateFinished later asks to show.
		game.actionResolver.loadInterstital();
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Drawing follows update so the frame shows the new state, and fade runs last so a screen
	 * change comes after the frame is drawn.
	 */
	@Override
	public void render(float delta) {
		super.render(delta);
		
		update(delta);
		draw(delta);
		fade();
	}

	/**
	 * The next update rebuilds the level at the current checkpoint through updateStart.
	 */
	public void retry() {
		state = GAME_START;
	}
	
	/**
	 * Pause-menu restart: rebuilds from the first start in place, without a fade or a new screen,
	 * and zeroes clock and fails.
	 */
	public void reset() {
		render.camera.zoom = 1;
		level.dark = false;
		level.reset(levelLayout.objects, level.starts.first().body.getPosition(), upgrade, profile);
		clock = 0;
		fails = 0;
		state = GAME_READY;
	}
	
	/**
	 * Restart through a new screen; fade passes checkpoint 1 to it, which makes updateReady skip
	 * the countdown.
	 */
	public void restart() {
		game.getProfileManager().persist();
		fadeType = RESTART;
		fadeout = true;
	}
	
	/**
	 * At the last allowed level the fade leads to the level screen instead of level currentLevel +
	 * 1.
	 */
	public void nextLevel() {
		game.getProfileManager().persist();
		if (currentLevel == maxLevel) {
			fadeType = QUIT;
			fadeout = true;
		} else {
			fadeType = NEXT;
			fadeout = true;
		}
	}
	
	public void quit() {
		game.getProfileManager().persist();
		fadeType = QUIT;
		fadeout = true;
	}
	
	/**
	 * Exactly one state handler runs per frame; updatePaused does nothing, so the world stays
	 * frozen while paused.
	 */
	private void update(float delta) {
		if (state == GAME_READY)
			updateReady(delta);
		else if (state == GAME_START)
			updateStart();
		else if (state == GAME_RUNNING)
			updateRunning(delta);
		else if (state == GAME_PAUSED)
			updatePaused();
		else if (state == GAME_FINISHED)
			updateFinished(delta);
		else if (state == GAME_FAIL)
			updateFail(delta);
		else if (state == GAME_OVER)
			updateOver(delta);
	}

	/**
	 * The bike is held at the start line during the countdown.
	 */
	private void updateReady(float delta) {
		// Only x is pinned, 5 units left of the first start, with x velocity zeroed, so the bike
		// can still settle vertically onto the ground.
		level.bike.frame.setTransform(level.starts.first().body.getPosition().x-5, level.bike.frame.getPosition().y, level.bike.frame.getAngle());
		level.bike.frame.setLinearVelocity(0, level.bike.frame.getLinearVelocity().y);
		
		level.update(delta);
		
		// While the tutorial is up no countdown runs; the tap handler ends it.
		if (tutorial) {
			game.actionResolver.showAds(false);
			tutorialScreen.update(delta);
		}
		else { 
			game.actionResolver.showAds(true);
			// Zeroing delta while fading in keeps the countdown at 3 until the overlay is gone.
			if (fadein)
				delta = 0;
			
			// Plays the first low bleep on the first frame after the fade, when digit 3 has no
			// time yet.
			if (readyNumber == 3 && readyTime == 0 && !fadein) 
				audio.play(Audio.SoundFile.LBLEEP, 1);
			readyTime += delta;
						
			// A screen created with a checkpoint skips the countdown: readyNumber drops to 0 and
			// the next check starts the run at once, even during the fade-in.
			if (checkpoint > 0) {
				readyNumber = 0;
				checkpoint = 0;
			}
			
			// Each full second steps the digit 3, 2, 1, 0 with a low bleep, so a normal countdown
			// takes just over three seconds.
			if (readyTime > 1) {
				readyNumber--;
				readyTime = 0;
				audio.play(Audio.SoundFile.LBLEEP, 1);
			}
			// readyTime is set to 1.1 so updateRunning shows "GO!" until it passes 1.5, about 0.4
			// seconds.
			if (readyNumber <= 0) {
				readyTime = 1.1f;
				audio.play(Audio.SoundFile.HBLEEP, 1);
				music.play(MusicPlayer.MusicFile.LEVEL);
				state = GAME_RUNNING;
			}
			
			playSounds(delta);
		}
	}
	
	/**
	 * Used after a fail: respawns at starts[checkpoint] and skips the countdown.
	 */
	private void updateStart() {
		render.camera.zoom = 1;
		level.reset(levelLayout.objects, level.starts.get(checkpoint).body.getPosition(), upgrade, profile);
		// Starts up to and including the checkpoint are marked active so updateRunning does not
		// count them again as new checkpoints.
		for (int i = 0; i < checkpoint + 1; i++) {
			Start s = level.starts.get(i);
			s.angle = 0;
			s.active = true;
		}
		// Retrying from a checkpoint keeps the running clock and fail count; only a retry from the
		// first start clears them.
		if (checkpoint == 0) {
			clock = 0;
			fails = 0;
		}
		music.play(MusicPlayer.MusicFile.LEVEL);
		state = GAME_RUNNING;
	}
	
	/**
	 * The later checks in this method each overwrite state, so the last match wins: finishing and
	 * bailing in one frame ends in FAIL, and the back key overrides both.
	 */
	private void updateRunning(float delta) {
		clock += delta;
		level.update(delta);
		
		// Ages the "GO!" timer set by updateReady and clears it past 1.5.
		if (readyTime > 1) {
			readyTime += delta;
			if (readyTime > 1.5f)
				readyTime = 0;
		}
		
		processInput();
		// Checks pointers 0 and 1 so two fingers can steer; inside one pointer, left wins over
		// right.
		for (int i = 0; i < 2; i++) {
			camera.unproject(touchpoint.set(Gdx.input.getX(i), Gdx.input.getY(i), 0));
			if (Gdx.input.isTouched(i)) {
				if (TouchTester.pointInRectangle(leftBounds, touchpoint))
					bikeLeft();
				else if (TouchTester.pointInRectangle(rightBounds, touchpoint))
					bikeRight();
			}
		}
		
		// Any inactive start that the rider's spine has passed becomes the checkpoint, adds to the
		// profile's checkpoint count and switches the level's darkness to its dim setting.
		for (int i = 0; i < level.starts.size; i++) {
			Start s = level.starts.get(i);
			if (level.doll.spine.getPosition().x > s.body.getPosition().x && !s.active) {
				checkpoint = i;
				s.active = true;
				level.dark = level.dim;
				profile.totalCP++;
				audio.play(Audio.SoundFile.CP, 1);
			}
		}
		
		// The finish counts 12 units before the finish body.
		if (level.doll.spine.getPosition().x > level.finishs.first().body.getPosition().x - 12) {
			level.bike.bailout = true;
			audio.play(Audio.SoundFile.FINISH, 1);
			game.actionResolver.showAds(true);
			profile.levelsFinished ++;
			state = GAME_FINISHED;
		}
		
		if (level.bike.bailed) {
			fails++;
			game.actionResolver.showAds(true);
			state = GAME_FAIL;
		}
		
		// 1200 seconds is a 20-minute limit; more than 300 fails also ends the run.
		if (clock >= 1200 || fails > 300) {
			game.actionResolver.showAds(true);
			state = GAME_OVER;
		}
			
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			game.actionResolver.showAds(true);
			state = GAME_PAUSED;
		}
		
		playSounds(delta);
	}
	
	/**
	 * updateEndTime runs every finished frame but does its save and medal work only once through
	 * its guards.
	 */
	private void updateFinished(float delta) {
		finishTime += delta;
		updateEndTime();
		updateParticles(delta);
		
		level.update(delta);
		
		// Ticker tape only for the first 5 seconds after finishing.
		if (finishTime < 5)
			level.tickerTape(delta);
				
		music.fade();
		playSounds(delta);
		
		// Every third finished level or more than 600 of profile.gameTime shows the interstitial,
		// then both counters restart from 0.
		if (profile.levelsFinished >= 3 || profile.gameTime > 600) {
			game.actionResolver.showInterstital();
			profile.levelsFinished = 0;
			profile.gameTime = 0;
		}
	}
	
	/**
	 * Leaving this state happens in touchUp, which calls retry.
	 */
	private void updateFail(float delta) {
		level.update(delta);
		
		music.fade();
		playSounds(delta);
	}
	
	private void updateOver(float delta) {
		level.update(delta);
		
		// Any touch above y 250, where the restart icon is drawn, restarts the level.
		if (Gdx.input.isTouched()) {
			camera.unproject(touchpoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (touchpoint.y > 250)
				restart();
		}
		
		music.fade();
		playSounds(delta);
	}
	
	private void updatePaused() {}
	
	/**
	 * The background is drawn in its own batch before the level renderer, and overlays in a second
	 * batch after it.
	 */
	private void draw(float delta) {
		batch.begin();
		// Difficulty 3 has no background image here.
		if (diff == 1)
			batch.draw(Art.grassBG, -100, -110, 500, 350, 1000, 700, 1, 1, 0);
		else if (diff == 2)
			batch.draw(Art.mudBG, -100, -110, 500, 350, 1000, 700, 1, 1, 0);
		batch.end();
		
		render.render(delta);

		batch.begin();
		// Runs before the state draws so drawButton sees this frame's press.
		checkTouch();
		if (state == GAME_READY)
			drawReady();
		else if (state == GAME_START)
			drawStart();
		else if (state == GAME_RUNNING)
			drawRunning(delta);
		else if (state == GAME_PAUSED)
			drawPaused();
		else if (state == GAME_FINISHED)
			drawFinished(delta);
		else if (state == GAME_FAIL)
			drawFail();
		else if (state == GAME_OVER)
			drawOver();
		
		drawFade();
		
		batch.end();
	}
	
	private void drawReady() {
		render.controlCamera();
		if (tutorial)
			tutorialScreen.draw(batch);
		else {
			Art.bigfont.draw(batch, "READY", 400, 450, 0, Align.center, false);
			// Over the first half second of a digit the ghost copy grows from 1x to 2x, rises 50
			// units and fades out; at readyTime 0.25, scale is 0.5, so alpha is 0.5, size 1.5x and
			// y 325.
			float scale = readyTime * 2;
			if (scale > 1)
				scale = 1;
			Art.bigfont.setColor(1, 1, 1, 1-scale);
			Art.bigfont.getData().setScale(scale + 1);
			Art.bigfont.draw(batch, "" + readyNumber, 400, scale*50 + 300, 0, Align.center, false);
			// The font is shared, so its scale and colour are put back before the plain digit is
			// drawn.
			Art.bigfont.getData().setScale(1);
			Art.bigfont.setColor(Color.WHITE);
			Art.bigfont.draw(batch, "" + readyNumber, 400, 300, 0, Align.center, false);
		}
	}
	
	private void drawStart() {}
	
	private void drawRunning(float delta) {
		render.controlCamera();
		
		if (readyTime > 1)
			Art.bigfont.draw(batch, "GO!", 400, 300, 0, Align.center, false);
		
		Art.font.draw(batch, "Time: " + times.convertTime(clock), 10, vvy + 230);
		Art.font.draw(batch, "Fails: " + fails, 10, vvy + 180);
		
		// distance is the fraction of the course still ahead, from 1 at the first start to 0 at 10
		// units before the finish.
		float finish = level.finishs.first().body.getPosition().x-10 - level.starts.first().body.getPosition().x;
		float distance = (level.finishs.first().body.getPosition().x-10 - level.doll.spine.getPosition().x) / finish;
		batch.draw(Art.progress, 295, 430, 210, 40);
		// The marker x is 500 - distance*200 - 10, so it moves from 290 at the start to 490 at the
		// end, keeping its 20-unit width inside the 295 to 505 bar.
		batch.draw(Art.marker, 500 - distance*200 - 10, 440, 20, 30);
		
		drawButton(Art.pause, pauseBounds);
		
		batch.draw(Art.arrow, leftBounds.x + leftBounds.width/4, leftBounds.y + leftBounds.height/4,
				leftBounds.width/2, leftBounds.height/2);
		batch.draw(Art.arrowr, rightBounds.x + rightBounds.width/4, rightBounds.y + rightBounds.height/4,
				rightBounds.width/2, rightBounds.height/2);
		batch.draw(Art.bail, bailBounds.x, bailBounds.y, bailBounds.width, bailBounds.height);
		// Repeats the pointer scan from updateRunning to draw the pressed shadow; the right shadow
		// is the same image mirrored by an x scale of -1.
		for (int i = 0; i < 2; i++) {
			camera.unproject(touchpoint.set(Gdx.input.getX(i), Gdx.input.getY(i), 0));
			if (Gdx.input.isTouched(i)) {
				if (TouchTester.pointInRectangle(leftBounds, touchpoint))
					batch.draw(Art.arrowShadow, leftBounds.x + 25, leftBounds.y + 25, 150, 150);
				else if (TouchTester.pointInRectangle(rightBounds, touchpoint))
					batch.draw(Art.arrowShadow, rightBounds.x + 25, rightBounds.y + 25, 75, 75, 150, 150, -1, 1, 0);
			}
		}
		
		// Warnings show for 5 seconds at 900 and 1140 seconds, 5 and 1 minute before the
		// 1200-second limit.
		if (clock > 900 && clock < 905 )
			Art.font.draw(batch, "5 Minutes Left", 400, 380, 0, Align.center, false);
		if (clock > 1140 && clock < 1145)
			Art.font.draw(batch, "1 Minute Left", 400, 380, 0, Align.center, false);
	}
	
	/**
	 * Shows the target for the next better medal, or the saved best when gold is already held.
	 */
	private void drawPaused() {
		batch.draw(Art.shadow, -100, -100, 1000, 700);
		Art.bigfont.draw(batch, "Level " + currentLevel, 400, 490, 0, Align.center, false);
		
		// With no medal yet, bronze only needs the level finished inside the 1200-second and
		// 300-fail limits.
		if (currentMedal == 0) {
			Art.font.draw(batch, "Current Best:", 400, 380, 0, Align.center, false);
			Art.font.draw(batch, "Time: " + times.convertTime(currentTime) + "   Fails: " + currentFails, 400, 330, 0, Align.center, false);
		}
		if (currentMedal == 1) {
			Art.font.draw(batch, "For Gold:", 400, 380, 0, Align.center, false);
			Art.font.draw(batch, "Time: " + times.convertTime(stats.medalTime(0)) + "   Fails: " + stats.medalFails(0), 400, 330, 0, Align.center, false);
		}
		if (currentMedal == 2) {
			Art.font.draw(batch, "For Silver:", 400, 380, 0, Align.center, false);
			Art.font.draw(batch, "Time: " + times.convertTime(stats.medalTime(1)) + "   Fails: " + stats.medalFails(1), 400, 330, 0, Align.center, false);	
		}
		if (currentMedal == 3) {
			Art.font.draw(batch, "For Bronze:", 400, 380, 0, Align.center, false);
			Art.font.draw(batch, "Time: " + times.convertTime(1200) + "   Fails: " + 300, 400, 330, 0, Align.center, false);	
		}
		
		drawButton(Art.resume, resumeBounds);
		
		drawButton(Art.restart, restartBounds);
		
		drawButton(Art.quit, quitBounds);
	}
	
	private void drawFinished(float delta) {
		render.controlCamera();
		batch.draw(Art.shadow, 100, -100, 600, 700);
		Art.bigfont.draw(batch, "Finished!", 400, 480, 0, Align.center, false);
		Art.number.draw(batch, "" + times.convertTime(clock), 400, 375, 0, Align.center, false);
		
		// The medal grows until its size passes 1.2, then snaps to 1, stops and bursts sparks
		// once.
		if (!medal.stop) {
			medal.update(delta);
			if (medal.size > 1.2f){
				generateParticles(medal.pos.x, medal.pos.y);
				medal.size = 1;
				medal.stop = true;
			}
		} else
			medal.size = 1;
		
		// The origin at half of the 120-unit size scales the medal about its centre.
		batch.draw(medalTex, medal.pos.x-60, medal.pos.y-60, 60, 60, 120, 120, medal.size, medal.size, 0);
		
		for (int i = 0; i < particles.size; i++) {
			Particle p = particles.get(i);
			batch.draw(Art.spark, p.pos.x, p.pos.y, 10, 10, 20, 20, p.size, p.size, p.angle);
		}
		
		drawButton(Art.resume, continueBounds);
		
		drawButton(Art.restart, retryBounds);
		
		drawButton(Art.quit, exitBounds);
		
		// newBestSize is set in updateEndTime, so the text shrinks onto the screen.
		if (finishTime > .5f && newBestTime) {
			Art.font.getData().setScale(newBestSize);
			Art.font.draw(batch, "New\nRecord!", 600, 375, 0, Align.center, false);
			Art.font.getData().setScale(1);
		}
		// The two rays turn in opposite directions at 10 degrees per second of finishTime.
		if (noFail) {
			batch.draw(Art.ray, 100, 200, 100, 100, 200, 200, 1, 1, finishTime*10);
			batch.draw(Art.ray, 100, 200, 100, 100, 200, 200, 1, 1, -finishTime*10);
			batch.draw(Art.noFail, 150, 250, 50, 50, 100, 100, 1, 1, 0);
			Art.font.draw(batch, "No\nFails", 200, 300, 0, Align.center, false);
			// Matches updateEndTime, which only pays the 2000 coins when the saved fails count was
			// above 0.
			if (currentFails > 0)
				Art.font.draw(batch, "+2000 coins", 200, 230, 0, Align.center, false);
		} else
			Art.font.draw(batch, "Fails: " + fails, 200, 300, 0, Align.center, false);
		
		if (showNewCoins)
			Art.font.draw(batch, "+" + newCoins + " coins", 580, 270, 0, Align.center, false);
	}
	
	private void drawFail() {
		render.controlCamera();
		
		Art.bigfont.draw(batch, "Fail!", 400, 440, 0, Align.center, false);
		Art.font.draw(batch, "Time: " + times.convertTime(clock), 10, vvy + 230);
		Art.font.draw(batch, "Fails: " + fails, 10, vvy + 180);
		
		// Only an image; touchUp retries on a release anywhere above y 160.
		batch.draw(Art.resume, 360, 200, 80, 80);
		
		if (checkpoint > 0)
			Art.font.draw(batch, "Checkpoint", 400, 200, 0, Align.center, false);
	}
	
	/**
	 * Both messages share one position and both draw when both limits are passed.
	 */
	private void drawOver() {
		render.controlCamera();
		if (clock >= 1200)
			Art.bigfont.draw(batch, "Out of Time!", 400, 450, 0, Align.center, false);
		if (fails > 300)
			Art.bigfont.draw(batch, "Too Many Fails!", 400, 450, 0, Align.center, false);
		
		batch.draw(Art.restart, 360, 250, 80, 80);
	}
	
	/**
	 * touchBound is compared by reference; the pressed copy is inset 2.5 on each side, so it stays
	 * centred and 5 units smaller.
	 */
	public void drawButton(TextureRegion texture, Rectangle rect) {
		if (touched && touchBound == rect)
			batch.draw(texture, rect.x + 2.5f, rect.y + 2.5f, rect.width - 5, rect.height - 5);
		else 
			batch.draw(texture, rect.x, rect.y, rect.width, rect.height);
	}
	
	private void updateParticles(float delta) {
		for (int i = 0; i < particles.size; i++) {
			Particle p = particles.get(i);
			p.update(delta);
			// i-- makes the element shifted into slot i get updated next instead of skipped.
			if (p.size <= 0)
				particles.removeIndex(i--);
		}
	}
	
	private void generateParticles(float x, float y) {
		for (int i = 0; i < 20; i++) {
			Particle p = new Particle(x, y, Particle.SPARKLE);
			// Each of the 20 sparks gets y velocity 0 to 9 and x velocity -15 to 14.
			p.vel.y = rand.nextInt(10);
			p.vel.x = rand.nextInt(30) - 15;
			particles.add(p);
		}
		
		audio.play(Audio.SoundFile.BOP, 1);
	}

	
	/**
	 * Turns the finished run into saved records, a medal animation, coins and the new-record
	 * effect; it runs each frame, with guards making each part happen once.
	 */
	private void updateEndTime() {
		if (updateProfile) {
			medalNumber = stats.getMedal(clock, fails);
			// Best time and fewest fails are kept separately, so the saved pair can come from
			// different runs.
			if (save.levels.get(currentLevel).bestTime > clock) {
				save.levels.get(currentLevel).bestTime = clock;
				newBestTime = true;
			}
					
			if (save.levels.get(currentLevel).fails > fails)
				save.levels.get(currentLevel).fails = fails;
			
			// Lower medal numbers are better, so a smaller number is an improvement.
			if (medalNumber  < currentMedal)
				save.levels.get(currentLevel).medal = medalNumber;
			
			// Finishing unlocks at least the next level and never lowers an existing unlock.
			if (save.levelUnlocked < currentLevel + 1)
				save.levelUnlocked = currentLevel + 1;
			
			game.getSaveManager(diff).persist();
			updateProfile = false;
		}
		
		if (addMedal) {
			// An improved medal starts at size 0 and is animated by drawFinished; otherwise the
			// held medal is shown at full size without coins.
			if (medalNumber < currentMedal) {
				medal.size = 0;
				medal.stop = false;
				addCoins();
			}
			else {
				medalNumber = currentMedal;				
				medal.size = 1;
				medal.stop = true;
			}
			
			if (medalNumber == 2)
				medalTex = Art.bronze;
			else if (medalNumber == 1)
				medalTex = Art.silver;
			else if (medalNumber == 0)
				medalTex = Art.gold;
			
			addMedal = false;
		}
		
		// A no-fail finish pays 2000 coins only when the saved fails count was above 0, so it is
		// earned once per level.
		if (fails == 0 && !noFail) {
			if (currentFails > 0)
				profile.coins += 2000;
			noFail = true;
		}
		
		// From 10, 18 frames bring the size to 1; the 19th drops it below 1, clamps it and fires
		// the one spark burst at (600, 300).
		if (finishTime > .5f && newBestTime) {
			newBestSize -= .5f;
			if (newBestSize < 1){
				newBestSize = 1;
				if (newBestSpark) {
					generateParticles(600, 300);
					newBestSpark = false;
				}
			}
		}
	}
	
	private void addCoins() {
		// 1000 coins per medal step gained: no medal (3) to gold (0) gives 3000, silver (1) to
		// gold gives 1000.
		newCoins = (currentMedal - medalNumber) * 1000;
		profile.coins += newCoins;
		game.getProfileManager().persist();
		showNewCoins = true;
	}
	
	/**
	 * Event flags raised by the level, bike and rider are played and cleared here, so each event
	 * sounds once.
	 */
	private void playSounds(float delta) {
		if (level.bike.wheelSound) {
			audio.play(Audio.SoundFile.WHEEL, 1);
			level.bike.wheelSound = false;
		}
		
		if (level.bike.bailSound) {
			if (rand.nextBoolean())
				audio.play(Audio.SoundFile.FAIL1, 1);
			else 
				audio.play(Audio.SoundFile.FAIL2, 1);
			level.bike.bailSound = false;
		}
		
		if (level.doll.limbSound) {
			audio.play(Audio.SoundFile.LIMB, 1);
			level.doll.limbSound = false;
		}
		
		if (level.boxSound) {
			audio.play(Audio.SoundFile.EXPLODE, 1);
			level.boxSound = false;
		}
		
		// The splash flag is only cleared once audio.time passes 0.25, and audio.time is then set
		// to 2.
		if (level.splashSmallSound) {
			audio.playOnce(delta, Audio.SoundFile.SPLASHS, level.splashVolume, .5f);
			if (audio.time > .25f){
				level.splashSmallSound = false;
				audio.time = 2;
			}
		}
		
		if (level.splashBigSound) {
			audio.playOnce(delta, Audio.SoundFile.SPLASHB, level.splashVolume, .5f);
			if (audio.time > .25f){
				level.splashBigSound = false;
				audio.time = 2;
			}
		}
		
		if (level.poofSound) {
			audio.play(Audio.SoundFile.POOF, 1);
			level.poofSound = false;
		}
		
		for (Power p : level.powers) 
			p.playSound(delta, audio);
	}
	
	/**
	 * Steps by 0.1 per frame, not by delta, so fades take a fixed number of frames.
	 */
	private void fade() {
		if (fadein) {
			fadetime -= .1;
			if (fadetime < 0) {
				fadetime = 0;
				fadein = false;
			}
		}
		
		// From a clear screen the overlay needs about a dozen frames to pass 1.1 before the screen
		// changes.
		if (fadeout) {
			fadetime += .1;
			if (fadetime > 1.1f) {
				fadetime = 1;
				// Restart passes checkpoint 1 so the new screen skips the countdown; the next
				// level gets 0 and a full countdown.
				if (fadeType == RESTART)
					game.changeScreen(this, new GameScreen(game, diff, currentLevel, GAME_READY, 1));
				else if (fadeType == NEXT)
					game.changeScreen(this, new GameScreen(game, diff, currentLevel + 1, GAME_READY, 0));
				else
					game.changeScreen(this, new LevelScreen(game, diff, currentLevel, true));
			}
		}
	}
	
	/**
	 * The overlay is drawn after everything else so it covers the whole scene.
	 */
	private void drawFade() {
		batch.setColor(1, 1, 1, fadetime);  //Sets Sprite Transparency
		batch.draw(Art.black, -150, -110, 1100, 700);
		batch.setColor(Color.WHITE);
		// Near the end of a fade-out a second, opaque black is drawn, with "Loading" when another
		// GameScreen follows.
		if (fadeout && fadetime > 0.89f) {
			batch.draw(Art.black, -150, -110, 1100, 700);
			if (fadeType == RESTART || fadeType == NEXT)
				Art.bigfont.draw(batch, "Loading", 400, 300, 0, Align.center, false);
		}
	}
	
	/**
	 * Only a running game switches to paused; audio and music are not paused on this path.
	 */
	@Override
	public void pause() {
		super.pause();
		if (state == GAME_RUNNING)
			state = GAME_PAUSED;
	}

	/**
	 * The pause button follows vvy so it stays at the top of the view when the size changes.
	 */
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		render.resize(width, height);
		pauseBounds.y = vvy + 160;
	}

	@Override
	public void dispose() {
		render.dispose();
		level.dispose();
		super.dispose();
	}

	/**
	 * Returning false everywhere lets events keep passing through the multiplexer.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	
	/**
	 * Keyboard controls for desktop play: arrows steer and Enter bails.
	 */
	private void processInput() {
		if (Gdx.input.isKeyPressed(Keys.LEFT))
			bikeLeft();
		if (Gdx.input.isKeyPressed(Keys.RIGHT))
			bikeRight();
		if (Gdx.input.isKeyPressed(Keys.ENTER))
			level.bike.bailout = true;
	}
	
	// An active rocket turns steering into spinning the frame
	private void bikeLeft() {
		// The first active rocket found ends the loop, so the bike's own move is skipped.
		for (Power p : level.powers) 
			if (p.type == Power.ROCKET && p.active) {
				Power.spinLeft(level.bike.frame);
				return;
			}
		level.bike.moveLeft();
	}
	
	/**
	 * Mirrors bikeLeft for the other direction.
	 */
	private void bikeRight() {
		for (Power p : level.powers) 
			if (p.type == Power.ROCKET && p.active) {
				Power.spinRight(level.bike.frame);
				return;
			}
		level.bike.moveRight();
	}
	
	/**
	 * Only pointer 0 is checked, and touchBound keeps its last button after release; only touched
	 * is cleared.
	 */
	private void checkTouch() {
		if (Gdx.input.isTouched()) {
			camera.unproject(touchpoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			// If buttons overlapped, the last match in the list would win.
			for (int i = 0; i < buttons.size; i++) {
				Rectangle b = buttons.get(i);
				if (TouchTester.pointInRectangle(b, touchpoint)) {
					touchBound = b;
					touched = true;
				}
			}
		} else
			touched = false;
	}
	
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Reads the event's position, so bail works while another finger steers.
		camera.unproject(touchpoint.set(screenX, screenY, 0));
		
		// Bail acts on release, so a steering finger held elsewhere does not block it.
		if (state == GAME_RUNNING) { 
			if (TouchTester.pointInRectangle(bailBounds, touchpoint)) 
					level.bike.bailout = true;
		}
		
		// A release anywhere above y 160 retries, not just on the resume icon.
		if (state == GAME_FAIL) {
			if (touchpoint.y > 160)
				retry();
		}
		
		// Resume restarts the audio and music that the pause tap stopped; restart and quit are
		// checked separately against their own bounds.
		if (state == GAME_PAUSED) {
			if (TouchTester.pointInRectangle(resumeBounds, touchpoint)) {
				state = GAME_RUNNING;
				
				audio.resume();
				music.playPaused();
			}
			if (TouchTester.pointInRectangle(restartBounds, touchpoint))
				reset();
			if (TouchTester.pointInRectangle(quitBounds, touchpoint))
				quit();
		} else if (state == GAME_FINISHED) {
			// Continue, retry and exit map to nextLevel, restart and quit, each of which persists
			// the profile and fades out.
			if (TouchTester.pointInRectangle(continueBounds, touchpoint))
				nextLevel();
			else if (TouchTester.pointInRectangle(retryBounds, touchpoint))
				restart();
			else if (TouchTester.pointInRectangle(exitBounds, touchpoint))
				quit();
		}
		
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// Reads pointer 0's current position instead of the x and y passed in.
		camera.unproject(touchpoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		
		// Each tap moves to the next tutorial page; once number is 3, the next tap ends the
		// tutorial and updateReady starts the countdown.
		if (state == GAME_READY && tutorial) {
			if (tutorialScreen.number < 3) {
				tutorialScreen.time = 0;
				tutorialScreen.number++;
			} else 
				tutorial = false;
		}
		
		// The pause button only works while running; it pauses audio and music, which touchUp's
		// resume undoes.
		if (state == GAME_RUNNING) { 
			if (TouchTester.pointInRectangle(pauseBounds, touchpoint)) { 
				audio.pause();
				music.pause();
				game.actionResolver.showAds(true);
				state = GAME_PAUSED;
			}
		}
		
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	/**
	 * The gesture listener's touchDown, separate from the input processor's touchDown above.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

}
