/*
 * Loads and stores one LevelSave as JSON in a local file chosen by difficulty. retrieveSave caches
 * what it loads in save, so later calls return it without reading again. A missing or unparseable
 * file is replaced by a fresh LevelSave, which is written back at once. Files are written
 * Base64-encoded, but plain JSON is still accepted on load.
 */
package com.fensario.beanybiker.services;

import com.fensario.beanybiker.LevelSave;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

/** Save and load a LevelSave instance. */
public class SaveManager {
	private FileHandle saveDataFile;

	/**
	 * Difficulty must be 1, 2 or 3; any other value sets no file.
	 */
	public SaveManager(int difficulty) {
		if (difficulty == 1) {
			this.saveDataFile = Gdx.files.local(SAVEE_DATA_FILE);
		}
		if (difficulty == 2) {
			this.saveDataFile = Gdx.files.local(SAVEM_DATA_FILE);
		}
		if (difficulty == 3) {
			this.saveDataFile = Gdx.files.local(SAVEH_DATA_FILE);
		}

	}

	private LevelSave save;

	private static final String SAVEE_DATA_FILE = "data/saveE.json";
	private static final String SAVEM_DATA_FILE = "data/saveM.json";
	private static final String SAVEH_DATA_FILE = "data/saveH.json";

	public LevelSave retrieveSave() {
		// Repeats until save is set, pausing 100 ms after each attempt.
		while (save == null) {

			Json json = new Json();

			if (saveDataFile.exists()) {
				try {
					String contents = saveDataFile.readString().trim();

					// Plain JSON has braces and quotes, so only text written by persist matches
					// and is decoded.
					if (contents.matches("^[A-Za-z0-9/+=]+$")) {
						contents = Base64Coder.decodeString(contents);
					}

					save = json.fromJson(LevelSave.class, contents);
				} catch (Exception ex) {
					save = new LevelSave();	// Create new save if contents unrecognised.
					persist(save);
				}
			} else {
				save = new LevelSave();	// Create new save if none created yet
				persist(save);
			}

			try {
				Thread.sleep(100);

			} catch (Exception e) {
				retrieveSave();
			}
		}
		return save;
	}

	protected void persist(LevelSave save) {
		Json json = new Json();
		// Base64 output passes the pattern check in retrieveSave, so the file reads back.
		String contents = Base64Coder.encodeString(json.toJson(save));
		// False overwrites the file rather than appending.
		saveDataFile.writeString(contents, false);
	}

	public void persist() {
		// Nothing is written before retrieveSave has loaded or created a save.
		if (save != null) {
			persist(save);
		}
	}
}
