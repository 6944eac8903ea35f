package com.fensario.beanybiker.screens;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.Profile;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.assets.Audio;
import com.fensario.beanybiker.assets.MusicPlayer;
import com.fensario.beanybiker.services.TouchTester;
import com.fensario.beanybiker.upgrades.Frame;
import com.fensario.beanybiker.upgrades.Wheel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * Difficulty selection screen
 * 
 * Player can select the difficulty of the section they'd like to play in
 *
 */
public class DiffScreen extends BasicScreen implements GestureDetector.GestureListener 
{
	/** Button holding area */
	private Array<Rectangle> buttons;
	/** Progress through easy difficulty save */
	private int easyProgress;
	/** Progress through hard difficulty save */
	private int hardProgress;
	/** Progress through light difficulty save */
	private int lightProgress;
	/** Rectangle to know which difficulty option was touched */
	private Rectangle touchBound = null;
	/** To keep track if a button was touched */
	private boolean touched = false;
	/** Upgrade level the prompt asks the frame and wheel to exceed */
	private int upgradeDiff = 1;
	/** If upgrade prompt is being displayed */
	private boolean upgradePrompt = false;
	/** If higher difficulty level modes are locked */
	private boolean locked = false;
	/** Rectangle holding area for sound button */
	private Rectangle soundBounds;
	/** Rectangle holding area for music button */
	private Rectangle musicBounds;
	/** Rectangle holding area for exit button */
	private Rectangle exitBounds;
	/** Rectangle holding area for easy button */
	private Rectangle easyBounds;
	/** Rectangle holding area for hard button */
	private Rectangle hardBounds;
	/** Rectangle holding area for light button */
	private Rectangle lightBounds;
	
	/**
	 * Loads up the difficulty selection screen
	 * @param beanyBiker
	 */
	public DiffScreen(BeanyBiker beanyBiker) 
	{
		super(beanyBiker);
		
		buttons = new Array<Rectangle>();
		
		// This loads all three saves in turn and leaves save holding difficulty 3. tap reloads the
		// matching save before it uses levelUnlocked.
		checkProgress();
		
		// This screen becomes the gesture listener, replacing any earlier input processor. tap
		// arrives through the detector.
		Gdx.input.setInputProcessor(new GestureDetector(this));
		
		// Both items must be present in ownedItems (identity match), or the lookup fails. Hard and
		// Dark stay locked unless both are owned.
		if (profile.ownedItems.get(profile.ownedItems.indexOf(Frame.ROAD, true)).getOwned() &&
				profile.ownedItems.get(profile.ownedItems.indexOf(Wheel.THICK, true)).getOwned())
		{
			locked = false;
		}
		else
		{
			locked = true;
		}
		
		// y 400 with height 80 reaches the top of a 480-high view; resize moves the three small
		// buttons to vvy + 160.
		soundBounds = new Rectangle(20, 400, 80, 80);
		buttons.add(soundBounds);
		
		musicBounds = new Rectangle(110, 400, 80, 80);
		buttons.add(musicBounds);

		exitBounds = new Rectangle(700, 400, 80, 80);
		buttons.add(exitBounds);

		easyBounds = new Rectangle(100, 120, 150, 250);
		buttons.add(easyBounds);
		
		hardBounds = new Rectangle(325, 120, 150, 250);
		buttons.add(hardBounds);
		
		lightBounds = new Rectangle(550, 120, 150, 250);
		buttons.add(lightBounds);
	}
	
