/*
 * Lists the bike frames, each with a display name, price, speed, spin and level, and implements
 * Item like Wheel and Outfit. Ownership is a mutable flag on each constant, false until setOwned
 * is called, for example by Upgrade.install. getSimpleName builds a lowercase key from the
 * constant name, and toString shows the display name with the grouped price.
 */
package com.fensario.beanybiker.upgrades;

import com.fensario.beanybiker.services.TextUtils;

import java.util.Locale;

public enum Frame implements Item {
    //name, price, speed, spin, level

    SLOW("Slow", 0,           150, 2, 1),
    ROAD("Road", 5000,            200, 3, 2),
    YINYANG("Yin Yang", 7500,            200, 3, 2),
    WOOD("Wood", 7500,          200, 3, 2),
    MOUNTAIN("Mountain", 15000,  300, 4, 3),
    SPIDER("Spider", 15000,           300, 4, 3),
    CLOWN("Clown", 30000,             300, 4, 3),
    MONSTER("Monster", 30000,            300, 4, 3),
    NEON("Neon", 40000,                300, 4, 3),
    EXTRA1("E1", 1000,                300, 4, 3),
    EXTRA2("E2", 1000,                300, 4, 3),
    EXTRA3("E3", 1000,                300, 4, 3),
    EXTRA4("E4",  1000,                   300, 4, 3),
    EXTRA5("E5", 1000 ,                   300, 4, 3),
    EXTRA6("E6", 1000,                   300, 4, 3);


    private final String name;
    private final float speed, spin;
    private final int price;
    /**
     * Not final, and enum constants exist once, so this flag is shared by every user of the
     * constant.
     */
    private boolean owned = false;
    private final int level;

    Frame(String name, int price, float speed, float spin, int level) {
        this.name = name;
        this.price = price;
        this.speed = speed;
        this.spin = spin;
        this.level = level;
    }

    public float getSpeed() {
        return speed;
    }

    public float getSpin() {
        return spin;
    }

    public String getName() {
        return name;
    }

    public String getSimpleName() {
        // E.g. YINYANG gives "frameyinyang"; underscores would become hyphens.
        return "frame" + name().replaceAll("_", "-").toLowerCase();
    }

    public int getPrice() {
        return price;
    }

    public String getPriceAsText() {
        return TextUtils.numberStyle(price);
    }

    @Override
    public String toString() {
        // The UK locale affects only this template; digit grouping comes from TextUtils, e.g. ROAD
        // gives "Road (5,000)" in an English locale.
        return String.format(Locale.UK, "%s (%s)", name, getPriceAsText());
    }

    public boolean getOwned() {
        return owned;
    }
    @Override
    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    @Override
    public int getLevel() {
        return level;
    }
}
