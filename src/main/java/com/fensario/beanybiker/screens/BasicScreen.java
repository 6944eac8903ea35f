package com.fensario.beanybiker.screens;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.LevelSave;
import com.fensario.beanybiker.Profile;
import com.fensario.beanybiker.assets.Audio;
import com.fensario.beanybiker.assets.MusicPlayer;
import com.fensario.beanybiker.levels.Times;
import com.fensario.beanybiker.services.MultipleVirtualViewportBuilder;
import com.fensario.beanybiker.services.OrthographicCameraWithVirtualViewport;
import com.fensario.beanybiker.services.VirtualViewport;
import com.fensario.beanybiker.upgrades.Upgrade;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

/**
 * Base class for all screens
 * 
 * Contains all the declarations for loading a screen
 * 
 */
public class BasicScreen implements Screen 
{	
	/** Main game class */
	public BeanyBiker game;
	/** Used to draw from LibGDX */
	public SpriteBatch batch;
	/** Used to manage camera views */
	private MultipleVirtualViewportBuilder multipleVirtualViewportBuilder;
	/** Used to translate screen pixels to virtual camera coordinates */
	public OrthographicCameraWithVirtualViewport camera;
	/** Point used for translating touch coordinates */
	public Vector3 touchpoint = new Vector3();
	/** Random number generator */
	public Random rand = new Random();
	/** Center of the X axis on screen */
	public float vvx = 0;
	/** Center of the Y axis on screen */
	public float vvy = 0;
	/** Main audio class that plays the sounds effects */
    public Audio audio;
    /** Main music player class that plays background music */
    public MusicPlayer music;
    /** Main profile handler which delivers settings in game */
    public Profile profile;
	/** Used for pulling upgrades from save */
	public Upgrade upgrade;
	/** Used for getting all the level times in a save game */
	public Times times;
	/** Used for obtaining all the records and settings from game save */
	public LevelSave save;
	
	/**
	 * Sets up the state shared by all screens
	 * @param beanyBiker
	 */
	public BasicScreen(BeanyBiker beanyBiker) 
	{
		// The game reference gives subclasses the shared audio, music, profile and save managers,
		// and lets them switch screens.
		this.game = beanyBiker;
		// Each screen owns its own batch; render points it at the camera every frame, and dispose
		// releases it.
		batch = new SpriteBatch();
		
		// initialize virtual view port for camera
		multipleVirtualViewportBuilder = new MultipleVirtualViewportBuilder(
				800f, 480f, // ideal virtual width and height
				860f, 600f  // maximum virtual width and height
		);
		
		// set up camera
		VirtualViewport virtualViewport = multipleVirtualViewportBuilder
				.getVirtualViewport(Gdx.graphics.getWidth(),
						Gdx.graphics.getHeight());
		
		// resize picks the viewport again from the window size and resets the camera to the same
		// 800x480 centre, so both places must agree.
		camera = new OrthographicCameraWithVirtualViewport(virtualViewport);
		// Centring on half the ideal size puts world (0,0) at the bottom-left of the 800x480 area.
		// A wider viewport adds equal margins, e.g. 860 wide shows 30 extra on each side.
		camera.position.set(800f / 2, 480f / 2, 0);
		
		audio = game.audio;
		music = game.music;
		// The profile is fetched once per screen. render adds each frame's delta to its play and
		// game times, and pause persists it.
		profile = game.getProfileManager().retrieveProfile();
			
		// mapped upgrade class to retrieve saved info
		upgrade = profile.getUpgrade();
		// initialize new times object so it can be loaded from save file
		times = new Times();

		// catch the Android back key so screens can handle it themselves
		Gdx.input.setCatchBackKey(true);
				
	}
	
	/**
	 * Used for rendering graphics
	 */
	@Override
	public void render(float delta) 
	{
		// clear the screen
		Gdx.gl.glClearColor(.09f, .74f, 1f, 1f);
		// Subclasses call super.render before drawing, so this clear, the camera update and the
		// touchpoint unproject all happen before their frame.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// tell camera to update
		camera.update();
		// tell the SpriteBatch to use new camera
		batch.setProjectionMatrix(camera.combined);
		// saves detected touch point from back buffer window
		camera.unproject(touchpoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		
		// track time app has been open
		profile.playTime += delta;
		// track time game has been open
		profile.gameTime += delta;
	}

	// called when display is resized
	@Override
	public void resize(int width, int height) 
	{
		// get the new virtual viewport
		VirtualViewport virtualViewport = multipleVirtualViewportBuilder
				.getVirtualViewport(Gdx.graphics.getWidth(),
						Gdx.graphics.getHeight());
		// update the new virtual viewport with the camera
		camera.setVirtualViewport(virtualViewport);
		// update the camera viewport with the new virtual viewport
		camera.updateViewport();
		// reset the camera position
		camera.position.set(800f / 2, 480f / 2, 0);
		
		// center of the X axis
		vvx = 0.5f * virtualViewport.getVirtualWidth();
		// center of the Y axis
		vvy = 0.5f * virtualViewport.getVirtualHeight();
	}

	// called on a variety of system events
	@Override
	public void pause() 
	{
		// tell audio to pause playback
		audio.pause();
		// tell music to pause playback
		music.pause();
		// persist the player profile
		game.getProfileManager().persist();
		// persist the easy save file
		game.getSaveManager(1).persist();
		// persist the hard save file
		game.getSaveManager(2).persist();
	}

	// called on a variety of system events
	@Override
	public void resume() 
	{
		// tell audio to resume playback
		audio.resume();
		// tell music to resume playback
		music.playPaused();
	}

	// release the sprite batch
	@Override
	public void dispose() 
	{
		// Only the batch is released here; audio, music and profile come from the game and are
		// left to it.
		batch.dispose();
	}

	@Override
	public void hide(){}

	@Override
	public void show(){}
}
