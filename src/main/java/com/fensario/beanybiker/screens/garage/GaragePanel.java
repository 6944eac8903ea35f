/*
 * Keeps a sideways scroll offset that screens push with gestures and advance once per frame
 * through update. Update adds vel straight to pos, damps it by 0.95, stops a glide once |vel.x| <
 * 1, and clamps pos.x between -(width - 800) and 0.
 */
package com.fensario.beanybiker.screens.garage;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class GaragePanel {
	private static final float DAMP = 0.95f;
	public float ACCELERATION = 15f;
	
	public Vector2 pos = new Vector2();
	public Vector2 accel = new Vector2();
	public Vector2 vel = new Vector2();
	public Rectangle bounds = new Rectangle();
	
	public boolean move = false;
	private float maxWidth;
	
	public GaragePanel (float x, float y, float width, float height, int item) {
		pos.x = x;
		pos.y = y;
		
		bounds.width = width;
		bounds.height = height;
		
		maxWidth = width - 800;
		
		panelStartPosition(item);
	}
	
	public void update (float delta) {
		bounds.x = pos.x;
		bounds.y = pos.y;
				
		accel.scl(delta);
		vel.add(accel);
		vel.x *= DAMP;
		vel.y *= DAMP;
		pos.add(vel);
		
		panelPosition();

	}
	
	private void panelPosition() {
		if (move) {
			if (vel.x < 1 && vel.x > -1) {
				vel.x = 0;
				move = false;
			}
		}
		
		if (pos.x > 0) {
			move = false;
			vel.x = 0;
			pos.x = 0;
		}
		if (pos.x < -maxWidth) {
			move = false;
			vel.x = 0;
			pos.x = -maxWidth;
		}
	}

	private void panelStartPosition(int item) {
		if (item < 2) {
			pos.x = 0;	
		} else {
			// Puts the chosen item near the second slot. For example, item 4 gives -798, and item
			// 8 gives -1862, which is clamped to -1600 for a width of 2400.
			pos.x = -(item*266) + 266;
		}
		
		if (pos.x < -maxWidth) pos.x = -maxWidth;
		
	}
	

}
