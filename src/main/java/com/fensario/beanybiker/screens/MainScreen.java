/*
 * Runs the main menu: each frame it draws the background, four large menu tiles, the sound, music
 * and exit toggles and, when requested, a quit prompt. Input comes two ways. render polls the
 * touch position each frame to set touched and touchBound, and the draw methods read these to show
 * a pressed look. Taps arrive through the GestureDetector in tap, which flips the Profile sound
 * and music flags, opens or closes the quit prompt, or changes screen. The exit flag decides which
 * buttons count in both paths.
 */
package com.fensario.beanybiker.screens;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.Profile;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.assets.Audio;
import com.fensario.beanybiker.assets.MusicPlayer;
import com.fensario.beanybiker.services.TouchTester;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class MainScreen extends BasicScreen implements GestureDetector.GestureListener {

	// TOUCH VARIABLES
	private Rectangle touchBound = null;
	/**
	 * Set and cleared together with touchBound in checkTouch; the draw methods compare touchBound
	 * to each bounds field by reference, so it must hold one of those same Rectangle objects.
	 */
	private boolean touched = false;
	/**
	 * Order matters: checkTouch keeps the last hit in this list, so rectangles added later win
	 * where buttons overlap.
	 */
	private Array<Rectangle> buttons = new Array<Rectangle>();

	// BUTTONS
	private Rectangle soundBounds;
	private Rectangle musicBounds;
	private Rectangle exitBounds;

	// MENU BUTTONS!
	private Rectangle levelBounds;
	private Rectangle skillBounds;
	private Rectangle garageBounds;
	private Rectangle purchaseBounds;

	// EXIT BUTTONS
	private Rectangle confirmBounds;
	private Rectangle cancelBounds;
	/**
	 * True while the quit prompt is showing; the back key and exitBounds set it, and only
	 * cancelBounds clears it.
	 */
	private boolean exit = false;
	

	// CONSTRUCTOR
	public MainScreen(BeanyBiker g) {
		super(g);
		
		// Registering here sends taps to this screen's tap method, not to any earlier screen's
		// listener.
		Gdx.input.setInputProcessor(new GestureDetector(this));
		
		// TOP BUTTONS
		// Sound Button
		soundBounds = new Rectangle(20, 400, 80, 80);
		// The top row's y of 400 is only a start value, because resize sets all three rows
		// relative to vvy.
		buttons.add(soundBounds);
		// Music Button
		musicBounds = new Rectangle(110, 400, 80, 80);
		buttons.add(musicBounds);
		// Exit Button
		exitBounds = new Rectangle(700, 400, 80, 80);
		buttons.add(exitBounds);
		
		// LEVEL SELECT BUTTON
		levelBounds = new Rectangle(40,120,150,250);
		// The four tiles are 150 wide with 40 between them: x runs 40, 230, 420, 610, so the last
		// tile ends at 760.
		buttons.add(levelBounds);
		
		// SKILL GAME BUTTON
		skillBounds = new Rectangle(230,120,150,250);
		buttons.add(skillBounds);
		
		// GARAGE BUTTON
		garageBounds = new Rectangle(420,120,150,250);
		buttons.add(garageBounds);
		
		// PURCHASE BUTTON
		purchaseBounds = new Rectangle(610,120,150,250);
		buttons.add(purchaseBounds);
		
		// CONFIRM BUTTON
		confirmBounds = new Rectangle(270, 190, 80, 80);
		// Confirm sits inside the skill tile (x 270 to 350 lies within 230 to 380), and cancel
		// sits inside the garage tile. Both are added after the tiles, so with the prompt open
		// checkTouch highlights them instead of the tile beneath.
		buttons.add(confirmBounds);
		
		// CANCEL BUTTON
		cancelBounds = new Rectangle(450, 190, 80, 80);
		buttons.add(cancelBounds);
	}

	
	
	//*************************************
	// RENDER AND CHECK TOUCH AND DRAW
	//*************************************
	
	@Override
	public void render(float delta) {
		super.render(delta);

		// Drawing, updating, and touchinput of objects
		draw();
		// Drawing runs before the touch check, so the pressed look shows the touch state from the
		// previous frame.
		checkTouch();
		// Check if back key was pressed to toggle exit
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			// The back key only opens the prompt; closing it takes a tap on cancel.
			exit = true;
		}
	}
	
	private void draw() {
		// Start the batch
		batch.begin();

		// Draw the correct background
		batch.draw(Art.menuBG, -100, -60, 1000, 600);

		// Draw buttons
		drawMainButtons();
		drawOptionButtons();
		

		// Draw the exit prompt on top when requested
		if (exit) {
			drawExitButtons();
		}
		batch.end();
	}

	
	
	private void drawMainButtons () {
		
		//LEVEL SELECT BUTTON
		if (touched && touchBound == levelBounds) {
			// Pressed look: the tile is inset by 2.5 on each side, so a 150 by 250 tile at
			// (40,120) is drawn 145 by 245 at (42.5,122.5).
			batch.draw(Art.levelLong, levelBounds.x + 2.5f, levelBounds.y + 2.5f,
					levelBounds.width - 5, levelBounds.height - 5);
		} else {
			batch.draw(Art.levelLong, levelBounds.x, levelBounds.y, levelBounds.width, levelBounds.height);
		}
		// Centers the 100-wide icon: x + 75 - 50 puts it 25 in from the tile's left edge.
		batch.draw(Art.levelIcon, levelBounds.x + (levelBounds.width/2) - 50, levelBounds.y + 50, 100, 100);
		// A target width of 0 with Align.center centers the text on the given x, which is the
		// tile's middle.
		Art.font.draw(batch, "Levels", levelBounds.x + (levelBounds.width/2), levelBounds.y + levelBounds.height - 30, 0, Align.center, false);
		
		//SKILL GAMES
		if (touched && touchBound == skillBounds) {
			batch.draw(Art.levelLong, skillBounds.x + 2.5f, skillBounds.y + 2.5f,
					skillBounds.width - 5, skillBounds.height - 5);
		} else {
			batch.draw(Art.levelLong, skillBounds.x, skillBounds.y, skillBounds.width, skillBounds.height);
		}
		batch.draw(Art.skillIcon, skillBounds.x + (skillBounds.width/2) - 50, skillBounds.y + 50, 100, 100);
		// Two-line labels start 20 below the top instead of 30, so the extra line still fits.
		Art.font.draw(batch, "Skill\nGames", skillBounds.x + (skillBounds.width/2), skillBounds.y + skillBounds.height - 20, 0, Align.center, false);
	
		//GARAGE BUTTON
		if (touched && touchBound == garageBounds) {
			batch.draw(Art.levelLong, garageBounds.x + 2.5f, garageBounds.y + 2.5f,
					garageBounds.width - 5, garageBounds.height - 5);
		} else {
			batch.draw(Art.levelLong, garageBounds.x, garageBounds.y, garageBounds.width, garageBounds.height);
		}
		batch.draw(Art.garageIcon, garageBounds.x + (garageBounds.width/2) - 50, garageBounds.y + 50, 100, 100);
		Art.font.draw(batch, "Garage", garageBounds.x + (garageBounds.width/2), garageBounds.y + garageBounds.height - 30, 0, Align.center, false);
		
		//PURCHASE BUTTON
		if (touched && touchBound == purchaseBounds) {
			batch.draw(Art.levelLong, purchaseBounds.x + 2.5f, purchaseBounds.y + 2.5f,
					purchaseBounds.width - 5, purchaseBounds.height - 5);
		} else {
			batch.draw(Art.levelLong, purchaseBounds.x, purchaseBounds.y, purchaseBounds.width, purchaseBounds.height);
		}
		batch.draw(Art.noAdsIcon, purchaseBounds.x + (purchaseBounds.width/2) - 50, purchaseBounds.y + 50, 100, 100);
		Art.font.draw(batch, "Buy\nAdd-on", purchaseBounds.x + (purchaseBounds.width/2), purchaseBounds.y + purchaseBounds.height - 20, 0, Align.center, false);
		
	}

	private void drawOptionButtons() {

		// Sound and Music Button drawing controlled by booleans in Profile
		// SOUND ON/OFF
		if (touched && touchBound == soundBounds) {
			// The icon follows Profile.soundEnabled, which tap flips, so a change shows on the
			// next frame.
			if (Profile.soundEnabled) {
				batch.draw(Art.soundOn, soundBounds.x + 2.5f, soundBounds.y + 2.5f,
						soundBounds.width - 5, soundBounds.height - 5);
			} else {
				batch.draw(Art.soundOff, soundBounds.x + 2.5f, soundBounds.y + 2.5f,
						soundBounds.width - 5, soundBounds.height - 5);
			}
		} else {
			if (Profile.soundEnabled) {
				batch.draw(Art.soundOn, soundBounds.x, soundBounds.y, soundBounds.width,
						soundBounds.height);
			} else {
				batch.draw(Art.soundOff, soundBounds.x, soundBounds.y, soundBounds.width,
						soundBounds.height);
			}
		}
		

		// MUSIC ON/OFF
		if (touched && touchBound == musicBounds) {
			if (Profile.musicEnabled) {
				batch.draw(Art.musicOn, musicBounds.x + 2.5f, musicBounds.y + 2.5f,
						musicBounds.width - 5, musicBounds.height - 5);
			} else {
				batch.draw(Art.musicOff, musicBounds.x + 2.5f, musicBounds.y + 2.5f,
						musicBounds.width - 5, musicBounds.height - 5);
			}
		} else {
			if (Profile.musicEnabled) {
				batch.draw(Art.musicOn, musicBounds.x, musicBounds.y, musicBounds.width,
						musicBounds.height);
			} else {
				batch.draw(Art.musicOff, musicBounds.x, musicBounds.y, musicBounds.width,
						musicBounds.height);
			}
		}

		// EXIT button
		if (touched && touchBound == exitBounds) {
			batch.draw(Art.quit, exitBounds.x + 2.5f, exitBounds.y + 2.5f,
					exitBounds.width - 5, exitBounds.height - 5);
		} else {
			batch.draw(Art.quit, exitBounds.x, exitBounds.y, exitBounds.width,
					exitBounds.height);
		}
	}

	private void drawExitButtons() {
		// The prompt spans x 200 to 600, so its center of 400 matches the text's x and lies midway
		// between the confirm and cancel buttons.
		batch.draw(Art.buyPrompt, 200, 150, 400, 250);

		Art.font.draw(batch, "Are you sure you\nwant to quit?", 400, 365, 0, Align.center, false);

		// Confirm Button
		if (touched && touchBound == confirmBounds) {
			batch.draw(Art.confirm, confirmBounds.x + 2.5f, confirmBounds.y + 2.5f,
					confirmBounds.width - 5, confirmBounds.height - 5);
		} else {
			batch.draw(Art.confirm, confirmBounds.x, confirmBounds.y, confirmBounds.width,
					confirmBounds.height);
		}

		// Cancel Button
		if (touched && touchBound == cancelBounds) {
			batch.draw(Art.quit, cancelBounds.x + 2.5f, cancelBounds.y + 2.5f,
					cancelBounds.width - 5, cancelBounds.height - 5);
		} else {
			batch.draw(Art.quit, cancelBounds.x, cancelBounds.y, cancelBounds.width,
					cancelBounds.height);
		}
	}

	private void checkTouch() {
		// Polling while the screen is held keeps the highlight on as long as the finger stays on a
		// button.
		if (Gdx.input.isTouched()) {
			// Converts window pixels to camera coordinates.
			camera.unproject(touchpoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

			for (int i = 0; i < buttons.size; i++) {
				Rectangle rect = buttons.get(i);
				// The loop does not break, so the last matching rectangle in the list wins. Confirm
				// and cancel only count while the quit prompt is open.
				if (!exit && (rect == confirmBounds || rect == cancelBounds))
					continue;
				// A touch that starts on a button and slides off keeps the old touchBound until
				// the finger lifts, because a miss does not clear it.
				if (TouchTester.pointInRectangle(rect, touchpoint)) {
					touchBound = rect;
					touched = true;
				}
			}
		} else {
			// Releasing clears the highlight; the action itself fires from tap, not from here.
			touchBound = null;
			touched = false;
		}
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);

		// Only the y of the top row is moved; the tiles and prompt buttons keep their fixed
		// positions.
		soundBounds.y = vvy + 160;
		musicBounds.y = vvy + 160;
		exitBounds.y = vvy + 160;

		// Every call to resize also restarts the menu music, shows ads and checks purchases, not
		// just the first call.
		music.play(MusicPlayer.MusicFile.MENU);
		game.actionResolver.showAds(true);
		game.checkPurchases();
	}

	
	
	//*******************************
	// SCREEN TOUCHES
	//*******************************

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// Hit tests use the tap's x and y, unprojected into touchpoint in camera coordinates.
		camera.unproject(touchpoint.set(x, y, 0));
		// With the prompt open only confirm and cancel are tested, so taps on the tiles beneath it
		// do nothing.
		if (exit) {
			if (TouchTester.pointInRectangle(confirmBounds, touchpoint)) {
				// Gdx.app.exit asks the application to close once the current frame finishes.
				Gdx.app.exit();
			}
			if (TouchTester.pointInRectangle(cancelBounds, touchpoint)) {
				exit = false;
			}
		} else {
			if (TouchTester.pointInRectangle(soundBounds, touchpoint)) {
				// The click plays only when turning sound on, because once the flag is false the
				// sound is off.
				if (Profile.soundEnabled) {
					Profile.soundEnabled = false;
				} else {
					Profile.soundEnabled = true;
					audio.play(Audio.SoundFile.CLICK, 1);
				}
			}
			if (TouchTester.pointInRectangle(musicBounds, touchpoint)) {
				if (Profile.musicEnabled) {
					Profile.musicEnabled = false;
					// Music stops at once when disabled; when enabled again, the menu track
					// starts.
					music.stop();
				} else {
					Profile.musicEnabled = true;
					music.play(MusicPlayer.MusicFile.MENU);
				}
			}
			if (TouchTester.pointInRectangle(exitBounds, touchpoint)) {
				exit = true;
			}
			
			if (TouchTester.pointInRectangle(levelBounds, touchpoint)) {
				// The current screen and a newly built one are passed to the game, which does the
				// switch.
				game.changeScreen(this, new DiffScreen(game));
			}
			
			if (TouchTester.pointInRectangle(skillBounds, touchpoint)) {
				game.changeScreen(this, new SkillScreen(game));
			}
			
			if (TouchTester.pointInRectangle(garageBounds, touchpoint)) {
				game.changeScreen(this, new GarageScreen(game));
			}
			
			if (TouchTester.pointInRectangle(purchaseBounds, touchpoint)) {
				game.changeScreen(this, new PurchaseScreen(game));
			}
		}

		// Returning false reports the tap as unhandled.
		return false;
	}



	/**
	 * The other gesture callbacks do nothing and return false; only tap drives this screen.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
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
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}
}
