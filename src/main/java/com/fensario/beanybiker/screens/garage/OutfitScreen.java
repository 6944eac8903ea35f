/*
 * Lets the player pick one of three outfit upgrades, drawn as fixed 250-wide buttons. There is no
 * scrolling panel, so the positions set in the constructor stay as they are. tap turns the touch
 * into camera coordinates in the shared touchpoint, passes it to each outfit's tapButton with that
 * outfit's art and description, then hands the event to the superclass.
 */
package com.fensario.beanybiker.screens.garage;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.upgrades.Outfit;
import com.badlogic.gdx.math.Rectangle;

public class OutfitScreen extends BasicGarageScreen {
	
	
	private Rectangle beanBounds;
	private Rectangle racerBounds;
	private Rectangle armorBounds;
	
	public OutfitScreen(final BeanyBiker game) {
		super(game);
		

		beanBounds = new Rectangle(10, 100, 250, 250);
		buttons.add(beanBounds);
		
		racerBounds = new Rectangle(275, 100, 250, 250);
		buttons.add(racerBounds);
		
		armorBounds = new Rectangle(540, 100, 250, 250);
		buttons.add(armorBounds);
	}
	
	@Override
	public void drawButtons() {
		super.drawButtons();
		
		drawBikeButtons();
	}
	
	private void drawBikeButtons () {
		drawTouchButton(Art.big, beanBounds, Art.beanOutfit, Outfit.BEAN);
		drawTouchButton(Art.big, racerBounds, Art.racerOutfit, Outfit.RACER);
		drawTouchButton(Art.big, armorBounds, Art.armorOutfit, Outfit.ARMOR);
	}
	
	@Override
	public boolean tap(final float x, final float y, final int count, final int button) {
		camera.unproject(touchpoint.set(x, y, 0));
		
		tapButton(beanBounds, Outfit.BEAN, Art.beanOutfit, "Standard oufit");
		tapButton(racerBounds, Outfit.RACER, Art.racerOutfit, "For looking the business while racing");
		tapButton(armorBounds, Outfit.ARMOR, Art.armorOutfit, "Never lose a limb with this tough stuff");

		return super.tap(x, y, count, button);
	}
}
