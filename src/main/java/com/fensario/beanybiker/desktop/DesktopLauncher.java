package com.fensario.beanybiker.desktop;

import com.fensario.beanybiker.BeanyBiker;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in an 800x480 desktop window, with the stand-in for the Google Play services.
 */
public class DesktopLauncher {

	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Beany Biker");
		config.setWindowedMode(800, 480);
		// Level steps its world a fixed time each frame, so the frame rate sets the game's speed:
		// it is held at 60 frames a second, also where vsync does not hold it.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new BeanyBiker(new DesktopActionResolver()), config);
	}
}