	/**
	 * Used to pull in the current progress for each difficulty in user's game
	 */
	private void checkProgress()
	{
		int completed = 0;
		
		// Easy difficulty
		save = game.getSaveManager(1).retrieveSave();
		// Levels are read by number 1 through 60, so the save must hold all of them.
		for (int i = 0; i < 60; i++)
		{
			for (int j = 0; j < 3; j++)
			{
				// A medal value of 0 adds 3, 1 adds 2, 2 adds 1, and 3 or more adds nothing.
				if (save.levels.get(i+1).medal <= j)
				{
					completed++;
				}
			}
			
			// A level with no fails adds one more point, so each level is worth at most 4.
			if (save.levels.get(i+1).fails <= 0)
			{
				completed++;
			}
		}
		
		// The score is out of 60 x 4 = 240. The cast truncates: 239 of 240 gives 99.58, shown as
		// 99%.
		easyProgress = (int) (100 * (completed / 240f));
		
		completed = 0;
		// Hard difficulty
		save = game.getSaveManager(2).retrieveSave();
		for (int i = 0; i < 45; i++)
		{
			for (int j = 0; j < 3; j++)
			{
				if (save.levels.get(i+1).medal <= j)
				{
					completed++;
				}
			}
			
			if (save.levels.get(i+1).fails <= 0)
			{
				completed++;
			}
		}
		
		// 45 levels x 4 = 180.
		hardProgress = (int) (100 * (completed / 180f));
		
		completed = 0;
		// Light difficulty
		save = game.getSaveManager(3).retrieveSave();
		for (int i = 0; i < 30; i++)
		{
			for (int j = 0; j < 3; j++)
			{
				if (save.levels.get(i+1).medal <= j)
				{
					completed++;
				}
			}
			
			if (save.levels.get(i+1).fails <= 0)
			{
				completed++;
			}
		}
		
		// 30 levels x 4 = 120.
		lightProgress = (int) (100 * (completed / 120f));
	}
	
	/**
	 * Renders the screen
	 */
	@Override
	public void render(float delta) 
	{
		super.render(delta);
		
		draw();
		// Touch state is updated after drawing, so the pressed look shows from the next frame.
		checkTouch();
		
		// press android back button to quit to Main Menu
		if (Gdx.input.isKeyPressed(Keys.BACK))
			this.game.changeScreen(this, new MainScreen(game));
	}
	
	/**
	 * Used for drawing each major component
	 */
	private void draw()
	{		
		// begin drawing
		batch.begin();

        // draw background
		batch.draw(Art.menuBG, -100, -60, 1000, 600);
		
		drawMainButtons();
		drawOptionButtons();
		// The prompt is drawn last so it covers the buttons beneath it.
		drawUpgradePrompt();
		
		batch.end();
	}
	
