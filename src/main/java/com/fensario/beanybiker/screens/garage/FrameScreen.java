/*
 * Lets the player pick one of nine frame upgrades, shown as 250-wide buttons on a 2400-wide strip
 * that scrolls sideways, with a slider beneath it. A GaragePanel holds the scroll state. The
 * gesture handlers set its velocity or position, and render advances it and moves every button's x
 * by panel.pos.x. drawButtons and tap then use those moved rectangles.
 */
package com.fensario.beanybiker.screens.garage;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.upgrades.Frame;
import com.badlogic.gdx.math.Rectangle;

public class FrameScreen extends BasicGarageScreen {
	
	private GaragePanel panel;
	
	private Rectangle slowBounds;
	private Rectangle roadBounds;
	private Rectangle yinYangBounds;
	private Rectangle woodBounds;
	private Rectangle mountainBounds;
	private Rectangle spiderBounds;
	private Rectangle clownBounds;
	private Rectangle monsterBounds;
	private Rectangle neonBounds;
	
	public FrameScreen(final BeanyBiker game) {
		super(game);
		
		// currentItem reads the inherited upgrade field, so it must run after super(game). The
		// index it returns only sets the panel's starting scroll.
		panel = new GaragePanel(0, 0, 2400, 480, currentItem());
		
		// These x values are the offsets for pos.x = 0. Render overwrites each x every frame from
		// the same offsets, so a change here must be made there too.
		slowBounds = new Rectangle(10, 100, 250, 250);
		buttons.add(slowBounds);
		
		roadBounds = new Rectangle(275, 100, 250, 250);
		buttons.add(roadBounds);
		
		yinYangBounds = new Rectangle(540, 100, 250, 250);
		buttons.add(yinYangBounds);
		
		woodBounds = new Rectangle(810, 100, 250, 250);
		buttons.add(woodBounds);
		
		mountainBounds = new Rectangle(1075, 100, 250, 250);
		buttons.add(mountainBounds);
		
		spiderBounds = new Rectangle(1340, 100, 250, 250);
		buttons.add(spiderBounds);
		
		clownBounds = new Rectangle(1610, 100, 250, 250);
		buttons.add(clownBounds);
		
		monsterBounds = new Rectangle(1875, 100, 250, 250);
		buttons.add(monsterBounds);
		
		neonBounds = new Rectangle(2140, 100, 250, 250);
		buttons.add(neonBounds);
	}
	
	/**
	 * Checks in button order, so if several frames match, the lowest index wins. Returns 0, the
	 * same as SLOW, when none matches.
	 */
	private int currentItem() {
		if (upgrade.contains(Frame.SLOW)) return 0;
		if (upgrade.contains(Frame.ROAD)) return 1;
		if (upgrade.contains(Frame.YINYANG)) return 2;
		if (upgrade.contains(Frame.WOOD)) return 3;
		if (upgrade.contains(Frame.MOUNTAIN)) return 4;
		if (upgrade.contains(Frame.SPIDER)) return 5;
		if (upgrade.contains(Frame.CLOWN)) return 6;
		if (upgrade.contains(Frame.MONSTER)) return 7;
		if (upgrade.contains(Frame.NEON)) return 8;
		
		return 0;
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		panel.update(delta);
		// The panel was clamped just above, so with pos.x = -800 the neon button sits at 2140 -
		// 800 = 1340.
		slowBounds.x = panel.pos.x + 10;
		roadBounds.x = panel.pos.x + 275;
		yinYangBounds.x = panel.pos.x + 540;
		woodBounds.x = panel.pos.x + 810;
		mountainBounds.x = panel.pos.x + 1075;
		spiderBounds.x = panel.pos.x + 1340;
		clownBounds.x = panel.pos.x + 1610;
		monsterBounds.x = panel.pos.x + 1875;
		neonBounds.x = panel.pos.x + 2140;		
	}
	
	@Override
	public void drawButtons() {
		super.drawButtons();
		
		drawSlider();
		drawBikeButtons();
	}
	
