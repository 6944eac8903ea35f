/*
 * Lists bike wheels with a display name, price, grip and level, implementing Item the same way as
 * Frame. The owned flag lives on each constant and stays false until setOwned, for example via
 * Upgrade.install. getSimpleName turns the constant name into a lowercase key, and toString pairs
 * the display name with the grouped price.
 */
package com.fensario.beanybiker.upgrades;

import com.fensario.beanybiker.services.TextUtils;

import java.util.Locale;

public enum Wheel implements Item {
    //name, price, grip, level
    SLIM("Slim", 0, 3, 1),
    THICK("Thick", 5000, 5, 2),
    YINYANG("Yin Yang", 7500, 5, 2),
    SQUIRREL("Squirrel", 7500, 5, 2),
    TREAD("Tread", 15000, 10,  3),
    SPIDER("Spider", 15000, 10,  3),
    SPIRAL("Spiral", 30000, 10,  3),
    SKULL("Skull", 30000, 10,  3),
    NEON("Neon", 40000, 10, 3),
    EXTRA1("E1", 1000, 10, 3),
    EXTRA2("E2", 1000, 10, 3),
    EXTRA3("E3", 1000, 10, 3),
    EXTRA4("E4", 1000, 10, 3),
    EXTRA5("E5", 1000, 10, 3),
    EXTRA6("E6", 1000, 10, 3);


    private final String name;
    /**
     * Constants pass whole numbers, which widen to float, e.g. 10 becomes 10.0f.
     */
    private final float grip;
    private final int price;
    /**
     * Not final: one flag per constant, shared by every user of it.
     */
    private boolean owned = false;
    private final int level;

    Wheel(String name, int price, float grip, int level) {
        this.name = name;
        this.price = price;
        this.grip = grip;
        this.level = level;
    }

    public float getGrip() {
        return grip;
    }

    public String getName() {
        return name;
    }

    public String getSimpleName() {
        // E.g. SQUIRREL gives "wheelsquirrel".
        return "wheel" + name().replaceAll("_", "-").toLowerCase();
    }

    public int getPrice() {
        return price;
    }

    public String getPriceAsText() {
        return TextUtils.numberStyle(price);
    }

    @Override
    public String toString() {
        // E.g. TREAD gives "Tread (15,000)" in a locale that groups with commas.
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
