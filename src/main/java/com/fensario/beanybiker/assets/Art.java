/*
 * Loads the game's images once and exposes them as static textures, regions cut from those
 * textures, and bitmap fonts that any code can read after loading. load reads each PNG sheet from
 * the internal data folder and turns on linear filtering for every one. It gives the ground-fill
 * textures repeat wrapping, then cuts named TextureRegions out of the sheets by pixel rectangle.
 * It ends by building three BitmapFonts from .fnt descriptors over regions that cover a whole
 * sheet. The static fields are null until load runs, so load must come before any drawing code
 * reads them, and dispose must come after load because it frees every texture and font through
 * those fields.
 */
package com.fensario.beanybiker.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

/**
 * The assets live in static fields, but load and dispose are instance methods, so whichever
 * instance calls them fills or frees state shared by the whole process.
 */
public class Art implements Disposable {

    /**
     * Set to true only as the last statement of load, so it stays false if any file read or font
     * parse throws partway through.
     */
    public boolean loaded = false;

    /**
     * Resolves the path against the application's internal assets, so a path such as
     * data/dolls.png is relative to the packaged asset root. The pixels are uploaded to the GPU at
     * once, and a missing or unreadable file throws instead of returning null.
     */
    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    /**
     * Whole image sheets owned by this class and freed in dispose; the TextureRegion fields below
     * only point into these sheets.
     */
    public static Texture dolls;
    public static Texture bikes;
    public static Texture objects;
    public static Texture buttons;
    public static Texture buttons2;
    public static Texture buttonicons;
    public static Texture background;
    public static Texture background2;
    public static Texture tutorial;
    public static Texture splashscreen;
    public static Texture fonts;
    public static Texture bigfonts;
    public static Texture numbers;

    /**
     * Ground textures. Only dirt and the four textures ending in Body get repeat wrapping in load,
     * so texture coordinates past the image edge tile those images rather than clamp.
     */
    public static Texture dirt;
    public static Texture dirtedge;

    public static Texture grass;
    public static Texture mud;
    public static Texture surface;
    public static Texture rock;
    public static Texture cave;

    public static Texture sand;
    public static Texture metal;
    public static Texture wave;
    public static Texture snow;
    public static Texture spike;

    public static Texture rockBody;
    public static Texture sandBody;
    public static Texture metalBody;
    public static Texture mudBody;

    /**
     * Rag-doll body parts cut from the dolls sheet, each with a Hurt variant. For head, spine and
     * pelvis the variant lies 65 pixels to the right; for arms and legs it lies lower in the same
     * column.
     */
    public static TextureRegion head;
    public static TextureRegion headHurt;
    public static TextureRegion spine;
    public static TextureRegion spineHurt;
    public static TextureRegion pelvis;
    public static TextureRegion pelvisHurt;
    public static TextureRegion armUpper;
    public static TextureRegion armLower;
    public static TextureRegion armUpperHurt;
    public static TextureRegion armLowerHurt;
    public static TextureRegion legUpper;
    public static TextureRegion legLower;
    public static TextureRegion legUpperHurt;
    public static TextureRegion legLowerHurt;

    public static TextureRegion bean;
    public static TextureRegion beanOutfit;

    /**
     * The same parts as the plain set, cut from the same sheet 200 pixels further right.
     */
    public static TextureRegion headRacer;
    public static TextureRegion headHurtRacer;
    public static TextureRegion spineRacer;
    public static TextureRegion spineHurtRacer;
    public static TextureRegion pelvisRacer;
    public static TextureRegion pelvisHurtRacer;
    public static TextureRegion armUpperRacer;
    public static TextureRegion armLowerRacer;
    public static TextureRegion armUpperHurtRacer;
    public static TextureRegion armLowerHurtRacer;
    public static TextureRegion legUpperRacer;
    public static TextureRegion legLowerRacer;
    public static TextureRegion legUpperHurtRacer;
    public static TextureRegion legLowerHurtRacer;
    public static TextureRegion racerOutfit;

    /**
     * The armor set has no Hurt variants, and its parts sit 400 pixels right of the plain set.
     */
    public static TextureRegion headArmor;
    public static TextureRegion spineArmor;
    public static TextureRegion pelvisArmor;
    public static TextureRegion armUpperArmor;
    public static TextureRegion armLowerArmor;
    public static TextureRegion legUpperArmor;
    public static TextureRegion legLowerArmor;
    public static TextureRegion armorOutfit;