	/**
	 * Draws the large buttons to select difficulty level
	 */
	private void drawMainButtons()
	{
		// easy button
		if (touched && touchBound == easyBounds)
		{
			// When pressed, the button is inset 2.5 on each side (150x250 becomes 145x245). The
			// icon moves to 17.5 and shrinks to 115x215, which keeps its centre at 75 from the
			// button's edge.
			batch.draw(Art.levelLong, easyBounds.x + 2.5f, easyBounds.y + 2.5f, easyBounds.width - 5, easyBounds.height - 5);
			batch.draw(Art.easyIcon, easyBounds.x + 17.5f, easyBounds.y + 17.5f, 115, 215);
		}
		else
		{
			batch.draw(Art.levelLong, easyBounds.x, easyBounds.y, easyBounds.width, easyBounds.height);
			batch.draw(Art.easyIcon, easyBounds.x + 15, easyBounds.y + 15, 120, 220);
		}
		// With a target width of 0 and Align.center, the text is centred on the button's mid x.
		Art.font.draw(this.batch, "Easy", easyBounds.x + easyBounds.width / 2, easyBounds.y + easyBounds.height - 30, 0, Align.center, false);
		Art.font.draw(this.batch, easyProgress + "%", easyBounds.x + easyBounds.width / 2, easyBounds.y + easyBounds.height / 4, 0, Align.center, false);
	
		// hard button
		if (touched && touchBound == hardBounds)
		{
			batch.draw(Art.levelLong, hardBounds.x + 2.5f, hardBounds.y + 2.5f, hardBounds.width - 5, hardBounds.height - 5);
			batch.draw(Art.hardIcon, hardBounds.x + 17.5f, hardBounds.y + 17.5f, 115, 215);
		}
		else
		{
			batch.draw(Art.levelLong, hardBounds.x, hardBounds.y, hardBounds.width, hardBounds.height);
			batch.draw(Art.hardIcon, hardBounds.x + 15, hardBounds.y + 15, 120, 220);
		}
		Art.font.draw(this.batch, "Hard", hardBounds.x + hardBounds.width / 2, hardBounds.y + hardBounds.height - 30, 0, Align.center, false);
		Art.font.draw(this.batch, hardProgress + "%", hardBounds.x + hardBounds.width / 2, hardBounds.y + hardBounds.height / 4, 0, Align.center, false); 
		// The lock is drawn on Hard and Dark only, and tap ignores both while locked.
		if (locked)
			batch.draw(Art.lock, hardBounds.x + 15, hardBounds.y + hardBounds.height / 4, 120, 120);
		
		// dark button
		if (touched && touchBound == lightBounds)
		{
			// lightBounds is the Dark Times button and uses darkIcon.
			batch.draw(Art.levelLong, lightBounds.x + 2.5f, lightBounds.y + 2.5f, lightBounds.width - 5, lightBounds.height - 5);
			batch.draw(Art.darkIcon, lightBounds.x + 17.5f, lightBounds.y + 17.5f, 115, 215);
		}
		else
		{
			batch.draw(Art.levelLong, lightBounds.x, lightBounds.y, lightBounds.width, lightBounds.height);
			batch.draw(Art.darkIcon, lightBounds.x + 15, lightBounds.y + 15, 120, 220);
		}
		Art.font.draw(this.batch, "Dark\nTimes", lightBounds.x + lightBounds.width / 2, lightBounds.y + lightBounds.height - 20, 0, Align.center, false);
		Art.font.draw(this.batch, lightProgress + "%", lightBounds.x + lightBounds.width / 2, lightBounds.y + lightBounds.height / 4, 0, Align.center, false); 
		if (locked)
			batch.draw(Art.lock, lightBounds.x + 15, lightBounds.y + lightBounds.height / 4, 120, 120);
	}
	
	/**
	 * Draws the smaller buttons that adjust music and sound as well as closing the difficulty options
	 */
	private void drawOptionButtons()
	{
		// sound button
		if (touched && touchBound == soundBounds) 
		{
			if (Profile.soundEnabled)
                batch.draw(Art.soundOn, soundBounds.x + 2.5f, soundBounds.y + 2.5f, (soundBounds.width - 5), (soundBounds.height - 5));
                
            else
                batch.draw(Art.soundOff, soundBounds.x + 2.5f, soundBounds.y + 2.5f, (soundBounds.width - 5), (soundBounds.height - 5));
        }
        else 
		{
			if (Profile.soundEnabled)
                batch.draw(Art.soundOn, soundBounds.x, soundBounds.y, soundBounds.width, soundBounds.height);
                
			else
                batch.draw(Art.soundOff, soundBounds.x, soundBounds.y, soundBounds.width, soundBounds.height);
        }

		// music button
		if (touched && touchBound == musicBounds)
		{
			if (Profile.musicEnabled)
				batch.draw(Art.musicOn, musicBounds.x + 2.5f, musicBounds.y + 2.5f, musicBounds.width - 5, musicBounds.height - 5);

			else
				batch.draw(Art.musicOff, musicBounds.x + 2.5f, musicBounds.y + 2.5f, musicBounds.width - 5, musicBounds.height - 5);
		}
		else 
		{
			if (Profile.musicEnabled)
				batch.draw(Art.musicOn, musicBounds.x, musicBounds.y, musicBounds.width, musicBounds.height);

			else
				batch.draw(Art.musicOff, musicBounds.x, musicBounds.y, musicBounds.width, musicBounds.height);
		}

		// back button
		if (touched && touchBound == exitBounds) 
		{
			batch.draw(Art.back, exitBounds.x + 2.5f, exitBounds.y + 2.5f, exitBounds.width - 5, exitBounds.height - 5);
		}
		else 
		{
			batch.draw(Art.back, exitBounds.x, exitBounds.y, exitBounds.width, exitBounds.height);
		}
	}
	
