/*
 * Shows a store menu with four large tiles (remove ads, two coin packs and a rewarded ad) plus
 * sound, music and back buttons, drawn with libGDX. Each frame, render draws everything and then
 * polls the pointer in checkTouch. The touched and touchBound values it sets give the pressed look
 * in the draw methods on the next frame. Actions happen in tap, which the GestureDetector
 * installed in the constructor delivers. Purchases go through game.actionResolver with a
 * PurchaseCallback that either credits coins on profile or removes ads.
 */
package com.fensario.beanybiker.screens;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.Profile;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.assets.Audio;
import com.fensario.beanybiker.assets.MusicPlayer;
import com.fensario.beanybiker.services.PurchaseCallback;
import com.fensario.beanybiker.services.RewardCallback;
import com.fensario.beanybiker.services.TouchTester;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class PurchaseScreen extends BasicScreen implements GestureListener {
    /**
     * The rectangle hit by the last polled touch, compared by reference with the bounds fields to
     * choose which button is drawn pressed; null while nothing is held.
     */
    private Rectangle touchBound = null;
    private boolean touched = false;
    /**
     * Every tappable rectangle, scanned in insertion order by checkTouch, so a later match
     * overwrites an earlier one.
     */
    private Array<Rectangle> buttons = new Array<>();

    /**
     * Bounds are in camera world units, not screen pixels; tap and checkTouch unproject pointer
     * coordinates before testing them.
     */
    private Rectangle soundBounds, musicBounds, exitBounds, removeAdsBounds, coins100Bounds,
        coins250Bounds, rewardBounds;

    public PurchaseScreen(BeanyBiker game) {
        super(game);
        // Makes this screen's detector the input processor, so gestures such as tap reach the
        // methods below; it replaces whatever processor was set before.
        Gdx.input.setInputProcessor(new GestureDetector(this));
        // The three small option buttons share one row; resize later moves their y to vvy + 160.
        soundBounds = new Rectangle(20, 400, 80, 80);
        buttons.add(soundBounds);
        musicBounds = new Rectangle(110, 400, 80, 80);
        buttons.add(musicBounds);
        exitBounds = new Rectangle(700, 400, 80, 80);
        buttons.add(exitBounds);
        // Four 150 by 250 tiles with 40-unit gaps: x runs 40, 230, 420, 610, so the last tile ends
        // at 760.
        removeAdsBounds = new Rectangle(40, 120, 150, 250);
        buttons.add(removeAdsBounds);
        coins100Bounds = new Rectangle(230, 120, 150, 250);
        buttons.add(coins100Bounds);
        coins250Bounds = new Rectangle(420, 120, 150, 250);
        buttons.add(coins250Bounds);
        rewardBounds = new Rectangle(610, 120, 150, 250);
        buttons.add(rewardBounds);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // draw runs before checkTouch, so the pressed look reflects the touch state polled on the
        // previous frame.
        draw();
        checkTouch();
        //Exit Button on Android
        if (Gdx.input.isKeyPressed(Input.Keys.BACK))
            game.changeScreen(this, new MainScreen(game));
    }

    private void draw() {
        batch.begin();
        // The background is drawn first so every button lands on top of it; it spans x from -100
        // to 900 and y from -60 to 540.
        batch.draw(Art.menuBG, -100, -60, 1000, 600);
        drawMainButtons();
        drawOptionButtons();
        batch.end();
    }

    private void drawMainButtons() {
        // A held tile is drawn 2.5 units in on each side, so 150 by 250 at (40, 120) becomes 145
        // by 245 at (42.5, 122.5), which gives the pressed look.
        if (touched && touchBound == removeAdsBounds) {
            batch.draw(Art.levelLong, removeAdsBounds.x + 2.5f, removeAdsBounds.y + 2.5f,
                    removeAdsBounds.width - 5, removeAdsBounds.height - 5);
        } else {
            batch.draw(Art.levelLong, removeAdsBounds.x, removeAdsBounds.y,
                    removeAdsBounds.width, removeAdsBounds.height);
        }
        // With target width 0 and Align.center, each line is centered on the tile's middle, x = 40
        // + 150 / 2 = 115, starting 20 units below the top edge at y 350.
        Art.font.draw(batch, "Remove\nAds", removeAdsBounds.x + removeAdsBounds.width / 2,
                removeAdsBounds.y + removeAdsBounds.height - 20, 0, Align.center, false);
        // The 100 by 100 icon is centered horizontally: 40 + 75 - 50 = 65, so it spans 65 to 165
        // inside the tile's 40 to 190; it keeps its size when pressed.
        batch.draw(Art.noAdsIcon, removeAdsBounds.x + removeAdsBounds.width /2 - 50,
                removeAdsBounds.y + 50, 100, 100);

        if (touched && touchBound == coins100Bounds) {
            batch.draw(Art.levelLong, coins100Bounds.x + 2.5f, coins100Bounds.y + 2.5f,
                    coins100Bounds.width - 5, coins100Bounds.height - 5);
        } else {
            batch.draw(Art.levelLong, coins100Bounds.x, coins100Bounds.y,
                    coins100Bounds.width, coins100Bounds.height);
        }
        Art.font.draw(batch, "100,000\nCoins", coins100Bounds.x + coins100Bounds.width / 2,
                coins100Bounds.y + coins100Bounds.height - 80, 0, Align.center, false);

        if (touched && touchBound == coins250Bounds) {
            batch.draw(Art.levelLong, coins250Bounds.x + 2.5f, coins250Bounds.y + 2.5f,
                    coins250Bounds.width - 5, coins250Bounds.height - 5);
        } else {
            batch.draw(Art.levelLong, coins250Bounds.x, coins250Bounds.y,
                    coins250Bounds.width, coins250Bounds.height);
        }
        Art.font.draw(batch, "250,000\nCoins", coins250Bounds.x + coins250Bounds.width / 2,
                coins250Bounds.y + coins250Bounds.height - 80, 0, Align.center, false);

        if (touched && touchBound == rewardBounds) {
            batch.draw(Art.levelLong, rewardBounds.x + 2.5f, rewardBounds.y + 2.5f,
                    rewardBounds.width - 5, rewardBounds.height - 5);
        } else {
            batch.draw(Art.levelLong, rewardBounds.x, rewardBounds.y,
                    rewardBounds.width, rewardBounds.height);
        }
        // Five short lines need more height, so this label starts 40 below the top instead of the
        // coin tiles' 80.
        Art.font.draw(batch, "Watch\nAds\nFor\nExtra\nCoins", rewardBounds.x + rewardBounds.width / 2,
                rewardBounds.y + rewardBounds.height - 40, 0, Align.center, false);
    }

    private void drawOptionButtons() {
        // The icon follows the current Profile flag, so a toggle made in tap shows up on the next
        // frame.
        if (touched && touchBound == soundBounds) {
            if (Profile.soundEnabled)
                batch.draw(Art.soundOn, soundBounds.x + 2.5f, soundBounds.y + 2.5f,
                        soundBounds.width - 5, soundBounds.height - 5);
            else
                batch.draw(Art.soundOff, soundBounds.x + 2.5f, soundBounds.y + 2.5f,
                        soundBounds.width - 5, soundBounds.height - 5);
        } else {
            if (Profile.soundEnabled)
                batch.draw(Art.soundOn, soundBounds.x, soundBounds.y, soundBounds.width, soundBounds.height);
            else
                batch.draw(Art.soundOff, soundBounds.x, soundBounds.y, soundBounds.width, soundBounds.height);
        }

        if (touched && touchBound == musicBounds) {
            if (Profile.musicEnabled)
                batch.draw(Art.musicOn, musicBounds.x + 2.5f, musicBounds.y + 2.5f,
                        musicBounds.width - 5, musicBounds.height - 5);
            else
                batch.draw(Art.musicOff, musicBounds.x + 2.5f, musicBounds.y + 2.5f,
                        musicBounds.width - 5, musicBounds.height - 5);
        } else {
            if (Profile.musicEnabled)
                batch.draw(Art.musicOn, musicBounds.x, musicBounds.y, musicBounds.width, musicBounds.height);
            else
                batch.draw(Art.musicOff, musicBounds.x, musicBounds.y, musicBounds.width, musicBounds.height);
        }

        if (touched && touchBound == exitBounds) {
            batch.draw(Art.back, exitBounds.x + 2.5f, exitBounds.y + 2.5f,
                    exitBounds.width - 5, exitBounds.height - 5);
        } else {
            batch.draw(Art.back, exitBounds.x, exitBounds.y, exitBounds.width, exitBounds.height);
        }
    }

    /**
     * Keeps touchpoint in world coordinates while a finger is down. On release it keeps the last
     * position.
     */
    private void checkTouch() {
        // Gdx.input gives pixels with y growing downward; unproject turns them into the camera's
        // world units that the bounds use.
        if (Gdx.input.isTouched()) {
            camera.unproject(touchpoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            for (int i = 0; i < buttons.size; i++) {
                Rectangle r = buttons.get(i);
                // touchBound is cleared only on release, so while a finger is held it stays on the
                // last button the finger was over.
                if (TouchTester.pointInRectangle(r, touchpoint)) {
                    touchBound = r;
                    touched = true;
                }
            }
        } else {
            touchBound = null;
            touched = false;
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Only the top row follows vvy and stays a fixed 160 above it; for example, a vvy of 240
        // puts these buttons at 400, the constructor's value.
        soundBounds.y = vvy + 160;
        musicBounds.y = vvy + 160;
        exitBounds.y = vvy + 160;
        // Runs on every resize, not only the first: it calls music.play for the menu track and
        // showAds(true) each time.
        music.play(MusicPlayer.MusicFile.MENU);
        game.actionResolver.showAds(true);
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // tap tests its own x and y, unprojected into touchpoint. The checks are independent ifs,
        // not else-if.
        camera.unproject(touchpoint.set(x, y, 0));
        // Turning sound on plays a click as confirmation; turning it off is silent.
        if (TouchTester.pointInRectangle(soundBounds, touchpoint)) {
            if (Profile.soundEnabled)
                Profile.soundEnabled = false;
            else {
                Profile.soundEnabled = true;
                audio.play(Audio.SoundFile.CLICK, 1);
            }
        }
        // Music is stopped or started right away, not just flagged, so the change is heard at
        // once.
        if (TouchTester.pointInRectangle(musicBounds, touchpoint)) {
            if (Profile.musicEnabled) {
                Profile.musicEnabled = false;
                music.stop();
            } else {
                Profile.musicEnabled = true;
                music.play(MusicPlayer.MusicFile.MENU);
            }
        }

        if (TouchTester.pointInRectangle(exitBounds, touchpoint)) {
            // The checks below still run after changeScreen, because nothing returns here.
            game.changeScreen(this, new MainScreen(game));
        }

        if (TouchTester.pointInRectangle(removeAdsBounds, touchpoint)) {
            // A new callback is made for each tap; it dispatches on the sku it is handed back, not
            // on the one started here.
            PurchaseCallback callback = setupCallback();
            game.actionResolver.startPurchase("remove_ads", callback);
        }
        if (TouchTester.pointInRectangle(coins100Bounds, touchpoint)) {
            PurchaseCallback callback = setupCallback();
            game.actionResolver.startPurchase("100coins", callback);
        }
        if (TouchTester.pointInRectangle(coins250Bounds, touchpoint)) {
            PurchaseCallback callback = setupCallback();
            game.actionResolver.startPurchase("250coins", callback);
        }
        if (TouchTester.pointInRectangle(rewardBounds, touchpoint)) {
            // Coins are credited only in rewardEarned, and this path persists the profile through
            // the profile manager at once.
            game.actionResolver.showRewardAd(new RewardCallback() {
                @Override
                public void rewardEarned() {
                    profile.coins = profile.coins + 5000;
                    game.getProfileManager().persist();
                    game.actionResolver.showToast("5000 Coins added", 10);
                }

                @Override
                public void failed() {
                    game.actionResolver.showToast("Failed to load, please try again", 10);
                }
            });
        }

        // Returning false reports the tap as not handled.
        return false;
    }

    /**
     * One handler serves all three products; purchased ignores any sku that matches none of its
     * three branches, without showing a toast.
     */
    private PurchaseCallback setupCallback() {
        return new PurchaseCallback() {
            @Override
            public void purchased(String sku) {
                if (sku.equals("remove_ads")) {
                    game.actionResolver.removeAds();
                    game.actionResolver.showToast("Ads have been removed", 10);
                } else if (sku.equals("100coins")) {
                    // Coin packs add to profile.coins in memory; for example, 20,000 coins become
                    // 120,000.
                    profile.coins = profile.coins + 100000;
                    game.actionResolver.showToast("100,000 Coins added", 10);
                } else if (sku.equals("250coins")) {
                    profile.coins = profile.coins + 250000;
                    game.actionResolver.showToast("250,000 Coins added", 10);
                }
            }

            @Override
            public void pending() {
                game.actionResolver.showToast("Transaction is pending, please try again later", 10);
            }

            @Override
            public void owned(String sku) {
                // For remove_ads, ownership still calls removeAds before the shared message; the
                // coin packs only get the message.
                if (sku.equals("remove_ads"))
                    game.actionResolver.removeAds();
                game.actionResolver.showToast("You have already purchased this", 10);
            }

            @Override
            public void failed() {
                game.actionResolver.showToast("Transaction failed, please try again", 10);
            }
        };
    }

    /**
     * The remaining GestureListener callbacks exist to satisfy the interface and report their
     * events as not handled.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) { return false; }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) { return false; }

    @Override
    public boolean longPress(float x, float y) { return false; }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) { return false; }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) { return false; }

    @Override
    public boolean zoom(float initialDistance, float distance) { return false; }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) { return false; }

    @Override
    public void pinchStop() { }
}
