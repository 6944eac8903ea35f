/*
 * Inclusive hit tests for a point against a rectangle, or against a square around a body's
 * position.
 */
package com.fensario.beanybiker.services;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;

public class TouchTester {
	
	
	public static boolean pointInRectangle (Rectangle r, Vector3 v) {
        return r.x <= v.x && r.x + r.width  >= v.x && r.y <= v.y && r.y + r.height >= v.y;
	}
	
	public static boolean pointInBody (Body b, Vector3 v) {
        // The square's half-side is the first fixture's radius; e.g. a body at (5,5) with radius 1
        // accepts x and y from 4 to 6.
        return v.x >= b.getPosition().x - b.getFixtureList().first().getShape().getRadius() && v.x <= b.getPosition().x + b.getFixtureList().first().getShape().getRadius() && v.y >= b.getPosition().y - b.getFixtureList().first().getShape().getRadius() && v.y <= b.getPosition().y + b.getFixtureList().first().getShape().getRadius();

	}
}
