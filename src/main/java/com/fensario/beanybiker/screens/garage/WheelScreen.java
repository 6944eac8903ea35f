/*
 * Lets the player pick one of nine wheel upgrades, laid out on a 2400-wide strip that scrolls
 * sideways under a GaragePanel. Fling, pan and touchDown set the panel's velocity or position.
 * Render advances the panel and shifts every button rectangle by panel.pos.x, and drawing and tap
 * handling then use those shifted rectangles. The strip opens scrolled toward the wheel that
 * upgrade already contains.
 */
package com.fensario.beanybiker.screens.garage;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.upgrades.Wheel;
import com.badlogic.gdx.math.Rectangle;

public class WheelScreen extends BasicGarageScreen {
	
	private GaragePanel panel;
	
	private Rectangle slimBounds;
	private Rectangle thickBounds;
	private Rectangle yinYangBounds;
	private Rectangle squirrelBounds;
	private Rectangle treadBounds;
	private Rectangle spiderBounds;
	private Rectangle spiralBounds;
	private Rectangle skullBounds;
	private Rectangle neonBounds;
	
	public WheelScreen(final BeanyBiker game) {
		super(game);
		
		// Must come after super(game) because currentItem reads the inherited upgrade field. The
		// index only chooses the starting scroll.
		panel = new GaragePanel(0, 0, 2400, 480, currentItem());

		// These x values are the offsets at pos.x = 0. Render rewrites every x each frame, so keep
		// both lists of offsets the same.
		slimBounds = new Rectangle(10, 100, 250, 250);
		buttons.add(slimBounds);
		
		thickBounds = new Rectangle(275, 100, 250, 250);
		buttons.add(thickBounds);
		
		yinYangBounds = new Rectangle(540, 100, 250, 250);
		buttons.add(yinYangBounds);
		
		squirrelBounds = new Rectangle(810, 100, 250, 250);
		buttons.add(squirrelBounds);
		
		treadBounds = new Rectangle(1075, 100, 250, 250);
		buttons.add(treadBounds);
		
		spiderBounds = new Rectangle(1340, 100, 250, 250);
		buttons.add(spiderBounds);
		
		spiralBounds = new Rectangle(1610, 100, 250, 250);
		buttons.add(spiralBounds);
		
		skullBounds = new Rectangle(1875, 100, 250, 250);
		buttons.add(skullBounds);
		
		neonBounds = new Rectangle(2140, 100, 250, 250);
		buttons.add(neonBounds);

	}
	
	/**
	 * The first match in button order wins when several wheels are present. Returns 0, the same as
	 * SLIM, if none is found.
	 */
	private int currentItem() {
		if (upgrade.contains(Wheel.SLIM)) return 0;
		if (upgrade.contains(Wheel.THICK)) return 1;
		if (upgrade.contains(Wheel.YINYANG)) return 2;
		if (upgrade.contains(Wheel.SQUIRREL)) return 3;
		if (upgrade.contains(Wheel.TREAD)) return 4;
		if (upgrade.contains(Wheel.SPIDER)) return 5;
		if (upgrade.contains(Wheel.SPIRAL)) return 6;
		if (upgrade.contains(Wheel.SKULL)) return 7;
		if (upgrade.contains(Wheel.NEON)) return 8;
		
		return 0;
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		panel.update(delta);
		// Uses the position just clamped by update. At pos.x = -1600, the rightmost scroll, the
		// neon button is at 540.
		slimBounds.x = panel.pos.x + 10;
		thickBounds.x = panel.pos.x + 275;
		yinYangBounds.x = panel.pos.x + 540;
		squirrelBounds.x = panel.pos.x + 810;
		treadBounds.x = panel.pos.x + 1075;
		spiderBounds.x = panel.pos.x + 1340;
		spiralBounds.x = panel.pos.x + 1610;
		skullBounds.x = panel.pos.x + 1875;
		neonBounds.x = panel.pos.x + 2140;		
	}
	
	@Override
	public void drawButtons() {
		super.drawButtons();
		
		drawSlider();
		drawWheelButtons();
	}
	
