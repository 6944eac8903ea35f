/*
 * Common view of frames, wheels and outfits: names, price, ownership flag and level.
 */
package com.fensario.beanybiker.upgrades;

public interface Item {

	public String getName();
	public String getSimpleName();
	public int getPrice();
	public String getPriceAsText();
	public boolean getOwned();
	public void setOwned(boolean owned);
	public int getLevel();

}
