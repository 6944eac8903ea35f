/*
 * Lists rider outfits with a display name, price and mutable ownership flag, implementing Item
 * like Frame and Wheel but with no stats.
 */
package com.fensario.beanybiker.upgrades;

import com.fensario.beanybiker.services.TextUtils;

import java.util.Locale;

public enum Outfit implements Item {
    BEAN("Bean", 0),
    RACER("Racer", 20000),
    ARMOR("Armor", 100000),
    EXTRA1("E1", 1000),
    EXTRA2("E2", 1000),
    EXTRA3("E3", 1000);

    private final String name;
    private final int price;
    /**
     * Shared by every user of the constant; Upgrade.install sets it.
     */
    private boolean owned = false;


    Outfit(String name, int price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getSimpleName() {
        // E.g. RACER gives "outfitracer".
        return "outfit" + name().replaceAll("_", "-").toLowerCase();
    }

    public int getPrice() {
        return price;
    }

    public String getPriceAsText() {
        return TextUtils.numberStyle(price);
    }

    @Override
    public String toString() {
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
        // Outfits have no level, so each returns 0.
        return 0;
    }



}