    public static TextureRegion pedals1;
    public static TextureRegion pedals2;
    public static TextureRegion pedal;
    public static TextureRegion bars;

    public static TextureRegion frame;
    public static TextureRegion frameRoad;
    public static TextureRegion frameMountain;
    public static TextureRegion frameYinYang;
    public static TextureRegion frameSpider;
    public static TextureRegion frameNeon;
    public static TextureRegion frameMonster;
    public static TextureRegion frameClown;
    public static TextureRegion frameWood;

    public static TextureRegion wheelSlim;
    public static TextureRegion wheelThick;
    public static TextureRegion wheelTread;
    public static TextureRegion wheelYinYang;
    public static TextureRegion wheelSpider;
    public static TextureRegion wheelNeon;
    public static TextureRegion wheelSkull;
    public static TextureRegion wheelSpiral;
    public static TextureRegion wheelSquirrel;

    public static TextureRegion flagStart;
    public static TextureRegion flagCP;
    public static TextureRegion flagFinish;
    public static TextureRegion flagPole;

    public static TextureRegion finishArea;

    public static TextureRegion progress;
    public static TextureRegion marker;

    public static TextureRegion ticket;

    public static TextureRegion shadow;

    public static TextureRegion grassBit;
    public static TextureRegion mudBit;
    public static TextureRegion sandBit;
    public static TextureRegion rockBit;
    public static TextureRegion metalBit;
    public static TextureRegion snowBit;

    public static TextureRegion spark;

    public static TextureRegion platform;
    public static TextureRegion platformEnd;
    public static TextureRegion box;
    public static TextureRegion explosion;
    public static TextureRegion step;
    public static TextureRegion step2;
    public static TextureRegion stepBG;
    public static TextureRegion slope;
    public static TextureRegion slopeBox;
    public static TextureRegion slopeBoxCrack;
    public static TextureRegion peg;
    public static TextureRegion cog;
    public static TextureRegion bridgeBase;
    public static TextureRegion spinFlat;
    public static TextureRegion spinX;

    public static TextureRegion boxLong;
    public static TextureRegion boxLongCrack;
    public static TextureRegion boxLgr;
    public static TextureRegion boxLgrCrack;
    public static TextureRegion boxHeavy;
    public static TextureRegion boat;
    public static TextureRegion barrel;
    public static TextureRegion spotLight;

    public static TextureRegion smoke;
    public static TextureRegion wind;
    public static TextureRegion rubble;
    public static TextureRegion splash;
    public static TextureRegion black;
    public static TextureRegion white;
    public static TextureRegion rocket;
    public static TextureRegion rocketFire;

    /**
     * Regions spanning the whole of each repeat-wrapped fill texture, plus water, which covers
     * only a small patch of the wave sheet.
     */
    public static TextureRegion dirtRegion;
    public static TextureRegion mudRegion;
    public static TextureRegion sandRegion;
    public static TextureRegion rockRegion;
    public static TextureRegion metalRegion;
    public static TextureRegion water;

    public static TextureRegion pause;
    public static TextureRegion resume;
    public static TextureRegion restart;
    public static TextureRegion quit;

    public static TextureRegion soundOn;
    public static TextureRegion soundOff;
    public static TextureRegion musicOn;
    public static TextureRegion musicOff;

    public static TextureRegion confirm;
    public static TextureRegion back;
    public static TextureRegion highscore;
    public static TextureRegion tick;
    public static TextureRegion arrow;
    public static TextureRegion arrowr;
    public static TextureRegion arrowShadow;

    public static TextureRegion level;
    public static TextureRegion lock;
    public static TextureRegion levelLong;

    public static TextureRegion big;
    public static TextureRegion buyPrompt;

    public static TextureRegion panelDot;
    public static TextureRegion panel1;
    public static TextureRegion panel2;
    public static TextureRegion panel3;
    public static TextureRegion panel4;

    public static TextureRegion slideBar;
    public static TextureRegion slideBarEnd;
    public static TextureRegion slider;

