package com.fensario.beanybiker;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.fensario.beanybiker.desktop.DesktopActionResolver;
import com.fensario.beanybiker.levels.Level;
import com.fensario.beanybiker.screens.BasicScreen;
import com.fensario.beanybiker.screens.MainScreen;
import com.fensario.beanybiker.services.ActionResolver;
import com.fensario.beanybiker.upgrades.Frame;
import com.fensario.beanybiker.upgrades.Outfit;
import com.fensario.beanybiker.upgrades.Wheel;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs the game headless on the test thread: the libGDX headless backend for files and audio, a
 * mocked GL that accepts every call, an 800x480 screen at 60 frames a second, and an input whose
 * keys and pointer the test sets. Each test starts from an empty save folder.
 */
public class GameHarness {

	public BeanyBiker game;
	public Input input;
	public InputProcessor processor;
	private final Set<Integer> keys = new HashSet<Integer>();
	private boolean touched;
	private int touchX, touchY;

	private static final Graphics headlessGraphics;

	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		headlessGraphics = Gdx.graphics;
	}

	public GameHarness() {
		this(new DesktopActionResolver(), true);
	}

	/**
	 * A new start of the game, as the launcher makes it. With freshSaves the save folder is
	 * emptied first, as on a first run; without, the game finds what an earlier start wrote.
	 */
	public GameHarness(ActionResolver resolver, boolean freshSaves) {
		if (freshSaves)
			Gdx.files.local("data").deleteDirectory();
		for (Outfit outfit : Outfit.values())
			outfit.setOwned(false);
		for (Frame frame : Frame.values())
			frame.setOwned(false);
		for (Wheel wheel : Wheel.values())
			wheel.setOwned(false);
		Profile.soundEnabled = true;
		Profile.musicEnabled = true;
		mockDevice();
		game = new BeanyBiker(resolver);
		game.create();
	}

	/** Runs the splash screen to the main menu. */
	public MainScreen toMainMenu() {
		for (int i = 0; i < 600 && !(game.getScreen() instanceof MainScreen); i++)
			frame();
		return (MainScreen) game.getScreen();
	}

	private void mockDevice() {
		GL20 gl = mock(GL20.class, invocation -> {
			for (Object argument : invocation.getArguments()) {
				if (argument instanceof IntBuffer) {
					IntBuffer buffer = (IntBuffer) argument;
					while (buffer.hasRemaining())
						buffer.put(1);
					((Buffer) buffer).flip();
				}
			}
			if (invocation.getMethod().getName().equals("glCheckFramebufferStatus"))
				return GL20.GL_FRAMEBUFFER_COMPLETE;
			Class<?> type = invocation.getMethod().getReturnType();
			if (type == String.class)
				return "";
			if (type == int.class)
				return 1;
			if (type == boolean.class)
				return false;
			return null;
		});
		Gdx.gl = gl;
		Gdx.gl20 = gl;

		Graphics graphics = spy(headlessGraphics);
		doReturn(800).when(graphics).getWidth();
		doReturn(480).when(graphics).getHeight();
		doReturn(800).when(graphics).getBackBufferWidth();
		doReturn(480).when(graphics).getBackBufferHeight();
		doReturn(1 / 60f).when(graphics).getDeltaTime();
		Gdx.graphics = graphics;

		input = mock(Input.class);
		doAnswer(invocation -> processor = invocation.getArgument(0)).when(input).setInputProcessor(any());
		when(input.isKeyPressed(anyInt())).thenAnswer(invocation -> keys.contains(invocation.getArgument(0)));
		when(input.isTouched()).thenAnswer(invocation -> touched);
		when(input.isTouched(anyInt())).thenAnswer(invocation -> touched && (int) invocation.getArgument(0) == 0);
		when(input.getX()).thenAnswer(invocation -> touchX);
		when(input.getY()).thenAnswer(invocation -> touchY);
		when(input.getX(anyInt())).thenAnswer(invocation -> touchX);
		when(input.getY(anyInt())).thenAnswer(invocation -> touchY);
		Gdx.input = input;
	}

	/** One frame of the game, as the backend's loop runs it. */
	public void frame() {
		game.render();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	/** Holds or lets go of a key. */
	public void key(int keycode, boolean down) {
		if (down)
			keys.add(keycode);
		else
			keys.remove(keycode);
	}

	/** Holds pointer 0 down at a point of the 800x480 view (y up), as a finger resting there. */
	public void hold(float x, float y) {
		touchX = (int) x;
		touchY = (int) (480 - y);
		touched = true;
	}

	/**
	 * A mouse click at a point of the 800x480 view (y up): pressed for a frame, then released,
	 * with the events handed to the screen's input processor as the backend hands them.
	 */
	public void click(float x, float y) {
		InputProcessor target = processor;
		hold(x, y);
		target.touchDown(touchX, touchY, 0, Input.Buttons.LEFT);
		frame();
		touched = false;
		target.touchUp(touchX, touchY, 0, Input.Buttons.LEFT);
		frame();
	}

	/**
	 * Rides as a player would: RIGHT held on the ground, and in the air LEFT or RIGHT to keep the
	 * bike level for the landing.
	 */
	public void ride(Level level) {
		boolean air = !level.bike.leftTouch && !level.bike.rightTouch;
		float angle = level.bike.frame.getAngle();
		angle = (float) Math.atan2(Math.sin(angle), Math.cos(angle));
		float ahead = angle + level.bike.frame.getAngularVelocity() * 0.15f;
		key(Keys.RIGHT, air ? ahead < -0.25f : angle < 0.9f);
		key(Keys.LEFT, air && ahead > 0.25f);
	}

	/** A private field of one of the game's objects, for the tests to look at. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/** The screen showing now, once a screen change has run its course. */
	@SuppressWarnings("unchecked")
	public <T extends BasicScreen> T screen() {
		return (T) game.getScreen();
	}
}
