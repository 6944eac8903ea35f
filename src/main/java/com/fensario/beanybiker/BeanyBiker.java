/*
 * The libGDX entry point: create loads the player profile and three save slots into static
 * managers, builds the art, audio and music holders, then opens the splash screen. Screens reach
 * shared state through this object and switch via changeScreen, which sends every move through one
 * reused transition screen. Store results return through the injected ActionResolver, whose
 * callback applies ad removal or coin grants.
 */
package com.fensario.beanybiker;

import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.assets.Audio;
import com.fensario.beanybiker.assets.MusicPlayer;
import com.fensario.beanybiker.screens.ChangeScreen;
import com.fensario.beanybiker.screens.SplashScreen;
import com.fensario.beanybiker.services.ActionResolver;
import com.fensario.beanybiker.services.ProfileManager;
import com.fensario.beanybiker.services.PurchaseCallback;
import com.fensario.beanybiker.services.SaveManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

public class BeanyBiker extends Game {
	
	public Art art;
	/**
	 * Static, so every screen shares one profile and save set; create replaces them on each
	 * launch.
	 */
	public static ProfileManager profileManager;
	public static SaveManager saveEManager;
	public static SaveManager saveMManager;
	public static SaveManager saveHManager;
	
	public ActionResolver actionResolver;
	
	public Audio audio;
	private ChangeScreen change;
	public MusicPlayer music;
	
	public boolean adFree = false;
	
	public BeanyBiker(ActionResolver actionResolver) {
		this.actionResolver = actionResolver;
	}

	@Override
	public void create() {
		// The profile is retrieved before the saves and assets, so it is ready by the time the
		// splash screen starts.
		profileManager = new ProfileManager();
		profileManager.retrieveProfile();
		saveEManager = new SaveManager(1);
		saveEManager.retrieveSave();
		saveMManager = new SaveManager(2);
		saveMManager.retrieveSave();
		saveHManager = new SaveManager(3);
		saveHManager.retrieveSave();
		art = new Art();
		audio = new Audio();
		music = new MusicPlayer();
		change = new ChangeScreen(this);
		setScreen(new SplashScreen(this));
	}
	
	@Override
	public void resume() {
		super.resume();
	}
	
	@Override
	public void dispose() {
		art.dispose();
		audio.dispose();
		music.dispose();
	}
	
	/**
	 * The transition screen becomes current first, and only then is it given the outgoing and
	 * incoming screens to swap between.
	 */
	public void changeScreen(Screen from, Screen to) {
		setScreen(change);
		change.change(from, to);
	}
	
	public ProfileManager getProfileManager() {
		if(profileManager != null) return profileManager;
		profileManager = new ProfileManager();
		profileManager.retrieveProfile();
		return profileManager;
	}
	
	/**
	 * Difficulty 1, 2 and 3 return the managers built with those numbers; any other value, such as
	 * 0 or 4, falls back to the one for 1.
	 */
	public SaveManager getSaveManager(int difficulty) {
		if(difficulty == 1)
			return saveEManager;
		if(difficulty ==2)
			return saveMManager;
		if(difficulty == 3)
			return saveHManager;
		return saveEManager;
	}
	
	public void checkPurchases() {
		actionResolver.checkPurchases(new PurchaseCallback() {

			@Override
			public void purchased(String productId) {
				if(productId.equals("remove_ads"))
					actionResolver.removeAds();
				if(productId.equals("100coins")) {
					profileManager.retrieveProfile().coins += 100000;
					actionResolver.showToast("100,000 Coins added", 10);
				}
				if(productId.equals("250coins")) {
					profileManager.retrieveProfile().coins += 250000;
					actionResolver.showToast("250,000 Coins added", 10);
				}
			}

			@Override
			public void owned(String productId) {
				if(productId.equals("remove_ads"))
					actionResolver.removeAds();
			}

			@Override
			public void pending() {
			}
			
			@Override
			public void failed() {
			}
		});
	}
}
