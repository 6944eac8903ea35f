/*
 * Shows a menu of five skill mini-games as icon tiles, plus sound, music and back buttons. render
 * draws the menu and then polls the pointer into touched and touchBound, which the next frame's
 * draw uses to show a pressed tile. tap arrives through the GestureDetector set in the constructor
 * and either switches to the chosen game screen or toggles the Profile flags. Building the screen
 * also starts a login through actionResolver whenever getSignedInGPGS returns false.
 */
package com.fensario.beanybiker.screens;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.Profile;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.assets.Audio;
import com.fensario.beanybiker.assets.MusicPlayer;
import com.fensario.beanybiker.screens.skill.BoostScreen;
import com.fensario.beanybiker.screens.skill.ClimbScreen;
import com.fensario.beanybiker.screens.skill.StairScreen;
import com.fensario.beanybiker.screens.skill.TowerScreen;
import com.fensario.beanybiker.screens.skill.WheelieScreen;
import com.fensario.beanybiker.services.TouchTester;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class SkillScreen extends BasicScreen implements GestureListener {
    /**
     * touchBound holds the button rectangle the current touch lies in and is compared by reference
     * in drawButton and drawOptionButtons.
     */
    private Rectangle touchBound = null, stairGame, towerGame, wheelieGame, climbGame, boostGame,
            soundBounds, musicBounds, exitBounds;
    private boolean touched = false;
    /**
     * Scanned in insertion order by checkTouch, so a later matching rectangle wins.
     */
    private Array<Rectangle> buttons = new Array<>();

    public SkillScreen(BeanyBiker game) {
        super(game);
        Gdx.input.setInputProcessor(new GestureDetector(this));
        // Five 150-wide tiles spaced 160 apart: x 5, 165, 325, 485, 645, so the last ends at 795.
        stairGame = new Rectangle(5, 120, 150, 250);
        buttons.add(stairGame);
        towerGame = new Rectangle(165, 120, 150, 250);
        buttons.add(towerGame);
        wheelieGame = new Rectangle(325, 120, 150, 250);
        buttons.add(wheelieGame);
        climbGame = new Rectangle(485, 120, 150, 250);
        buttons.add(climbGame);
        boostGame = new Rectangle(645, 120, 150, 250);
        buttons.add(boostGame);
        soundBounds = new Rectangle(20, 400, 80, 80);
        buttons.add(soundBounds);
        musicBounds = new Rectangle(110, 400, 80, 80);
        buttons.add(musicBounds);
        exitBounds = new Rectangle(700, 400, 80, 80);
        buttons.add(exitBounds);

        // This is checked on every construction, so each visit to this screen tries the login
        // again while signed out.
        if (!game.actionResolver.getSignedInGPGS())
            game.actionResolver.loginGPGS();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Drawing comes before polling, so the pressed state lags input by one frame.
        draw();
        checkTouch();
        if (Gdx.input.isKeyPressed(Input.Keys.BACK))
            game.changeScreen(this, new MainScreen(game));
    }

    private void draw() {
        batch.begin();
        batch.draw(Art.menuBG, -100, -60, 1000, 600);
        drawGameButtons();
        drawOptionButtons();
        batch.end();
    }

    private void drawGameButtons() {
        drawButton(stairGame, Art.stairIcon, "Stairs");
        drawButton(towerGame, Art.towerIcon, "Tower\nTumble");
        drawButton(wheelieGame, Art.wheelieIcon, "Wheelie\nTime");
        drawButton(climbGame, Art.climbIcon, "Hard\nClimb");
        drawButton(boostGame, Art.boostIcon, "Boosty\nBiker");
    }

    /**
     * Shared tile painter. When pressed, the frame moves in 2.5 units per side and the icon 2.5
     * more, so both stay centered: the normal icon spans 15 + 120 + 15 = 150 and the pressed one
     * 17.5 + 115 + 17.5 = 150.
     */
    private void drawButton(Rectangle bounds, TextureRegion icon, String text) {
        if (touched && touchBound == bounds) {
            batch.draw(Art.levelLong, bounds.x + 2.5f, bounds.y + 2.5f,
                    bounds.width - 5, bounds.height - 5);
            batch.draw(icon, bounds.x + 17.5f, bounds.y + 17.5f, 115, 215);
        } else {
            batch.draw(Art.levelLong, bounds.x, bounds.y,
                    bounds.width, bounds.height);
            batch.draw(icon, bounds.x + 15, bounds.y + 15, 120, 220);
        }
        // The label is centered on the tile's middle, for example 5 + 75 = 80 for stairs, 15 below
        // the top edge, and it does not move when pressed.
        Art.font.draw(batch, text, bounds.x + bounds.width / 2,
                bounds.y + bounds.height - 15, 0, Align.center, false);
    }

    private void drawOptionButtons() {
        // The sound and music icons read the Profile flags every frame, so a toggle made in tap
        // shows on the next draw.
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
     * touchpoint is updated only while touched. After release the last world position is kept.
     */
    private void checkTouch() {
        if (Gdx.input.isTouched()) {
            // Screen pixels with y growing downward become world units that match the button
            // rectangles.
            camera.unproject(touchpoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            for (int i = 0; i < buttons.size; i++) {
                Rectangle r = buttons.get(i);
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
        // The top row is pinned 160 above vvy after the base class runs its resize; for example, a
        // vvy of 240 gives y 400.
        soundBounds.y = vvy + 160;
        musicBounds.y = vvy + 160;
        exitBounds.y = vvy + 160;
        // Every resize calls music.play for the menu track and showAds(true).
        music.play(MusicPlayer.MusicFile.MENU);
        game.actionResolver.showAds(true);
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Tests the tap's x and y, unprojected into touchpoint.
        camera.unproject(touchpoint.set(x, y, 0));
        // Each game tile replaces this screen with a new instance of its game; the checks are
        // separate ifs, so later tests still run after a switch.
        if (TouchTester.pointInRectangle(stairGame, touchpoint)) {
            game.changeScreen(this, new StairScreen(game));
        }
        if (TouchTester.pointInRectangle(towerGame, touchpoint)) {
            game.changeScreen(this, new TowerScreen(game));
        }
        if (TouchTester.pointInRectangle(wheelieGame, touchpoint)) {
            game.changeScreen(this, new WheelieScreen(game));
        }
        if (TouchTester.pointInRectangle(climbGame, touchpoint)) {
            game.changeScreen(this, new ClimbScreen(game));
        }
        if (TouchTester.pointInRectangle(boostGame, touchpoint)) {
            game.changeScreen(this, new BoostScreen(game));
        }
        // Only turning sound on plays the click.
        if (TouchTester.pointInRectangle(soundBounds, touchpoint)) {
            if (Profile.soundEnabled)
                Profile.soundEnabled = false;
            else {
                Profile.soundEnabled = true;
                audio.play(Audio.SoundFile.CLICK, 1);
            }
        }

        if (TouchTester.pointInRectangle(musicBounds, touchpoint)) {
            if (Profile.musicEnabled) {
                Profile.musicEnabled = false;
                // Music changes take effect at once through stop or play.
                music.stop();
            } else {
                Profile.musicEnabled = true;
                music.play(MusicPlayer.MusicFile.MENU);
            }
        }

        if (TouchTester.pointInRectangle(exitBounds, touchpoint)) {
            game.changeScreen(this, new MainScreen(game));
        }

        // Returning false reports the tap as not handled.
        return false;
    }

    /**
     * The remaining gesture callbacks exist only to satisfy GestureListener and ignore their
     * input.
     */
    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() { }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }
}