	private void drawBikeButtons () {
		drawTouchButton(Art.big, slowBounds, Art.frame, Frame.SLOW);
		drawTouchButton(Art.big, roadBounds, Art.frameRoad, Frame.ROAD);	
		drawTouchButton(Art.big, yinYangBounds, Art.frameYinYang, Frame.YINYANG);
		drawTouchButton(Art.big, woodBounds, Art.frameWood, Frame.WOOD);
		drawTouchButton(Art.big, mountainBounds, Art.frameMountain, Frame.MOUNTAIN);
		drawTouchButton(Art.big, spiderBounds, Art.frameSpider, Frame.SPIDER);
		drawTouchButton(Art.big, clownBounds, Art.frameClown, Frame.CLOWN);
		drawTouchButton(Art.big, monsterBounds, Art.frameMonster, Frame.MONSTER);
		drawTouchButton(Art.big, neonBounds, Art.frameNeon, Frame.NEON);
	}
	
	
	
	private void drawSlider () {
		batch.draw(Art.slideBarEnd, 20, 85, 10, 25);
		batch.draw(Art.slideBar, 30, 85, 740, 25);
		batch.draw(Art.slideBarEnd, 770, 85, 5, 12.5f, 10, 25, -1, 1, 0);
		
		// Maps a scroll of 0 to -1600 (width 2400 minus 800) onto 0 to 700. For example, pos.x =
		// -800 gives 0.5 * 700 = 350, and the 40-wide knob is drawn at 380. Over the full range
		// the knob stays between x 30 and 770, the ends of the bar.
		float sliderPos = (-panel.pos.x)/(panel.bounds.width-800) * (840-100-40);
		batch.draw(Art.slider, 50 + sliderPos-20, 88, 40, 20);
	}
	
	@Override
	public boolean tap(final float x, final float y, final int count, final int button) {
		// Turns the screen tap into camera coordinates, stored in place in the shared touchpoint,
		// before the tapButton checks below.
		camera.unproject(touchpoint.set(x, y, 0));
		
		tapButton(slowBounds, Frame.SLOW, Art.frame, "Standard and a bit slow");
		tapButton(roadBounds, Frame.ROAD, Art.frameRoad, "Built for roads but still good");
		tapButton(yinYangBounds, Frame.YINYANG, Art.frameYinYang, "Keep your inner balance");
		tapButton(woodBounds, Frame.WOOD, Art.frameWood, "Nice wood construction and good speed");
		tapButton(mountainBounds, Frame.MOUNTAIN, Art.frameMountain, "Perfect for getting up those slopes");
		tapButton(spiderBounds, Frame.SPIDER, Art.frameSpider, "Doesn't do anything a spider can..");
		tapButton(clownBounds, Frame.CLOWN, Art.frameClown, "Kind of creepy but good for a laugh");
		tapButton(monsterBounds, Frame.MONSTER, Art.frameMonster, "Fast and fearsome!");
		tapButton(neonBounds, Frame.NEON, Art.frameNeon, "Fast and futuristic");


		return super.tap(x, y, count, button);

	}	
	
	@Override
	public boolean fling(final float velocityX, final float velocityY, final int button) {
		// A 1000 px/s fling gives vel.x = 10 per frame. The panel then multiplies it by 0.95 each
		// frame and stops once it falls below 1, which takes about 45 frames.
		panel.move = true;
		panel.vel.x = velocityX / 100;
		return super.fling(velocityX, velocityY, button);
	}
	
	@Override
	public boolean pan(final float x, final float y, final float deltaX, final float deltaY) {
		panel.move = true;
		panel.pos.add(deltaX, 0f);
		return super.pan(x, y, deltaX, deltaY);
	}
	
	@Override
	public boolean touchDown(final float x, final float y, final int pointer, final int button) {
		// A new touch stops any glide, so a button can be tapped while the strip is still.
		panel.move = false;
		panel.vel.x = 0;
		return super.touchDown(x, y, pointer, button);
	}
}