    public static TextureRegion levelIcon;
    public static TextureRegion skillIcon;
    public static TextureRegion garageIcon;
    public static TextureRegion noAdsIcon;

    public static TextureRegion wheelIcon;
    public static TextureRegion frameIcon;
    public static TextureRegion outfitIcon;

    public static TextureRegion bronze;
    public static TextureRegion silver;
    public static TextureRegion gold;
    public static TextureRegion bronzeSmall;
    public static TextureRegion silverSmall;
    public static TextureRegion goldSmall;
    public static TextureRegion medalShadow;
    public static TextureRegion bail;
    public static TextureRegion noFail;
    public static TextureRegion noFailSmall;
    public static TextureRegion noFailShadow;
    public static TextureRegion gauge1;
    public static TextureRegion gauge2;
    public static TextureRegion gauge3;
    public static TextureRegion select;

    public static TextureRegion glow;
    public static TextureRegion ray;

    public static TextureRegion easyIcon;
    public static TextureRegion hardIcon;
    public static TextureRegion darkIcon;
    public static TextureRegion stairIcon;
    public static TextureRegion towerIcon;
    public static TextureRegion climbIcon;
    public static TextureRegion wheelieIcon;
    public static TextureRegion boostIcon;

    public static TextureRegion stairBG;
    public static TextureRegion grassBG;
    public static TextureRegion mudBG;
    public static TextureRegion cloud;

    public static TextureRegion menuBG;
    public static TextureRegion easyBG;
    public static TextureRegion hardBG;
    public static TextureRegion lightBG;

    public static TextureRegion leftEG;
    public static TextureRegion rightEG;
    public static TextureRegion bailEG;
    public static TextureRegion cpEG;

    public static TextureRegion splashImage;

    /**
     * Each font is paired with a region covering its whole glyph sheet, and the matching .fnt
     * descriptor's glyph rectangles are measured within that region.
     */
    public static BitmapFont font;
    public static TextureRegion fontRegion;
    public static BitmapFont number;
    public static TextureRegion numberRegion;
    public static BitmapFont bigfont;
    public static TextureRegion bigfontRegion;