	/**
	 * Displays player's upgrades so they know if they're ready for a difficulty 
	 * level. If they are, it shows them by a big check mark on each upgrade.
	 * 
	 * If not Upgrades are marked accordingly
	 */
	private void drawUpgradePrompt()
	{
		// if upgrade prompt needs to be drawn
		if (upgradePrompt)
		{
			// draw the prompt
			batch.draw(Art.buyPrompt, 100, 60, 600, 400);
			
			// tells the player that they need upgrades to play on that level
			Art.font.draw(this.batch, "Upgrade Required", 400, 420, 0, Align.center, false);
			
			// display the frame icon
			batch.draw(Art.frameIcon, 250, 270, 100, 100);
			
			// display the upgraded status of frame upgrade
			if (upgradeDiff == 1)
				batch.draw(Art.gauge2, 310, 280, 50, 20);
			else
				batch.draw(Art.gauge3, 310, 280, 50, 20);
			
			// The check mark needs a level above upgradeDiff. A value of 1 needs 2 (Hard's
			// requirement) and 2 needs 3 (Dark's).
			if (upgrade.getFrame().getLevel() > upgradeDiff)
			{
				batch.draw(Art.confirm, 260, 280, 80, 80);
			}
			
			// display the wheel icon
			batch.draw(Art.wheelIcon, 450, 270, 100, 100);
			
			// display the upgraded status of wheel upgrade
			if (upgradeDiff == 1)
				batch.draw(Art.gauge2, 510, 280, 50, 20);
			else
				batch.draw(Art.gauge3, 510, 280, 50, 20);
			
			if (upgrade.getWheel().getLevel() > upgradeDiff)
			{
				batch.draw(Art.confirm, 460, 280, 80, 80);
			}
			
			// display prompt to go to garage
			Art.font.draw(this.batch, "Go To The Garage", 400, 270, 0, Align.center, false);
			
			// draw the garage icon
			batch.draw(Art.garageIcon, 350, 120, 100, 100);
		}
	}
	
