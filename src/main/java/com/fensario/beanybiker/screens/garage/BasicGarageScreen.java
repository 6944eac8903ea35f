/*
 * Shared garage screen that draws the background, coin count, sound, music and exit buttons, a buy
 * prompt and a fading "Not enough coins" notice, and handles equipping and buying items.
 * Subclasses draw their item buttons by overriding `drawButtons` and using `drawTouchButton`, and
 * route taps on them through `tapButton`. Each frame `render` draws first and then polls the touch
 * to record which rectangle is held, so the pressed look appears one frame later. Gesture taps act
 * on `touchpoint`. `buyPrompt` gates input: while it is open, item buttons ignore taps and only
 * Buy and Cancel can show as pressed.
 */
package com.fensario.beanybiker.screens.garage;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.Profile;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.assets.Audio;
import com.fensario.beanybiker.assets.MusicPlayer;
import com.fensario.beanybiker.screens.BasicScreen;
import com.fensario.beanybiker.screens.GarageScreen;
import com.fensario.beanybiker.services.TouchTester;
import com.fensario.beanybiker.upgrades.Frame;
import com.fensario.beanybiker.upgrades.Item;
import com.fensario.beanybiker.upgrades.Outfit;
import com.fensario.beanybiker.upgrades.Wheel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class BasicGarageScreen extends BasicScreen implements GestureDetector.GestureListener {
    /**
     * Compared by reference against each bounds field when choosing the pressed look; null when
     * nothing is held.
     */
    public Rectangle touchBound = null;
    public boolean touched = false;

    /**
     * Filled in the order Buy, Cancel, sound, music, exit; `checkTouch` scans it in that order.
     */
    public Array<Rectangle> buttons = new Array<Rectangle>();
    public boolean buyPrompt = false;
    /** Set by the tap that opens the prompt, so that same tap does not also press Buy or Cancel. */
    private boolean promptOpening = false;
    public Item buyItem;
    /**
     * Drawn in the prompt at its own region size, centred on 275,290.
     */
    public TextureRegion buyTex = Art.frame;
    public String buyBlurb = "";
    private boolean noCoins = false;
    /**
     * Seconds since the notice appeared; it grows only while `noCoins` is set.
     */
    private float noCoinsTime = 0;

    public Rectangle buyBounds;
    public Rectangle cancelBounds;
    public Rectangle soundBounds, musicBounds;
    public Rectangle exitBounds;


    public BasicGarageScreen(BeanyBiker game) {
        super(game);
        // This screen becomes the gesture listener, so `tap` and the other overrides receive
        // input, and any earlier input processor is replaced.
        Gdx.input.setInputProcessor(new GestureDetector(this));

        // Buy and Cancel lie inside the 600 by 400 prompt panel drawn at 100,60.
        buyBounds = new Rectangle(175, 120, 200, 60);
        buttons.add(buyBounds);
        cancelBounds = new Rectangle(425, 120, 200, 60);
        buttons.add(cancelBounds);

        // The y of 400 is only a starting value; `resize` moves these three buttons to vvy + 160.
        soundBounds = new Rectangle(20,400, 80, 80);
        buttons.add(soundBounds);
        musicBounds = new Rectangle(110,400, 80, 80);
        buttons.add(musicBounds);
        exitBounds = new Rectangle(700,400, 80, 80);
        buttons.add(exitBounds);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        if (noCoins) {noCoinsTime += delta;}
        draw();
        // `checkTouch` runs after `draw`, so this frame is drawn with the pressed state from the
        // previous frame.
        checkTouch();
        if(Gdx.input.isKeyPressed(Input.Keys.BACK)){
            game.changeScreen(this, new GarageScreen(game));
        }
    }

    public void draw() {
        // Later draws land on top: the prompt covers the subclass buttons, and the notice covers
        // the prompt.
        batch.begin();
        batch.draw(Art.menuBG, -100, -60, 1000, 600);

        drawButtons();
        drawOptionButtons();
        Art.font.draw(batch, "Coins: " + profile.coins, 10, vvy + 155);

        drawBuyPrompt();
        drawNoCoins();

        batch.end();
    }
    private void drawNoCoins() {
        if (noCoins) {
            float alpha = 1;
            // Alpha stays 1 for the first second and then falls linearly, e.g. 0.5 at 1.5 s; the
            // notice is cleared at 1.9 s with alpha near 0.1.
            if (noCoinsTime > 1) {alpha = 1 - (noCoinsTime - 1);}

            batch.setColor(1,1,1, alpha);
                batch.draw(Art.select, 220, 220, 360, 80);
            Art.font.setColor(1,1,1, alpha);
            Art.font.draw(batch, "Not enough coins", 400, 283, 0, Align.center, false);
            // The batch and the shared font are reset to white so that later draws are not left
            // tinted.
            batch.setColor(Color.WHITE);
            Art.font.setColor(Color.WHITE);

            if (noCoinsTime > 1.9) {
                noCoinsTime = 0;
                noCoins = false;
            }
        }
    }
    private void drawBuyPrompt() {
        if (buyPrompt) {
            batch.draw(Art.buyPrompt, 100, 60, 600, 400);
            // Needs `buyItem` to be set whenever the prompt is open; `tapButton` sets it before it
            // sets `buyPrompt`.
            Art.bigfont.draw(batch, buyItem.getName(), 400, 440, 0, Align.center, false);
            // Halving the region size centres the image on 275,290; a 100 by 60 region is drawn
            // from 225,260.
            batch.draw(buyTex,275-(buyTex.getRegionWidth()/2),290-(buyTex.getRegionHeight()/2),buyTex.getRegionWidth(),buyTex.getRegionHeight());
            Art.font.draw(batch, buyItem.getPriceAsText() + " coins", 400, 330);

            // A gauge is drawn only for levels 1 to 3. Frame gauges sit at x 520 and Wheel gauges
            // at x 500, after the shorter "Grip:" label.
            if (buyItem instanceof Frame) {
                Art.font.draw(batch, "Speed:", 400, 290);
                if (buyItem.getLevel() == 1) {batch.draw(Art.gauge1, 520, 252, 75, 30);}
                if (buyItem.getLevel() == 2) {batch.draw(Art.gauge2, 520, 252, 75, 30);}
                if (buyItem.getLevel() == 3) {batch.draw(Art.gauge3, 520, 252, 75, 30);}
            }
            if (buyItem instanceof Wheel) {
                Art.font.draw(batch, "Grip:", 400, 290);
                if (buyItem.getLevel() == 1) {batch.draw(Art.gauge1, 500, 252, 75, 30);}
                if (buyItem.getLevel() == 2) {batch.draw(Art.gauge2, 500, 252, 75, 30);}
                if (buyItem.getLevel() == 3) {batch.draw(Art.gauge3, 500, 252, 75, 30);}
            }
            if (buyItem == Outfit.ARMOR) {
                Art.font.draw(batch, "No Damage", 400, 290);
            }

            // The font is shared, so its scale goes back to 1 straight after the smaller blurb.
            Art.font.getData().setScale(0.75f);
            Art.font.draw(batch, buyBlurb, 400, 230, 0, Align.center, false);
            Art.font.getData().setScale(1f);


            // A held button is drawn inset 2.5 on every side, 5 units smaller overall; for
            // example, 200 by 60 becomes 195 by 55 at x + 2.5.
            if (touched && touchBound == buyBounds) {
                batch.draw(Art.select, buyBounds.x + 2.5f, buyBounds.y + 2.5f, buyBounds.width - 5, buyBounds.height - 5);
            } else {
                batch.draw(Art.select, buyBounds.x, buyBounds.y, buyBounds.width, buyBounds.height);
            }
            Art.font.draw(batch, "Buy", buyBounds.x + buyBounds.width / 2, buyBounds.y + 52, 0, Align.center, false);

            if (touched && touchBound == cancelBounds) {
                batch.draw(Art.select, cancelBounds.x + 2.5f, cancelBounds.y + 2.5f, cancelBounds.width - 5, cancelBounds.height - 5);
            } else {
                batch.draw(Art.select, cancelBounds.x, cancelBounds.y, cancelBounds.width, cancelBounds.height);
            }
            Art.font.draw(batch, "Cancel", cancelBounds.x + cancelBounds.width / 2, cancelBounds.y + 52, 0, Align.center, false);
        }
    }
    private void drawOptionButtons() {
        if (touched && touchBound == soundBounds) {
            if (Profile.soundEnabled) {
                batch.draw(Art.soundOn, soundBounds.x + 2.5f, soundBounds.y + 2.5f, soundBounds.width - 5, soundBounds.height - 5);
            } else {
                batch.draw(Art.soundOff, soundBounds.x + 2.5f, soundBounds.y + 2.5f, soundBounds.width - 5, soundBounds.height - 5);
            }
        } else {
            if (Profile.soundEnabled) {
                batch.draw(Art.soundOn, soundBounds.x, soundBounds.y, soundBounds.width, soundBounds.height);
            } else {
                batch.draw(Art.soundOff, soundBounds.x, soundBounds.y, soundBounds.width, soundBounds.height);
            }
        }
        if (touched && touchBound == musicBounds) {
            if (Profile.musicEnabled) {
                batch.draw(Art.musicOn, musicBounds.x + 2.5f, musicBounds.y + 2.5f, musicBounds.width - 5, musicBounds.height - 5);
            } else {
                batch.draw(Art.musicOff, musicBounds.x + 2.5f, musicBounds.y + 2.5f, musicBounds.width - 5, musicBounds.height - 5);
            }
        } else {
            if (Profile.musicEnabled) {
                batch.draw(Art.musicOn, musicBounds.x, musicBounds.y, musicBounds.width, musicBounds.height);
            } else {
                batch.draw(Art.musicOff, musicBounds.x, musicBounds.y, musicBounds.width, musicBounds.height);
            }
        }
        if (touched && touchBound == exitBounds) {
            batch.draw(Art.back, exitBounds.x + 2.5f, exitBounds.y + 2.5f, exitBounds.width - 5, exitBounds.height - 5);
        } else {
            batch.draw(Art.back, exitBounds.x, exitBounds.y, exitBounds.width, exitBounds.height);
        }
    }
    /**
     * For subclasses, inside the open batch. The equipped item gets a glow 25 units past each
     * edge, and while the prompt is open its button never shows pressed. Then come the name at
     * half size, the centred image, the status text, a level gauge for frames and wheels, and last
     * a lock over the central half if the item is locked.
     */
    public void drawTouchButton(TextureRegion button, Rectangle bounds, TextureRegion image, Item item) {
        if (upgrade.contains(item)) {
            batch.draw(Art.glow, bounds.x - 25, bounds.y - 25, bounds.width + 50, bounds.height + 50);
        }

        if (!buyPrompt) {
            if (touched && touchBound == bounds) {
                batch.draw(button, bounds.x + 2.5f, bounds.y + 2.5f, bounds.width - 5, bounds.height - 5);
            } else {
                batch.draw(button, bounds.x, bounds.y, bounds.width, bounds.height);
            }
        } else {
            batch.draw(button, bounds.x, bounds.y, bounds.width, bounds.height);
        }

        Art.bigfont.getData().setScale(0.5f);
        Art.bigfont.draw(batch, item.getName(), bounds.x + bounds.width / 2, bounds.y + bounds.height - 15, 0, Align.center, false);
        Art.bigfont.getData().setScale(1f);
        batch.draw(image, bounds.x + bounds.width / 2 - image.getRegionWidth() / 2, bounds.y + bounds.height / 2 - image.getRegionHeight() / 2, image.getRegionWidth(), image.getRegionHeight());
        drawItemStatus(item, bounds);

        if (item instanceof Frame || item instanceof Wheel) {
            // Gauge position scales with the bounds; for bounds 0,0,300,200 it lands at
            // 171.4,72.7.
            if (item.getLevel() == 1) {batch.draw(Art.gauge1, bounds.x + bounds.width / 1.75f, bounds.y + bounds.height / 2.75f, 50, 20);}
            if (item.getLevel() == 2) {batch.draw(Art.gauge2, bounds.x + bounds.width / 1.75f, bounds.y + bounds.height / 2.75f, 50, 20);}
            if (item.getLevel() == 3) {batch.draw(Art.gauge3, bounds.x + bounds.width / 1.75f, bounds.y + bounds.height / 2.75f, 50, 20);}
        }

        if (locked(item)) {batch.draw(Art.lock, bounds.x + bounds.width / 4, bounds.y + bounds.height / 4, bounds.width / 2, bounds.height / 2);}
    }
    public void drawItemStatus(Item item, Rectangle bounds) {
        // The item must be in `ownedItems`. An owned and equipped item shows "Current", an owned
        // but unequipped one shows an "Equip" box, and an unowned one shows its price over
        // "Coins".
        if (profile.ownedItems.get(profile.ownedItems.indexOf(item, true)).getOwned()) {
            if (upgrade.contains(item)) {
                Art.font.draw(batch, "Current", bounds.x + bounds.width / 2, bounds.y + 70, 0, Align.center, false);
            } else {
                batch.draw(Art.select, bounds.x + bounds.width / 2 - 90, bounds.y + 17, 180, 60);
                Art.font.draw(batch, "Equip", bounds.x + bounds.width / 2, bounds.y + 70, 0, Align.center, false);
            }
        } else {
            Art.font.draw(batch, item.getPriceAsText() + "\nCoins", bounds.x + bounds.width / 2, bounds.y + 85, 0, Align.center, false);
        }
    }
    /**
     * Once both `Frame.ROAD` and `Wheel.THICK` are owned, nothing is locked. Until then, only
     * `SLOW`, `ROAD`, `SLIM`, `THICK` and `BEAN` can be opened.
     */
    private boolean locked(Item button) {
        if (profile.ownedItems.get(profile.ownedItems.indexOf(Frame.ROAD, true)).getOwned() && profile.ownedItems.get(profile.ownedItems.indexOf(Wheel.THICK, true)).getOwned()) {
            return false;
        } else {
            if (button != Frame.SLOW && button != Frame.ROAD && button != Wheel.SLIM && button != Wheel.THICK && button != Outfit.BEAN) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Empty hook that subclasses override to draw their item buttons; it is called between
     * `batch.begin` and `end`.
     */
    public void drawButtons() {}
    /**
     * Converts the touch into world coordinates in touchpoint.
     * There is no break, so when rectangles overlap the last match in buttons wins. While the
     * prompt is open only Buy and Cancel can show as pressed. Releasing clears the pressed state.
     */
    private void checkTouch() {
        if (Gdx.input.isTouched()) {
            camera.unproject(touchpoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            for (int i = 0; i < buttons.size; i ++) {
                Rectangle check = buttons.get(i);

                if (TouchTester.pointInRectangle(check, touchpoint)) {
                    // If the finger is down but over no rectangle, `touchBound` and `touched` keep
                    // their earlier values.
                    if (!buyPrompt) {
                        touchBound = check;
                        touched = true;
                    } else {
                        if (check == buyBounds || check == cancelBounds) {
                            touchBound = check;
                            touched = true;
                        }
                    }
                }
            }
        } else {touchBound = null; touched = false;}
    }
    /**
     * Does nothing while the prompt is open. An owned item is installed unless it is already
     * equipped. An unowned, unlocked item opens the prompt with the given texture and blurb and
     * sets `promptOpening`. A locked, unowned item is ignored.
     */
    public void tapButton(Rectangle button, Item item, TextureRegion prompt, String blurb) {
        if (!buyPrompt) {
            if (TouchTester.pointInRectangle(button, touchpoint)) {
                if (profile.ownedItems.get(profile.ownedItems.indexOf(item, true)).getOwned()) {
                    if (!upgrade.contains(item)) {
                        upgrade.install(item);
                    }
                } else {
                    if (!locked(item)) {
                        buyItem = item;
                        buyTex = prompt;
                        buyBlurb = blurb;
                        buyPrompt = true;
                        promptOpening = true;
                    }
                }
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Reads vvy after `super.resize` so the option buttons follow the top of the view; each
        // resize also starts the menu music and shows ads.
        soundBounds.y = vvy + 160;
        musicBounds.y = vvy + 160;
        exitBounds.y = vvy + 160;

        music.play(MusicPlayer.MusicFile.MENU);
        game.actionResolver.showAds(true);
    }
    /**
     * Hit tests use touchpoint, the world position of the tap that the subclass's tap unprojected.
     * Returning false leaves the event unconsumed.
     */
    @Override public boolean tap(float x, float y, int count, int button) {
        // Buy and Cancel are tested separately. A failed purchase starts the notice and leaves the
        // prompt open.
        if (buyPrompt && !promptOpening) {
            if (TouchTester.pointInRectangle(buyBounds, touchpoint)) {
                if (profile.canBuy(buyItem)) {
                    profile.buy(buyItem);
                    buyPrompt = false;
                } else {noCoins = true;}
            }
            if (TouchTester.pointInRectangle(cancelBounds, touchpoint)) {
                buyPrompt = false;
            }
        }
        // Cleared on every tap, so it only holds back the Buy and Cancel check for the one tap
        // during which it was set.
        promptOpening = false;

        // The option buttons are not gated by `buyPrompt` and work even while the prompt is open.
        // The click sound plays only when sound is switched on.
        if (TouchTester.pointInRectangle(soundBounds, touchpoint)) {
            if (Profile.soundEnabled) {Profile.soundEnabled = false;}
            else {Profile.soundEnabled = true; audio.play(Audio.SoundFile.CLICK, 1);}
        }
        if (TouchTester.pointInRectangle(musicBounds, touchpoint)) {
            if (Profile.musicEnabled) {Profile.musicEnabled = false; music.stop();}
            else {Profile.musicEnabled = true; music.play(MusicPlayer.MusicFile.MENU);}
        }
        if (TouchTester.pointInRectangle(exitBounds, touchpoint)) {
            game.changeScreen(this, new GarageScreen(game));
        }
        return false;
    }
    /**
     * Other gestures are not used; each returns false.
     */
    @Override public boolean longPress(float x, float y) {return false;}
    @Override public boolean pan(float x, float y, float deltaX, float deltaY) {return false;}
    @Override public boolean fling(float velocityX, float velocityY, int button) {return false;}
    @Override public boolean panStop(float x, float y, int pointer, int button) {return false;}
    @Override public boolean zoom(float initialDistance, float distance) {return false;}
    @Override public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {return false;}
    @Override public void pinchStop() {}
    @Override public boolean touchDown(float x, float y, int pointer, int button) {return false;}
}