	private void drawWheelButtons () {
		drawTouchButton(Art.big, slimBounds, Art.wheelSlim, Wheel.SLIM);
		drawTouchButton(Art.big, thickBounds, Art.wheelThick, Wheel.THICK);	
		drawTouchButton(Art.big, yinYangBounds, Art.wheelYinYang, Wheel.YINYANG);	
		drawTouchButton(Art.big, squirrelBounds, Art.wheelSquirrel, Wheel.SQUIRREL);	
		drawTouchButton(Art.big, treadBounds, Art.wheelTread, Wheel.TREAD);	
		drawTouchButton(Art.big, spiderBounds, Art.wheelSpider, Wheel.SPIDER);	
		drawTouchButton(Art.big, spiralBounds, Art.wheelSpiral, Wheel.SPIRAL);	
		drawTouchButton(Art.big, skullBounds, Art.wheelSkull, Wheel.SKULL);	
		drawTouchButton(Art.big, neonBounds, Art.wheelNeon, Wheel.NEON);	
	}
	
	
	
	private void drawSlider () {
		batch.draw(Art.slideBarEnd, 20, 85, 10, 25);
		batch.draw(Art.slideBar, 30, 85, 740, 25);
		// The right end cap is the left one mirrored, since scaleX -1 flips it about its centre
		// origin (5, 12.5).
		batch.draw(Art.slideBarEnd, 770, 85, 5, 12.5f, 10, 25, -1, 1, 0);
		
		// The fraction scrolled, from 0 to 1 over 0 to -1600, times the 700-pixel knob travel. For
		// example, pos.x = -400 gives 175, so the 40-wide knob is drawn at 205.
		float sliderPos = (-panel.pos.x)/(panel.bounds.width-800) * (840-100-40);
		batch.draw(Art.slider, 50 + sliderPos-20, 88, 40, 20);
	}
	
	@Override
	public boolean tap(final float x, final float y, final int count, final int button) {
		// Converts the tap into camera coordinates in the shared touchpoint, which the tapButton
		// calls below then work with.
		camera.unproject(touchpoint.set(x, y, 0));
		
		tapButton(slimBounds, Wheel.SLIM, Art.wheelSlim, "Not much grip here");
		tapButton(thickBounds, Wheel.THICK, Art.wheelThick, "Thick for better grip");
		tapButton(yinYangBounds, Wheel.YINYANG, Art.wheelYinYang, "Be in perfect harmony");
		tapButton(squirrelBounds, Wheel.SQUIRREL, Art.wheelSquirrel, "This little guy just loves to roll");
		tapButton(treadBounds, Wheel.TREAD, Art.wheelTread, "Deep tread for super grip");
		tapButton(spiderBounds, Wheel.SPIDER, Art.wheelSpider, "Sticky like a spiders web");
		tapButton(spiralBounds, Wheel.SPIRAL, Art.wheelSpiral, "It will make your eyes go crazy!");
		tapButton(skullBounds, Wheel.SKULL, Art.wheelSkull, "With spikes for extra grip");
		tapButton(neonBounds, Wheel.NEON, Art.wheelNeon, "The technology keeps you gripped");


		return super.tap(x, y, count, button);

	}	
	
	@Override
	public boolean fling(final float velocityX, final float velocityY, final int button) {
		panel.move = true;
		// This divides by 50 rather than FrameScreen's 100, so a 1000 px/s fling starts at 20 per
		// frame and glides twice as fast before the 0.95 damping stops it.
		panel.vel.x = velocityX / 50;
		return super.fling(velocityX, velocityY, button);
	}
	
	@Override
	public boolean pan(final float x, final float y, final float deltaX, final float deltaY) {
		panel.move = true;
		// Moves the strip with the finger directly. Clamping to the scroll limits happens on the
		// panel's next update, not here.
		panel.pos.add(deltaX, 0f);
		return super.pan(x, y, deltaX, deltaY);
	}
	
	@Override
	public boolean touchDown(final float x, final float y, final int pointer, final int button) {
		// Stopping the panel on any new touch lets the user catch a glide and then tap or drag
		// from a still strip.
		panel.move = false;
		panel.vel.x = 0;
		return super.touchDown(x, y, pointer, button);
	}
}
