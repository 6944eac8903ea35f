/*
 * Picks the texture regions used to draw a biker from the items an Upgrade holds. The constructor
 * resolves the bike frame and wheel first, then every body-part region of the doll in both a
 * normal and a hurt form. Both steps only read the Upgrade and write public fields, which callers
 * then read directly. A field stays null when the Upgrade holds no matching item.
 */
package com.fensario.beanybiker.levels.biker;

import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.upgrades.Frame;
import com.fensario.beanybiker.upgrades.Outfit;
import com.fensario.beanybiker.upgrades.Upgrade;
import com.fensario.beanybiker.upgrades.Wheel;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Holds one region per drawn part; each field ending in H holds the hurt counterpart of the same
 * part, filled from the Art hurt regions.
 */
public class BikerTexture {
    public TextureRegion head, spine, pelvis;
    public TextureRegion armUp, armLow;
    public TextureRegion legUp, legLow;
    public TextureRegion bikeFrame, bikeWheel;

    public TextureRegion headH, spineH, pelvisH;
    public TextureRegion armUpH, armLowH;
    public TextureRegion legUpH, legLowH;

    /**
     * The two lookups are independent and each fills only its own fields, so their order does not
     * matter.
     */
    public BikerTexture(Upgrade upgrade) {
        bikeTexture(upgrade);
        dollTexture(upgrade);
    }

    /**
     * Each check overwrites the field, so when the Upgrade holds several frames or wheels the last
     * matching line wins. For example, SLOW and NEON together give Art.frameNeon. With no frame or
     * no wheel item, that field keeps null.
     */
    private void bikeTexture(Upgrade upgrade) {
        if (upgrade.contains(Frame.SLOW)) this.bikeFrame = Art.frame;
        if (upgrade.contains(Frame.ROAD)) this.bikeFrame = Art.frameRoad;
        if (upgrade.contains(Frame.YINYANG)) this.bikeFrame = Art.frameYinYang;
        if (upgrade.contains(Frame.WOOD)) this.bikeFrame = Art.frameWood;
        if (upgrade.contains(Frame.MOUNTAIN)) this.bikeFrame = Art.frameMountain;
        if (upgrade.contains(Frame.SPIDER)) this.bikeFrame = Art.frameSpider;
        if (upgrade.contains(Frame.CLOWN)) this.bikeFrame = Art.frameClown;
        if (upgrade.contains(Frame.MONSTER)) this.bikeFrame = Art.frameMonster;
        if (upgrade.contains(Frame.NEON)) this.bikeFrame = Art.frameNeon;

        if (upgrade.contains(Wheel.SLIM)) this.bikeWheel = Art.wheelSlim;
        if (upgrade.contains(Wheel.THICK)) this.bikeWheel = Art.wheelThick;
        if (upgrade.contains(Wheel.YINYANG)) this.bikeWheel = Art.wheelYinYang;
        if (upgrade.contains(Wheel.SQUIRREL)) this.bikeWheel = Art.wheelSquirrel;
        if (upgrade.contains(Wheel.TREAD)) this.bikeWheel = Art.wheelTread;
        if (upgrade.contains(Wheel.SPIDER)) this.bikeWheel = Art.wheelSpider;
        if (upgrade.contains(Wheel.SPIRAL)) this.bikeWheel = Art.wheelSpiral;
        if (upgrade.contains(Wheel.SKULL)) this.bikeWheel = Art.wheelSkull;
        if (upgrade.contains(Wheel.NEON)) this.bikeWheel = Art.wheelNeon;
    }

    /**
     * The same last-match-wins rule applies per outfit block, checked in the order BEAN, RACER,
     * ARMOR. Each block replaces all fourteen regions at once, so the normal and hurt sets come
     * from a single outfit.
     */
    private void dollTexture(Upgrade upgrade) {
        if (upgrade.contains(Outfit.BEAN)){
            this.head = Art.head;
            this.spine = Art.spine;
            this.pelvis = Art.pelvis;
            this.armUp = Art.armUpper;
            this.armLow = Art.armLower;
            this.legUp = Art.legUpper;
            this.legLow = Art.legLower;

            this.headH = Art.headHurt;
            this.spineH = Art.spineHurt;
            this.pelvisH = Art.pelvisHurt;
            this.armUpH = Art.armUpperHurt;
            this.armLowH = Art.armLowerHurt;
            this.legUpH = Art.legUpperHurt;
            this.legLowH = Art.legLowerHurt;
        }

        if (upgrade.contains(Outfit.RACER)){
            this.head = Art.headRacer;
            this.spine = Art.spineRacer;
            this.pelvis = Art.pelvisRacer;
            this.armUp = Art.armUpperRacer;
            this.armLow = Art.armLowerRacer;
            this.legUp = Art.legUpperRacer;
            this.legLow = Art.legLowerRacer;

            this.headH = Art.headHurtRacer;
            this.spineH = Art.spineHurtRacer;
            this.pelvisH = Art.pelvisHurtRacer;
            this.armUpH = Art.armUpperHurtRacer;
            this.armLowH = Art.armLowerHurtRacer;
            this.legUpH = Art.legUpperHurtRacer;
            this.legLowH = Art.legLowerHurtRacer;
        }
        // The hurt fields here take the same regions as the normal ones, so the armor outfit has
        // no separate hurt art.
        if (upgrade.contains(Outfit.ARMOR)){
            this.head = Art.headArmor;
            this.spine = Art.spineArmor;
            this.pelvis = Art.pelvisArmor;
            this.armUp = Art.armUpperArmor;
            this.armLow = Art.armLowerArmor;
            this.legUp = Art.legUpperArmor;
            this.legLow = Art.legLowerArmor;

            this.headH = Art.headArmor;
            this.spineH = Art.spineArmor;
            this.pelvisH = Art.pelvisArmor;
            this.armUpH = Art.armUpperArmor;
            this.armLowH = Art.armLowerArmor;
            this.legUpH = Art.legUpperArmor;
            this.legLowH = Art.legLowerArmor;
        }
    }
}
