/*
 * A libGDX level-select screen for one of three difficulties, with rows of level buttons laid out
 * fifteen to an 800-unit-wide page on a scrolling Panel, each showing medals, a no-fail mark and a
 * lock read from that difficulty's save. Each frame, render updates the panel, draws, polls the
 * pointer for pressed-button feedback and steps the fade. GestureDetector callbacks handle the
 * rest: taps, plus flings and pans that scroll the panel. Tapping an unlocked level either raises
 * an upgrade prompt or starts a fade-out that ends by opening GameScreen for that level; while the
 * prompt is shown, the next tap opens GarageScreen.
 */
package com.fensario.beanybiker.screens;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.Profile;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.assets.Audio;
import com.fensario.beanybiker.assets.MusicPlayer;
import com.fensario.beanybiker.levels.data.LevelStats;
import com.fensario.beanybiker.services.TouchTester;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class LevelScreen extends BasicScreen implements GestureDetector.GestureListener {
	
	/**
	 * Also picks the save slot, the panel width, the background, the page indicator and whether
	 * upgrades are checked.
	 */
	private int diff; //1=EASY 2=HARD 3=LIGHT
	
	private Panel panel;
	
	/**
	 * Vertical distance between rows of level buttons, in world units.
	 */
	private static final int L = 110;
	/**
	 * Horizontal distance between columns of level buttons, in world units.
	 */
	private static final int S = 120;
	
	/**
	 * Press-feedback state, written by checkTouch and read by the draw methods; button holds a
	 * level number from 1 to 60, or 0 when no level is held.
	 */
	private boolean touched = false;
	private int button = 0;
	private CharSequence textNumber = "";
	
	private LevelStats stats;
	/**
	 * touchBound is the option rectangle under the pointer, matched by reference in
	 * drawOptionButtons.
	 */
	private Rectangle soundBounds, musicBounds, exitBounds, touchBound = null;
	/**
	 * Holds the three option rectangles so checkTouch can test them in one loop.
	 */
	private Array<Rectangle> buttons = new Array<Rectangle>();
		
	private boolean upgradePrompt = false;
	
	/**
	 * fadetime is the alpha of a full-screen black overlay; fadein lowers it and fadeout raises
	 * it, and fadenumber is the level opened when the fade-out ends.
	 */
	public float fadetime = 0;
	public boolean fadein = false;
	public boolean fadeout = false;
	public int fadenumber = 1;

	public LevelScreen(BeanyBiker game, int diff, int currentPanel, boolean fadein) {
		super(game);
		this.diff = diff;
		
		// Later indexed with level numbers 1 to 60 through save.levels.get(b).
		save = game.getSaveManager(diff).retrieveSave();
		
		// Width is 800 per page, so 3200 gives four pages, 2400 three and 1600 two; the last
		// argument is 15 times that page count.
		if (diff == 1) {
			 panel = new Panel(0, 0, 3200, 480, currentPanel, 60);
		} 
		if (diff == 2) {
			panel = new Panel(0, 0, 2400, 480, currentPanel, 45);
		} 
		if (diff == 3) {
			panel = new Panel(0, 0, 1600, 480, currentPanel, 30);
		}
		
		// Gestures reach this object's callbacks, while press feedback is polled separately in
		// checkTouch.
		Gdx.input.setInputProcessor(new GestureDetector(this));
		
		stats = new LevelStats();
		
		// Option buttons are 80 by 80 along the top of an 800 by 480 world; resize later replaces
		// their y.
		soundBounds = new Rectangle(20, 400, 80, 80);
		buttons.add(soundBounds);
		musicBounds = new Rectangle(110, 400, 80, 80);
		buttons.add(musicBounds);
		exitBounds = new Rectangle(700, 400, 80, 80);
		buttons.add(exitBounds);
		
		// Starting at 1.0 means fully black; fade() lowers it each frame.
		if (fadein) {
			fadetime = 1.0f;
			this.fadein = true;
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		
		panel.update(delta);

		draw();
		// Runs after draw, so drawn press feedback reflects the previous frame's poll.
		checkTouch();
		fade();
		
		// BACK is polled every frame, so it also works while the upgrade prompt is shown.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			game.changeScreen(this, new DiffScreen(game));
		}
	}
	
	private void draw() {
		
		batch.begin();
		
		// The background is oversized and offset so it still covers the screen when the viewport
		// is wider or taller than 800 by 480.
		if (diff == 1) {
			batch.draw(Art.easyBG, -100, -60, 1000, 600);	
		} else if (diff == 2) {
			batch.draw(Art.hardBG, -100, -60, 1000, 600);
		} else {
			batch.draw(Art.lightBG, -100, -60, 1000, 600);
		}
		
		drawOptionButtons();
			
		// Always lays out four pages of 15, whatever the difficulty; for example page 1, slot 7
		// gives level 1*15+7+1 = 23 in column 2, row 1.
		for (int panelNumber = 0; panelNumber < 4; panelNumber++) {
			for (int buttonNumber = 0; buttonNumber < 15; buttonNumber++) {
				
				int b = (panelNumber * 15 + buttonNumber + 1);
	    		int x = buttonNumber % 5;
	    		int y = buttonNumber / 5;
	    		
				// Pads to two digits, so level 7 reads "07".
				if (b < 10) {
					textNumber = "0" + b;
				} else {
					textNumber = b + "";
				}
				
				//level button
				if (touched && button == b) {
					// A pressed button draws at 85 instead of 90, shifted by 2.5 so it shrinks
					// about its centre.
					batch.draw(Art.level, panelNumber * 800 + 
							(panel.pos.x + 117.5f + x * S), 312.5f - y * L, 85, 85);
					
				} else {	
					batch.draw(Art.level, 115 + panel.pos.x + x * S + panelNumber * 800,
						310 - y * L, 90, 90);
				}
			
				//level number
				Art.number.draw(batch, textNumber, 160 + panel.pos.x + 
				 x * S + panelNumber * 800, 385 - y * L, 0, Align.center, false);
				
				//medals, gold, silver, bronze
				stats.getStats(diff, b);
				// Lower medal values earn more: 0 shows all three, 1 shadows gold, 2 shadows gold
				// and silver, and 3 or above shadows all.
				int medal = save.levels.get(b).medal;
				if (medal <= 0) {
					batch.draw(Art.goldSmall, 175 + panel.pos.x + x * S + panelNumber * 800, 300 - y * L, 30, 30);
				} else {
					batch.draw(Art.medalShadow, 175 + panel.pos.x + x * S + panelNumber * 800, 300 - y * L, 30, 30);
				}
				if (medal <= 1) {
					batch.draw(Art.silverSmall, panel.pos.x + 175 + x * S + panelNumber * 800 - 30, 300 - y * L, 30, 30);
				} else {
					batch.draw(Art.medalShadow, panel.pos.x + 175 + x * S + panelNumber * 800 - 30, 300 - y * L, 30, 30);
				}
				if (medal <= 2) {
					batch.draw(Art.bronzeSmall, panel.pos.x + 175 + x * S + panelNumber * 800 - 60, 300 - y * L, 30, 30);
				} else {
					batch.draw(Art.medalShadow, panel.pos.x + 175 + x * S + panelNumber * 800 - 60, 300 - y * L, 30, 30);
				}
				
				//no fail bonus
				batch.draw(Art.noFailShadow, panel.pos.x + 180 + x * S + panelNumber * 800, 375 - y * L, 30, 30);
				// The shadow above is always drawn; the full icon covers it only when the level
				// has no recorded fails.
				if (save.levels.get(b).fails <= 0) {
					batch.draw(Art.noFailSmall, 180 + panel.pos.x + x * S + panelNumber * 800, 375 - y * L, 30, 30);
				}
				
				//lock
				if (save.levelUnlocked < b) {
					// Any level numbered above levelUnlocked gets the lock overlay.
					batch.draw(Art.lock, panel.pos.x + 120 + x * S + panelNumber * 800, 315 - y * L, 80, 80);	
				}
			}
		}
		
		drawPanelNumbers();
		
		drawUpgradePrompt();
		
		drawFade();
		
		batch.end();
	}
	
	/**
	 * Each option icon shrinks by 5 and insets by 2.5 while the pointer is held on it.
	 */
	private void drawOptionButtons() {
		//sound
		if (touched && touchBound == soundBounds) {
			if (Profile.soundEnabled) {
				batch.draw(Art.soundOn, soundBounds.x + 2.5f, soundBounds.y + 2.5f,
						soundBounds.width - 5, soundBounds.height - 5);
			} else {
				batch.draw(Art.soundOff, soundBounds.x + 2.5f, soundBounds.y + 2.5f,
						soundBounds.width - 5, soundBounds.height - 5);
			}
		} else {
			if (Profile.soundEnabled) {
				batch.draw(Art.soundOn, soundBounds.x, soundBounds.y, soundBounds.width, soundBounds.height);
			} else {
				batch.draw(Art.soundOff, soundBounds.x, soundBounds.y, soundBounds.width, soundBounds.height);
			}
		}
		
		//music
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
				batch.draw(Art.musicOn, musicBounds.x, musicBounds.y, musicBounds.width, musicBounds.height);
			} else {
				batch.draw(Art.musicOff, musicBounds.x, musicBounds.y, musicBounds.width, musicBounds.height);
			}
		}
		
		//back
		if (touched && touchBound == exitBounds) {
			batch.draw(Art.back, exitBounds.x + 2.5f, exitBounds.y + 2.5f,
					exitBounds.width - 5, exitBounds.height - 5);
		} else {
			batch.draw(Art.back, exitBounds.x, exitBounds.y, exitBounds.width, exitBounds.height);
		}
	}
	
	/**
	 * Draws one 30-wide slot per page, with a digit on the current page and dots elsewhere; the
	 * start x keeps the row centred at 400, as in 340 + 4*30/2 = 400 and 355 + 3*30/2 = 400.
	 */
	private void drawPanelNumbers() {
		if (diff == 1) {
			if (panel.number == 1) {
				batch.draw(Art.panel1, 340, 420, 30, 40);
				batch.draw(Art.panelDot, 370, 420, 30, 40);
				batch.draw(Art.panelDot, 400, 420, 30, 40);
				batch.draw(Art.panelDot, 430, 420, 30, 40);
			} else if (panel.number == 2) {
				batch.draw(Art.panelDot, 340, 420, 30, 40);
				batch.draw(Art.panel2, 370, 420, 30, 40);
				batch.draw(Art.panelDot, 400, 420, 30, 40);
				batch.draw(Art.panelDot, 430, 420, 30, 40);
			} else if (panel.number == 3) {
				batch.draw(Art.panelDot, 340, 420, 30, 40);
				batch.draw(Art.panelDot, 370, 420, 30, 40);
				batch.draw(Art.panel3, 400, 420, 30, 40);
				batch.draw(Art.panelDot, 430, 420, 30, 40);
			} else if (panel.number == 4) {
				batch.draw(Art.panelDot, 340, 420, 30, 40);
				batch.draw(Art.panelDot, 370, 420, 30, 40);
				batch.draw(Art.panelDot, 400, 420, 30, 40);
				batch.draw(Art.panel4, 430, 420, 30, 40);
			}
		} else if (diff == 2) {
			if (panel.number == 1) {
				batch.draw(Art.panel1, 355, 420, 30, 40);
				batch.draw(Art.panelDot, 385, 420, 30, 40);
				batch.draw(Art.panelDot, 415, 420, 30, 40);
			} else if (panel.number == 2) {
				batch.draw(Art.panelDot, 355, 420, 30, 40);
				batch.draw(Art.panel2, 385, 420, 30, 40);
				batch.draw(Art.panelDot, 415, 420, 30, 40);
			} else if (panel.number == 3) {
				batch.draw(Art.panelDot, 355, 420, 30, 40);
				batch.draw(Art.panelDot, 385, 420, 30, 40);
				batch.draw(Art.panel3, 415, 420, 30, 40);
			}
		} else {
			if (panel.number == 1) {
				batch.draw(Art.panel1, 370, 420, 30, 40);
				batch.draw(Art.panelDot, 400, 420, 30, 40);
			} else if (panel.number == 2) {
				batch.draw(Art.panelDot, 370, 420, 30, 40);
				batch.draw(Art.panel2, 400, 420, 30, 40);
			}
		}
	}
	
	/**
	 * A tick appears over the frame or wheel once that part's level exceeds diff, which matches
	 * the condition upgradeRequired checks.
	 */
	private void drawUpgradePrompt() {
		if (upgradePrompt) {
			
			batch.draw(Art.buyPrompt, 100, 60, 600, 400);
			Art.font.draw(batch, "Upgrade Required", 400, 420, 0, Align.center, false);
			
			batch.draw(Art.frameIcon, 250, 270, 100, 100);
			if (diff == 1) {
				batch.draw(Art.gauge2, 310, 280, 50, 20);
			} else {
				batch.draw(Art.gauge3, 310, 280, 50, 20);
			}
			if (upgrade.getFrame().getLevel() > diff) {
				batch.draw(Art.tick, 260, 280, 80, 80);
			}
			
			batch.draw(Art.wheelIcon, 450, 270, 100, 100);
			if (diff == 1) {
				batch.draw(Art.gauge2, 510, 280, 50, 20);
			} else {
				batch.draw(Art.gauge3, 510, 280, 50, 20);
			}
			if (upgrade.getWheel().getLevel() > diff) {
				batch.draw(Art.tick, 460, 280, 80, 80);
			}
			
			Art.font.draw(batch, "Go To The Garage", 400, 270, 0, Align.center, false);
			
			batch.draw(Art.garageIcon, 350, 120, 100, 100);
		}
	}
	
	/**
	 * Steps by 0.1 per frame rather than by delta, so a fade-in clears in about ten frames and a
	 * fade-out finishes in about a dozen.
	 */
	private void fade() {
		if (fadein) {
			fadetime -= 0.1;
			if (fadetime < 0.0f) {
				fadetime = 0.0f;
				fadein = false;
			}
		}
		
		if (fadeout) {
			fadetime += 0.1;
			if (fadetime > 1.1f) {
				fadetime = 1.0f;
				// The new GameScreen opens for the level saved in fadenumber.
				game.changeScreen(this, new GameScreen(game, diff, fadenumber, 0, 0));
			}
		}
	}
	
	private void drawFade() {
		batch.setColor(1.0f, 1.0f, 1.0f, fadetime);
		batch.draw(Art.black, -150, -110, 1100, 700);
		batch.setColor(Color.WHITE);
		
		if (fadeout) {
			// Near the end of a fade-out, a second opaque black quad hides the level grid behind
			// the "Loading" text.
			if (fadetime > 0.89f) {
				batch.draw(Art.black, -150, -110, 1100, 700);
				Art.bigfont.draw(batch, "Loading", 400, 300, 0, Align.center, false);
			}
		}
	}
	
	/**
	 * Difficulty 3 never needs upgrades; otherwise levels from 11 up need both frame and wheel
	 * above diff. Example: on diff 1 with frame 2 and wheel 1, level 11 needs an upgrade and level
	 * 10 does not.
	 */
	private boolean upgradeRequired(int levelNumber) {
		if (diff > 2) {
			return false;
		}
		
		if (upgrade.getFrame().getLevel() > diff && upgrade.getWheel().getLevel() > diff) {
			return false;
		}
		
		return levelNumber >= 11;
	}
	
	/**
	 * The level hit area is 80 by 80, inset 5 from the 90-unit button, and it ignores locks
	 * because it only drives visual feedback.
	 */
	private void checkTouch() {
	    if (Gdx.input.isTouched()) {
	    	
	    	camera.unproject(touchpoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
	    	float x = touchpoint.x;
	    	float y = touchpoint.y;
	    	
	    	//panel
			for (int panelbutton = 0; panelbutton < 4; panelbutton++) {
				for (int buttonNumber = 0; buttonNumber < 15; buttonNumber++) {
					
					int b = (panelbutton * 15 + buttonNumber + 1);
		    		int X = buttonNumber % 5;
		    		int Y = buttonNumber / 5;
		    		  			
					if (x > panel.pos.x + 120 + X * S + panelbutton * 800
							&& x < panel.pos.x + 200 + X * S + panelbutton * 800
							&& y > 315 - Y * L && y < 395 - Y * L) {
						button = b;
						touchBound = null;
						touched = true;
					}
				}
			}
	    	
	    	//options
	    	for (int k = 0; k < buttons.size; k++) {
	    		Rectangle rect = buttons.get(k);
	    		if (TouchTester.pointInRectangle(rect, touchpoint)) {
	    			touchBound = rect;
	    			button = 0;
	    			touched = true;
	    		}
	    	}	
	    } else {
	    	// Releasing the pointer clears all press state.
	    	touchBound = null;
	    	button = 0;
	    	touched = false;
	    }
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		
		// Only y follows the viewport offset vvy; x stays fixed.
		soundBounds.y = vvy + 160;
		musicBounds.y = vvy + 160;
		exitBounds.y = vvy + 160;
		
		// Menu music and ads are restarted on every resize.
		music.play(MusicPlayer.MusicFile.MENU);		
		game.actionResolver.showAds(true);
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		camera.unproject(touchpoint.set(x, y, 0));
		
		//options
		if (TouchTester.pointInRectangle(soundBounds, touchpoint)) {
			if (Profile.soundEnabled) {
				Profile.soundEnabled = false;
			} else {
				Profile.soundEnabled = true;
				audio.play(Audio.SoundFile.CLICK, 1.0f);
			}
		}
		if (TouchTester.pointInRectangle(musicBounds, touchpoint)) {
			if (Profile.musicEnabled) {
				Profile.musicEnabled = false;
				music.stop();
			} else {
				Profile.musicEnabled = true;
				music.play(MusicPlayer.MusicFile.MENU);
			}
		}
		// While the prompt is shown, the back button is ignored and any tap, including one on
		// sound or music, leads to the garage.
		if (!upgradePrompt) {
			if (TouchTester.pointInRectangle(exitBounds, touchpoint)) {
				game.changeScreen(this, new DiffScreen(game));
			}
		}
		
		float x2 = touchpoint.x;
    	float y2 = touchpoint.y;
    	
    	//panel
		if (!upgradePrompt) {
			for (int panelbutton = 0; panelbutton < 4; panelbutton++) {
				for (int buttonNumber = 0; buttonNumber < 15; buttonNumber++) {
					
					int b = (panelbutton * 15 + buttonNumber + 1);
		    		int X = buttonNumber % 5;
		    		int Y = buttonNumber / 5;
		    		  			
					if (x2 > panel.pos.x + 120 + X * S + panelbutton * 800
							&& x2 < panel.pos.x + 200 + X * S + panelbutton * 800
							&& y2 > 315 - Y * L && y2 < 395 - Y * L) {
						// Taps on locked levels are ignored.
						if (save.levelUnlocked >= b) {
							if (upgradeRequired(b)) {
								upgradePrompt = true;
							} else {
								// The screen change is deferred to fade(), which switches screens
								// once the overlay is fully dark.
								fadenumber = b;
								fadeout = true;
								music.stop();
							}
						}
					}
				}
			}
		} else {
			game.changeScreen(this, new GarageScreen(game));
		}
		
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		panel.move = true;
		// Fling speed is scaled down by 50 before being handed to the panel.
		panel.vel.x = velocityX / 50.0f;
		
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		panel.move = true;
		// Converts screen pixels to the 800-wide world: on a 1600-pixel display, a drag of 40
		// moves the panel 20 units.
		panel.pos.add(deltaX / (Gdx.graphics.getWidth() / 800.0f), 0);
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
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

}