    /**
     * Must run on the thread that owns the OpenGL context, since creating a Texture uploads pixels
     * to the GPU. Steps go in dependency order: every sheet is created before any region is cut
     * from it, and each font's sheet region is built before its BitmapFont. Building a region from
     * a still-null texture would throw, and a failure on any file leaves later fields null and
     * loaded false.
     */
    public void load() {

        //sprites
        dolls = loadTexture("data/dolls.png");
        // Linear filtering for both minification and magnification blends neighbouring texels when
        // sprites are drawn scaled or rotated, instead of the blocky look of nearest filtering.
        // Every texture below gets the same pair.
        dolls.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        bikes = loadTexture("data/bikes.png");
        bikes.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        objects = loadTexture("data/objects.png");
        objects.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        buttons = loadTexture("data/buttons.png");
        buttons.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        buttons2 = loadTexture("data/buttons2.png");
        buttons2.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        buttonicons = loadTexture("data/buttonicons.png");
        buttonicons.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        background = loadTexture("data/background.png");
        background.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        background2 = loadTexture("data/background2.png");
        background2.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        tutorial = loadTexture("data/tutorial.png");
        tutorial.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        splashscreen = loadTexture("data/splash.png");
        splashscreen.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        fonts = loadTexture("data/font.png");
        fonts.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Spanning 0,0 to the texture's full width and height makes the region the whole sheet,
        // which the font later reads glyph rectangles from.
        fontRegion = new TextureRegion(fonts, 0, 0, fonts.getWidth(), fonts.getHeight());

        bigfonts = loadTexture("data/bigfont.png");
        bigfonts.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        bigfontRegion = new TextureRegion(bigfonts, 0, 0, bigfonts.getWidth(), bigfonts.getHeight());

        numbers = loadTexture("data/number.png");
        numbers.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        numberRegion = new TextureRegion(numbers, 0, 0, numbers.getWidth(), numbers.getHeight());

        //textures
        grass = loadTexture("data/grass.png");
        // Grass, mud, rock, sand, metal and the other surface textures keep the default
        // clamp-to-edge wrap, because no setWrap call is made for them.
        grass.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        dirt = loadTexture("data/dirt.png");
        dirt.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Repeat on both axes lets coordinates beyond the 0 to 1 range tile the dirt image across
        // a large ground shape instead of smearing its edge pixels.
        dirt.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

        dirtedge = loadTexture("data/dirtedge.png");
        dirtedge.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        mud = loadTexture("data/mud.png");
        mud.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        mudBody = loadTexture("data/mudBody.png");
        mudBody.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        mudBody.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

        surface = loadTexture("data/surface.png");
        surface.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        rock = loadTexture("data/rock.png");
        rock.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        rockBody = loadTexture("data/rockBody.png");
        rockBody.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        rockBody.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

        cave = loadTexture("data/cave.png");
        cave.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        sand = loadTexture("data/sand.png");
        sand.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        sandBody = loadTexture("data/sandBody.png");
        sandBody.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        sandBody.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

        metal = loadTexture("data/metal.png");
        metal.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        metalBody = loadTexture("data/metalBody.png");
        metalBody.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        metalBody.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

        wave = loadTexture("data/wave.png");
        wave.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        snow = loadTexture("data/snow.png");
        snow.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        spike = loadTexture("data/spike.png");
        spike.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        //dolls
        head = new TextureRegion(dolls, 0, 0, 60, 60);
        // Regions are given as x, y, width, height in pixels, with y measured from the top of the
        // sheet. The hurt head starts at x 65, which is the 60-pixel head plus a 5-pixel gap.
        headHurt = new TextureRegion(dolls, 65, 0, 60, 60);

        spine = new TextureRegion(dolls, 0, 65, 60, 80);
        spineHurt = new TextureRegion(dolls, 65, 65, 60, 80);

        pelvis = new TextureRegion(dolls, 0, 150, 40, 40);
        // The hurt pelvis is 60 by 60 while the plain pelvis is 40 by 40, so code that swaps one
        // for the other draws a region of a different size.
        pelvisHurt = new TextureRegion(dolls, 65, 150, 60, 60);

        armUpper = new TextureRegion(dolls, 130, 0, 20, 50);
        armLower = new TextureRegion(dolls, 130, 60, 20, 44);
        armUpperHurt = new TextureRegion(dolls, 130, 110, 20, 50);
        armLowerHurt = new TextureRegion(dolls, 130, 165, 20, 44);

        // Leg columns start at x 155, which is the 20-pixel arm column at x 130 plus a 5-pixel
        // gap. The upper leg starts one row down, at y 1.
        legUpper = new TextureRegion(dolls, 155, 1, 40, 50);
        legLower = new TextureRegion(dolls, 155, 60, 40, 44);
        legUpperHurt = new TextureRegion(dolls, 155, 110, 40, 50);
        legLowerHurt = new TextureRegion(dolls, 155, 165, 40, 44);

        // The outfit block lies below the parts at y 215, and its 195-pixel width spans the parts
        // columns from x 0 up to x 195.
        bean = new TextureRegion(dolls, 0, 195, 12, 12);
        beanOutfit = new TextureRegion(dolls, 0, 215, 195, 130);

        // Racer parts reuse the plain layout moved 200 pixels right: head 0 becomes 200, hurt head
        // 65 becomes 265, arms 130 become 330 and legs 155 become 355.
        headRacer = new TextureRegion(dolls, 200, 0, 60, 60);
        headHurtRacer = new TextureRegion(dolls, 265, 0, 60, 60);

        spineRacer = new TextureRegion(dolls, 200, 65, 60, 80);
        spineHurtRacer = new TextureRegion(dolls, 265, 65, 60, 80);

        pelvisRacer = new TextureRegion(dolls, 200, 150, 40, 40);
        pelvisHurtRacer = new TextureRegion(dolls, 265, 150, 60, 60);

        armUpperRacer = new TextureRegion(dolls, 330, 0, 20, 50);
        armLowerRacer = new TextureRegion(dolls, 330, 60, 20, 44);
        armUpperHurtRacer = new TextureRegion(dolls, 330, 110, 20, 50);
        armLowerHurtRacer = new TextureRegion(dolls, 330, 165, 20, 44);

        legUpperRacer = new TextureRegion(dolls, 355, 1, 40, 50);
        legLowerRacer = new TextureRegion(dolls, 355, 60, 40, 44);
        legUpperHurtRacer = new TextureRegion(dolls, 355, 110, 40, 50);
        legLowerHurtRacer = new TextureRegion(dolls, 355, 165, 40, 44);

        racerOutfit = new TextureRegion(dolls, 200, 215, 195, 130);

        // Head, spine and pelvis use the plain x positions plus 400. The arm and leg columns sit
        // at 530 and 555, which are the plain 130 and 155 plus 400.
        headArmor = new TextureRegion(dolls, 400, 0, 60, 60);

        spineArmor = new TextureRegion(dolls, 400, 65, 60, 80);

        pelvisArmor = new TextureRegion(dolls, 400, 150, 40, 40);

        armUpperArmor = new TextureRegion(dolls, 530, 0, 20, 50);
        armLowerArmor = new TextureRegion(dolls, 530, 60, 20, 44);

        legUpperArmor = new TextureRegion(dolls, 555, 1, 40, 50);
        legLowerArmor = new TextureRegion(dolls, 555, 60, 40, 44);

        armorOutfit = new TextureRegion(dolls, 400, 215, 195, 130);

        //bikes
        pedals1 = new TextureRegion(bikes, 310, 0, 50, 50);
        // Pedals and bars sit to the right of the wheel column, which spans x 210 to 298.
        pedals2 = new TextureRegion(bikes, 365, 0, 50, 50);
        pedal = new TextureRegion(bikes, 420, 0, 30, 20);
        bars = new TextureRegion(bikes, 420, 25, 20, 20);

        frame = new TextureRegion(bikes, 0, 0, 200, 100);
        // Frames stack in one column every 105 pixels, 100 high plus a 5-pixel gap, so the ninth
        // frame, frameWood, starts at 8 times 105, which is y 840.
        frameRoad = new TextureRegion(bikes, 0, 105, 200, 100);
        frameMountain = new TextureRegion(bikes, 0, 210, 200, 100);
        frameYinYang = new TextureRegion(bikes, 0, 315, 200, 100);
        frameSpider = new TextureRegion(bikes, 0, 420, 200, 100);
        frameNeon = new TextureRegion(bikes, 0, 525, 200, 100);
        frameMonster = new TextureRegion(bikes, 0, 630, 200, 100);
        frameClown = new TextureRegion(bikes, 0, 735, 200, 100);
        frameWood = new TextureRegion(bikes, 0, 840, 200, 100);

        // Wheels are 88 pixels square and stack every 100 pixels, leaving a 12-pixel gap, so
        // wheelSquirrel, the ninth, starts at y 800.
        wheelSlim = new TextureRegion(bikes, 210, 0, 88, 88);
        wheelThick = new TextureRegion(bikes, 210, 100, 88, 88);
        wheelTread = new TextureRegion(bikes, 210, 200, 88, 88);
        wheelYinYang = new TextureRegion(bikes, 210, 300, 88, 88);
        wheelSpider = new TextureRegion(bikes, 210, 400, 88, 88);
        wheelNeon = new TextureRegion(bikes, 210, 500, 88, 88);
        wheelSkull = new TextureRegion(bikes, 210, 600, 88, 88);
        wheelSpiral = new TextureRegion(bikes, 210, 700, 88, 88);
        wheelSquirrel = new TextureRegion(bikes, 210, 800, 88, 88);

        //objects
        flagStart = new TextureRegion(objects, 0, 0, 80, 60);
        // Flags sit side by side every 85 pixels, 80 wide with a 5-pixel gap.
        flagCP = new TextureRegion(objects, 85, 0, 80, 60);
        flagFinish = new TextureRegion(objects, 170, 0, 80, 60);
        flagPole = new TextureRegion(objects, 0, 65, 40, 160);

        finishArea = new TextureRegion(objects, 45, 65, 400, 40);

        progress = new TextureRegion(objects, 45, 110, 420, 80);
        marker = new TextureRegion(objects, 255, 0, 40, 60);

        ticket = new TextureRegion(objects, 300, 0, 20, 20);

        shadow = new TextureRegion(objects, 325, 0, 40, 40);

        // The ground bits are not contiguous: grassBit sits at x 370, while the others form a
        // two-row block from x 805 to 995.
        grassBit = new TextureRegion(objects, 370, 0, 60, 60);
        mudBit = new TextureRegion(objects, 805, 0, 60, 60);
        sandBit = new TextureRegion(objects, 870, 0, 60, 60);
        rockBit = new TextureRegion(objects, 935, 0, 60, 60);
        metalBit = new TextureRegion(objects, 805, 65, 60, 60);
        snowBit = new TextureRegion(objects, 870, 65, 60, 60);

        spark = new TextureRegion(objects, 435, 0, 60, 60);

        // platformEnd is the 20-pixel cap directly left of platform, x 45 to 65 against platform
        // starting at 65, so the two can be drawn edge to edge.
        platform = new TextureRegion(objects, 65, 195, 200, 40);
        platformEnd = new TextureRegion(objects, 45, 195, 20, 40);
        box = new TextureRegion(objects, 0, 240, 80, 80);
        explosion = new TextureRegion(objects, 85, 240, 80, 80);
        step = new TextureRegion(objects, 170, 240, 160, 100);
        step2 = new TextureRegion(objects, 0, 325, 160, 100);
        stepBG = new TextureRegion(objects, 335, 195, 100, 100);
        slope = new TextureRegion(objects, 165, 345, 240, 160);
        slopeBox = new TextureRegion(objects, 0, 510, 240, 160);
        slopeBoxCrack = new TextureRegion(objects, 735, 270, 240, 160);
        peg = new TextureRegion(objects, 0, 675, 320, 320);
        cog = new TextureRegion(objects, 500, 0, 200, 200);
        bridgeBase = new TextureRegion(objects, 245, 510, 160, 160);
        spinFlat = new TextureRegion(objects, 470, 205, 480, 60);
        spinX = new TextureRegion(objects, 450, 270, 280, 280);

        boxLong = new TextureRegion(objects, 735, 435, 240, 40);
        boxLongCrack = new TextureRegion(objects, 735, 480, 240, 40);
        boxLgr = new TextureRegion(objects, 410, 555, 480, 40);
        boxLgrCrack = new TextureRegion(objects, 410, 600, 480, 40);
        boxHeavy = new TextureRegion(objects, 410, 645, 240, 160);
        boat = new TextureRegion(objects, 350, 810, 280, 120);
        barrel = new TextureRegion(objects, 655, 645, 160, 160);
        spotLight = new TextureRegion(objects, 895, 555, 80, 80);

        smoke = new TextureRegion(objects, 705, 0, 60, 60);
        wind = new TextureRegion(objects, 780, 0, 20, 100);
        rubble = new TextureRegion(objects, 705, 65, 60, 60);
        splash = new TextureRegion(objects, 705, 130, 20, 20);
        black = new TextureRegion(objects, 0, 430, 40, 40);
        white = new TextureRegion(objects, 90, 430, 40, 40);
        rocket = new TextureRegion(objects, 820, 645, 150, 100);
        rocketFire = new TextureRegion(objects, 730, 130, 60, 50);

        //textures
        dirtRegion = new TextureRegion(dirt);
        // A region built from a texture alone covers the whole image. Its texture coordinates can
        // later be stretched past 1 to tile, because of the repeat wrap set on these textures.
        mudRegion = new TextureRegion(mudBody);
        sandRegion = new TextureRegion(sandBody);
        rockRegion = new TextureRegion(rockBody);
        metalRegion = new TextureRegion(metalBody);
        // water covers a 10 by 10 patch of the wave image starting at x 5, y 10, rather than the
        // whole image.
        water = new TextureRegion(wave, 5, 10, 10, 10);

        //buttons
        pause = new TextureRegion(buttons, 0, 0, 160, 160);
        // Square buttons are 160-pixel cells on a grid stepping 165 across and 170 down: x 0, 165,
        // 330 and 495, with two more columns at 660 and 825.
        resume = new TextureRegion(buttons, 165, 0, 160, 160);
        restart = new TextureRegion(buttons, 330, 0, 160, 160);
        quit = new TextureRegion(buttons, 495, 0, 160, 160);

        soundOn = new TextureRegion(buttons, 0, 170, 160, 160);
        soundOff = new TextureRegion(buttons, 165, 170, 160, 160);
        musicOn = new TextureRegion(buttons, 330, 170, 160, 160);
        musicOff = new TextureRegion(buttons, 495, 170, 160, 160);

        confirm = new TextureRegion(buttons, 660, 0, 160, 160);
        back = new TextureRegion(buttons, 825, 0, 160, 160);
        highscore = new TextureRegion(buttons, 660, 170, 160, 160);
        tick = new TextureRegion(buttons, 825, 170, 160, 160);

        arrow = new TextureRegion(buttons, 0, 340, 200, 200);
        // A negative width mirrors the region. TextureRegion sets u from x and u2 from x plus
        // width, so here u is 200 over the sheet width and u2 is 0. The region samples the same
        // 200 pixels as arrow but right to left, while its reported width stays 200.
        arrowr = new TextureRegion(buttons, 200, 340, -200, 200);
        arrowShadow = new TextureRegion(buttons, 205, 340, 150, 150);

        level = new TextureRegion(buttons, 410, 340, 180, 180);
        lock = new TextureRegion(buttons, 0, 745, 160, 160);
        levelLong = new TextureRegion(buttons, 595, 340, 150, 250);

        big = new TextureRegion(buttons, 750, 340, 250, 250);
        buyPrompt = new TextureRegion(buttons, 410, 600, 600, 400);

        // Panel cells step 65 pixels, 60 wide with a 5-pixel gap, along the row at y 910.
        panelDot = new TextureRegion(buttons, 0, 910, 60, 80);
        panel1 = new TextureRegion(buttons, 65, 910, 60, 80);
        panel2 = new TextureRegion(buttons, 130, 910, 60, 80);
        panel3 = new TextureRegion(buttons, 195, 910, 60, 80);
        panel4 = new TextureRegion(buttons, 260, 910, 60, 80);

        // slideBarEnd is the 20-pixel cap directly left of slideBar, which starts at x 185, so a
        // bar of any length can be drawn with caps.
        slideBar = new TextureRegion(buttons, 185, 745, 100, 50);
        slideBarEnd = new TextureRegion(buttons, 165, 745, 20, 50);
        slider = new TextureRegion(buttons, 165, 800, 80, 40);

        //buttons2
        levelIcon = new TextureRegion(buttons2, 0, 0, 200, 200);
        // buttons2 places its 200-pixel icons on a 202-pixel grid, a 2-pixel gap rather than the 5
        // used in most other sheets.
        skillIcon = new TextureRegion(buttons2, 202, 0, 200, 200);
        garageIcon = new TextureRegion(buttons2, 404, 0, 200, 200);
        noAdsIcon = new TextureRegion(buttons2, 606, 0, 200, 200);

        wheelIcon = new TextureRegion(buttons2, 0, 202, 200, 200);
        frameIcon = new TextureRegion(buttons2, 202, 202, 200, 200);
        outfitIcon = new TextureRegion(buttons2, 404, 202, 200, 200);

        // Large medals step 245 pixels; the small medals and the shadow below them step 65 pixels
        // along the row at y 710.
        bronze = new TextureRegion(buttons2, 0, 780, 240, 240);
        silver = new TextureRegion(buttons2, 245, 780, 240, 240);
        gold = new TextureRegion(buttons2, 490, 780, 240, 240);

        bronzeSmall = new TextureRegion(buttons2, 0, 710, 60, 60);
        silverSmall = new TextureRegion(buttons2, 65, 710, 60, 60);
        goldSmall = new TextureRegion(buttons2, 130, 710, 60, 60);
        medalShadow = new TextureRegion(buttons2, 195, 710, 60, 60);

        bail = new TextureRegion(buttons2, 0, 430, 200, 200);
        noFail = new TextureRegion(buttons2, 735, 800, 200, 200);

        noFailSmall = new TextureRegion(buttons2, 260, 710, 60, 60);
        noFailShadow = new TextureRegion(buttons2, 325, 710, 60, 60);

        // Gauges step 155 pixels, 150 wide with a 5-pixel gap.
        gauge1 = new TextureRegion(buttons2, 390, 710, 150, 60);
        gauge2 = new TextureRegion(buttons2, 545, 710, 150, 60);
        gauge3 = new TextureRegion(buttons2, 700, 710, 150, 60);

        select = new TextureRegion(buttons2, 0, 635, 200, 60);

        glow = new TextureRegion(buttons2, 205, 430, 200, 200);
        ray = new TextureRegion(buttons2, 410, 430, 200, 200);

        //buttonicons
        easyIcon = new TextureRegion(buttonicons, 0, 0, 240, 440);
        // Tall icons are 240 by 440 on a 245 by 445 grid. Their sheet positions do not follow
        // field order: for example, boostIcon is at column 245, row 445.
        hardIcon = new TextureRegion(buttonicons, 245, 0, 240, 440);
        darkIcon = new TextureRegion(buttonicons, 0, 445, 240, 440);
        stairIcon = new TextureRegion(buttonicons, 490, 0, 240, 440);
        towerIcon = new TextureRegion(buttonicons, 490, 445, 240, 440);
        climbIcon = new TextureRegion(buttonicons, 735, 0, 240, 440);
        wheelieIcon = new TextureRegion(buttonicons, 735, 445, 240, 440);
        boostIcon = new TextureRegion(buttonicons, 245, 445, 240, 440);

        //backgrounds
        stairBG = new TextureRegion(background, 0, 0, 100, 100);
        // These 100-pixel tiles sit side by side with no gap.
        grassBG = new TextureRegion(background, 100, 0, 100, 100);
        mudBG = new TextureRegion(background, 200, 0, 100, 100);
        cloud = new TextureRegion(background, 0, 105, 200, 120);

        // menuBG comes from background, while the other large backdrops come from background2,
        // each 500 by 300 on a 505 by 305 grid.
        menuBG = new TextureRegion(background, 0, 230, 1000, 600);
        easyBG = new TextureRegion(background2, 0, 0, 500, 300);
        hardBG = new TextureRegion(background2, 505, 0, 500, 300);
        lightBG = new TextureRegion(background2, 0, 305, 500, 300);

        // Tutorial images use the same 500 by 300 cells on a 505 by 305 grid as background2.
        leftEG = new TextureRegion(tutorial, 0, 0, 500, 300);
        rightEG = new TextureRegion(tutorial, 505, 0, 500, 300);
        bailEG = new TextureRegion(tutorial, 0, 305, 500, 300);
        cpEG = new TextureRegion(tutorial, 505, 305, 500, 300);

        //splashscreen
        splashImage = new TextureRegion(splashscreen, 0, 0, 1000, 600);

        //BitmapFont
        font = new BitmapFont(Gdx.files.internal("data/font.fnt"), fontRegion);
        // The third argument false leaves glyphs unflipped, which suits a y-up camera. font above
        // uses the two-argument form, which also does not flip.
        bigfont = new BitmapFont(Gdx.files.internal("data/bigfont.fnt"), bigfontRegion, false);
        number = new BitmapFont(Gdx.files.internal("data/number.fnt"), numberRegion, false);

        // Reached only after every texture, region and font above was created without an
        // exception.
        loaded = true;
    }