	/**
	 * Checks if a touch on the screen is within one of the menu button. 
	 */
	private void checkTouch()
	{				
		// if the screen is currently being tapped
		if (Gdx.input.isTouched()) 
		{
			// saves detected touch point from back buffer window
			camera.unproject(touchpoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			
			// There is no break, so the last matching rectangle wins; the six rectangles do not
			// overlap.
			for (int i = 0; i < buttons.size; i++)
			{
				Rectangle buttonBound = buttons.get(i);
				// if the screen is being touched at the button provided
				if (TouchTester.pointInRectangle(buttonBound, touchpoint)) 
				{	
					// The highlight stays until release, even if the finger slides off the button.
					touchBound = buttonBound;
					touched = true;
				}
			}
		}
		else
		{
			touchBound = null;
			touched = false;
		}
	}
	
	// called when display is resized
	@Override
	public void resize(int width, int height) 
	{
		super.resize(width, height);
		
		// With a 480-high view, vvy is 240, giving 400 (top at 480). With 600 it is 300, giving
		// 460, and the top lands at 540, the view's upper edge given the camera centre of 240.
		soundBounds.y = vvy + 160;
		musicBounds.y = vvy + 160;
		exitBounds.y = vvy + 160;

		// libGDX calls resize after a screen is set, so the menu music starts when this screen
		// appears.
		music.play(MusicPlayer.MusicFile.MENU);
		
		game.actionResolver.showAds(true);
	}

	/**
	 * Hits are tested against x and y, unprojected into touchpoint.
	 */
	@Override
	public boolean tap(float x, float y, int count, int button) 
	{
		camera.unproject(touchpoint.set(x, y, 0));
    	// if the touch is inside the sound button
		if (TouchTester.pointInRectangle(soundBounds, touchpoint)) 
		{
			// if sound is enabled
			if (Profile.soundEnabled)
				// disable sound
				Profile.soundEnabled = false;
			
			else
			{	
				// enable sound
				Profile.soundEnabled = true;
				
				// The click plays only when sound is switched on.
				audio.play(Audio.SoundFile.CLICK, 1);
			}
		}
		
		// if the touch is inside the music button
		if (TouchTester.pointInRectangle(musicBounds, touchpoint))
		{
			// if music is enabled
			if (Profile.musicEnabled) 
			{
				// disable music
				Profile.musicEnabled = false;
				music.stop();
			}
			else 
			{
				// enable music
				Profile.musicEnabled = true;
				music.play(MusicPlayer.MusicFile.MENU);
			}
		}
		
		// if a prompt isn't set to be shown
		if (!upgradePrompt)
		{
			// if the touch is inside the back button
			if (TouchTester.pointInRectangle(exitBounds, touchpoint))
			{
				// The checks are not exclusive, so each matching block runs; the bounds do not
				// overlap.
				this.game.changeScreen(this, new MainScreen(game));	
			}
			
			// Easy level buttons
			if (TouchTester.pointInRectangle(easyBounds, touchpoint))
			{
				// get the last saved easy save created
				save = game.getSaveManager(1).retrieveSave();
				
				// Easy needs no upgrades and opens at the save's unlocked level.
				this.game.changeScreen(this, new LevelScreen(game, 1, save.levelUnlocked, false));
			}
			
			// Hard level buttons
			if (TouchTester.pointInRectangle(hardBounds, touchpoint) && !locked)
			{
				// if the Hard mode frame and wheel are upgraded
				if (upgrade.getFrame().getLevel() >= 2 && upgrade.getWheel().getLevel() >= 2)
				{
					save = game.getSaveManager(2).retrieveSave();
					
					this.game.changeScreen(this, new LevelScreen(game, 2, save.levelUnlocked, false));
				}
				else
				{
					// A value of 1 makes the prompt show gauge2 and check for frame and wheel
					// levels above 1.
					upgradeDiff = 1;
					// While the prompt is up, any tap goes to the garage. The sound and music
					// toggles above still run first.
					upgradePrompt = true;
				}
			}
			
			// Dark Times level buttons
			if (TouchTester.pointInRectangle(lightBounds, touchpoint) && !locked)
			{
				// if the Light mode frame and wheel are upgraded
				if (upgrade.getFrame().getLevel() >= 3 && upgrade.getWheel().getLevel() >= 3)
				{
					save = game.getSaveManager(3).retrieveSave();
					
					this.game.changeScreen(this, new LevelScreen(game, 3, save.levelUnlocked, false));
				}
				else
				{
					// A value of 2 makes the prompt show gauge3 and check for levels above 2.
					upgradeDiff = 2;
					upgradePrompt = true;
				}
			}
		}
		else
			this.game.changeScreen(this, new GarageScreen(game));
		
		// Returning false leaves the tap unconsumed.
		return false;
	}

	/**
	 * The other gestures are unused and report themselves unhandled.
	 */
	@Override
	public boolean fling(float velocityX, float velocityY, int button) 
	{
		return false;
	}

	@Override
	public boolean longPress(float x, float y)
	{
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY)
	{
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) 
	{
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) 
	{
		return false;
	}

	@Override
	public void pinchStop() { }

	@Override
	public boolean touchDown(float x, float y, int pointer, int button)
	{
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) 
	{
		return false;
	}
}
