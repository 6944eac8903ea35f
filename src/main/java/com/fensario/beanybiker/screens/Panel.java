package com.fensario.beanybiker.screens;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Horizontal strip of 800-wide pages (number 1 to 4). Page n rests at pos.x = -(n-1)*800.
 */
public class Panel {
	// Index of the page the panel currently rests on
	public int number;
	
	public Vector2 pos;
	public Vector2 accel;
	public Vector2 vel;
	public Rectangle bounds;
	public float ACCELERATION = 15f;
	private static final float DAMP = 0.98f;
	public boolean move = false;
	private float maxWidth;

	public Panel(float x, float y, float width, float height, int panelNumber, int profileLevel) {
		pos = new Vector2();
		accel = new Vector2();
		vel = new Vector2();
		bounds = new Rectangle();

		pos.x = x;
		pos.y = y;
		bounds.width = width;
		bounds.height = height;
		// Example: width 3200 gives maxWidth 2400, so pos.x is clamped to [-2400, 0].
		maxWidth = width - 800;
		// Start on the page of the smaller of the two numbers
		if (panelNumber < profileLevel) {
			panelStartPosition(panelNumber);
		} else {
			panelStartPosition(profileLevel);
		}
	}

	public void update(float delta) {
		// Keep bounds in sync with the position
		bounds.x = pos.x;
		bounds.y = pos.y;
		
		// Scales accel in place, so it shrinks on each update unless the caller resets it.
		accel.scl(delta);
		vel.add(accel.x, accel.y);
		// Damp the velocity
		vel.x *= DAMP;
		vel.y *= DAMP;

		// Add velocity to position
		pos.add(vel);
		
		panelPosition();
	}

	private void panelPosition() {
		// Keep a minimum speed while the panel is moving
		if (move) {
		// While moving, speed is held at 10 or more so the panel reaches the next page instead of
		// stalling.
		if (vel.x < 10 && vel.x > 0) {
			vel.x = 10;
		}
		if (vel.x > -10 && vel.x < 0) {
			vel.x = -10;
		}
		}
		
		// X boundaries
		if (pos.x > 0){
			move = false;
			vel.x = 0;
			pos.x = 0;
		}
		if (pos.x < -maxWidth){
			move = false;
			vel.x = 0;
			pos.x = -maxWidth;
		}
		// Snap to the next page and stop
		if (number == 1){
			// Crossing a neighbouring page's rest position snaps there, stops, and updates number.
			if (pos.x <= -800) {
				move = false;
				vel.x = 0;
				pos.x = -800;
				number = 2;
			}
		} else if (number == 2){
			if (pos.x >= 0) {
				move = false;
				vel.x = 0;
				pos.x = 0;
				number = 1;
			}
			if (pos.x <= -1600) {
				move = false;
				vel.x = 0;
				pos.x = -1600;
				number = 3;
			}
		} else if (number == 3){
			if (pos.x >= -800) {
				move = false;
				vel.x = 0;
				pos.x = -800;
				number = 2;
			}
			if (pos.x <= -2400) {
				move = false;
				vel.x = 0;
				pos.x = -2400;
				number = 4;
			}
		} else if (number == 4){
			if (pos.x >= -1600) {
				move = false;
				vel.x = 0;
				pos.x = -1600;
				number = 3;
			}
		}
		
	}

	private void panelStartPosition(int level) {
		// Calculate the start page and position based on level
		if (level < 16){
			number = 1;
		} else if (level < 31){
			number = 2;
			pos.x = -800;
		} else if (level < 46){
			number = 3;
			pos.x = -1600;
		} else if (level < 61){
			number = 4;
			pos.x = -2400;
		} 
	}
}