    /**
     * Frees the GPU memory of every sheet texture and font; regions need no freeing because they
     * only refer to these textures. Load must have run first, since before that the fields are
     * null and the first call would throw a NullPointerException. Afterwards every static region
     * still points at a freed texture, so nothing may draw with them.
     */
    @Override
    public void dispose() {
        dolls.dispose();
        bikes.dispose();
        objects.dispose();
        buttons.dispose();
        buttons2.dispose();
        buttonicons.dispose();
        background.dispose();
        background2.dispose();
        tutorial.dispose();
        splashscreen.dispose();
        // A BitmapFont built over a supplied region does not own that region's texture, so the
        // font and its sheet texture are freed by two separate calls.
        font.dispose();
        fonts.dispose();
        bigfont.dispose();
        bigfonts.dispose();
        number.dispose();
        numbers.dispose();
        // Freeing these also leaves dirtRegion, mudRegion and the other fill regions, as well as
        // water, pointing at textures that are no longer valid.
        dirt.dispose();
        dirtedge.dispose();
        grass.dispose();
        mud.dispose();
        mudBody.dispose();
        surface.dispose();
        rock.dispose();
        rockBody.dispose();
        cave.dispose();
        sand.dispose();
        sandBody.dispose();
        metal.dispose();
        metalBody.dispose();
        wave.dispose();
        snow.dispose();
        spike.dispose();
    }
}
