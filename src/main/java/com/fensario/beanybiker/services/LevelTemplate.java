/*
 * Holds a whole level as a list of LevelObjects, serialized under the key "Objects", which write
 * and read must share.
 */
package com.fensario.beanybiker.services;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class LevelTemplate implements Json.Serializable {

	public Array<LevelObject>					objects		= new Array<LevelObject>();

	@Override
	public void write(Json json) {
		json.writeValue("Objects", objects);
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		// No element class is passed, so elements rely on the class tags in the JSON, such as the
		// "LevelObject" tag LevelLoader registers.
		objects = json.readValue("Objects", Array.class, jsonData);
	}
}
