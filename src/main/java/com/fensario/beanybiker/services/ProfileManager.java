package com.fensario.beanybiker.services;

import com.fensario.beanybiker.Profile;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

/** Save and load the player's Profile. */
public class ProfileManager {
	private FileHandle profileDataFile;

	private Profile profile;

	private static final String PROFILE_DATA_FILE = "data/profile.json";

	public ProfileManager() {
		this.profileDataFile = Gdx.files.local(PROFILE_DATA_FILE);
	}

	/**
	 * Loads the profile once and hands the same object back on every call, so the changes each
	 * screen makes reach the one profile. A missing or unreadable file is replaced by a fresh,
	 * written profile.
	 */
	public Profile retrieveProfile() {
		if (profile != null) {
			return profile;
		}

		Json json = new Json();

		if (profileDataFile.exists()) {
			try {
				String contents = profileDataFile.readString().trim();

				// Base64 text is decoded first; plain JSON holds braces and quotes, so it skips
				// this.
				if (contents.matches("^[A-Za-z0-9/+=]+$")) {
					contents = Base64Coder.decodeString(contents);
				}

				profile = json.fromJson(Profile.class, contents);
			} catch (Exception ex) {
				profile = null;
			}
		}

		if (profile == null) {
			profile = new Profile();	// Create new profile if none or unrecognised.
			persist(profile);
		}
		return profile;
	}

	/**
	 * Always writes Base64 of the JSON, replacing the whole file.
	 */
	protected void persist(Profile profile) {
		Json json = new Json();
		String contents = Base64Coder.encodeString(json.toJson(profile));
		profileDataFile.writeString(contents, false);
	}

	public void persist() {
		if (profile != null) {
			persist(profile);
		}
	}
}
