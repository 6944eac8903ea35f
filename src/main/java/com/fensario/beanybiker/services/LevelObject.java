/*
 * Holds one object of a level as read from or written to level JSON: a type code from the
 * constants, a position, angle, a var value, a style, a rectangle and a point list. Each
 * constructor sets only some fields, leaving the rest at defaults: 0, null position, an empty
 * rectangle and an empty point list. The no-argument constructor lets Json build instances before
 * filling fields.
 */
package com.fensario.beanybiker.services;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class LevelObject {

	/**
	 * Type codes are plain mutable statics; SLOPE is 0, the same as the type of an object built
	 * without one.
	 */
	public static int PEG = 1;
	public static int GROUND = 2;
	public static int START = 3;
	public static int FINISH = 4;
	public static int BOX = 5;
	public static int PLAT = 6;
	public static int SURFACE = 7;
	public static int SPINNER = 8;
	public static int SWING = 9;
	public static int ROOF = 10;
	public static int LIGHT = 11;
	public static int MOD = 12;
	public static int POWER = 13;
	public static int SLOPE = 0;
	
	public int type;
	public Vector2 pos;
	public float angle;
	public float var;
	public int style;
	public Rectangle rect = new Rectangle();
	public Array<Vector2> points = new Array<Vector2>();

	public LevelObject() {
	}

	public LevelObject(int type, Vector2 pos, float angle, int style) {
		this.type = type;
		// The vector is kept by reference, so later changes to it move this object.
		this.pos = pos;
		this.angle = angle;
		this.style = style;
	}

	public LevelObject(int type, Vector2 pos, float angle) {
		this.type = type;
		this.pos = pos;
		this.angle = angle;
	}

	public LevelObject(int type, Vector2 pos) {
		this.type = type;
		this.pos = pos;
	}
	
	public LevelObject(int type, Vector2 pos, int style) {
		this.type = type;
		this.pos = pos;
		this.style = style;
	}
	
	public LevelObject(int type, Vector2 pos, int style, float var) {
		this.type = type;
		this.pos = pos;
		this.style = style;
		this.var = var;
	}
	
	/**
	 * Style comes before angle here, the reverse of the four-argument angle-and-style constructor.
	 */
	public LevelObject(int type, Vector2 pos, int style, float angle, float var) {
		this.type = type;
		this.pos = pos;
		this.style = style;
		this.angle = angle;
		this.var = var;
	}
	
	public LevelObject(int type, Array<Vector2> points) {
		this.type = type;
		// Replaces the default empty list with the caller's array itself.
		this.points = points;
	}
	
	public LevelObject(int type, Array<Vector2> points, int style) {
		this.type = type;
		this.points = points;
		this.style = style;
	}

	public LevelObject(int type, Rectangle rect, int style, float angle, float var) {
		this.type = type;
		// Copies the rectangle's fields into this object's own rectangle instead of keeping the
		// caller's.
		this.rect.set(rect);
		this.style = style;
		this.angle = angle;
		this.var = var;
	}
}
