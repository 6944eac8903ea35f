/*
 * Runs the garage menu, with three large tiles that open the frame, wheel and outfit screens and
 * three small buttons for sound, music and going back. Each frame, render draws everything, then
 * polls the touch state so that a held button can be drawn slightly shrunk. The real actions run
 * in tap, which the GestureDetector installed by the constructor calls. Both the polling and the
 * tap tests use the same rectangles, so moving a button only means changing its rectangle. Sound
 * and music flags are static fields on Profile, and the profile is persisted before returning to
 * the main screen.
 */
package com.fensario.beanybiker.screens;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.Profile;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.assets.Audio;
import com.fensario.beanybiker.assets.MusicPlayer;
import com.fensario.beanybiker.screens.garage.FrameScreen;
import com.fensario.beanybiker.screens.garage.OutfitScreen;
import com.fensario.beanybiker.screens.garage.WheelScreen;
import com.fensario.beanybiker.services.TouchTester;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class GarageScreen extends BasicScreen implements GestureDetector.GestureListener {

    /**
     * The draw methods compare this by reference with ==, so it must be one of the exact Rectangle
     * instances held in buttons.
     */
    private Rectangle touchBound = null;
    private boolean touched = false;

    /**
     * checkTouch iterates this list, so a new button must be added here to get the pressed look,
     * and also needs its own test in tap.
     */
    private Array<Rectangle> buttons = new Array<Rectangle>();

    private Rectangle frameBounds, wheelBounds, outfitBounds;
    private Rectangle soundBounds, musicBounds, exitBounds;

    public GarageScreen(BeanyBiker g) {
        super(g);

        // This replaces whatever input processor was installed before, so taps now reach this
        // screen's tap method.
        Gdx.input.setInputProcessor(new GestureDetector(this));

        // Coordinates are camera world units; the tiles are 150 wide starting at x 100, 325 and
        // 550, leaving 75-unit gaps.
        frameBounds = new Rectangle(100,115,150,230);
        buttons.add(frameBounds);

        wheelBounds = new Rectangle(325,115,150,230);
        buttons.add(wheelBounds);

        outfitBounds = new Rectangle(550,115,150,230);
        buttons.add(outfitBounds);

        // The y of 400 is only initial, because resize overwrites it for all three option buttons.
        soundBounds = new Rectangle(20, 400, 80, 80);
        buttons.add(soundBounds);

        musicBounds = new Rectangle(110, 400, 80, 80);
        buttons.add(musicBounds);

        exitBounds = new Rectangle(700, 400, 80, 80);
        buttons.add(exitBounds);
    }

    @Override
    public void render(float dt) {
        super.render(dt);

        // draw runs before checkTouch, so the pressed highlight uses the touch state from the
        // previous frame.
        draw();
        checkTouch();

        // The device back key does the same as the exit button: persist the profile, then switch
        // to the main screen.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            game.getProfileManager().persist();
            game.changeScreen(this, new MainScreen(game));
        }
    }

    private void draw() {
        batch.begin();

        // The background extends past the button layout on every side, so it still fills the
        // margins.
        batch.draw(Art.menuBG, -100, -60, 1000, 600);
        // vvy comes from BasicScreen; 155 puts the coin label just under the option row, which
        // resize places at vvy + 160.
        Art.font.draw(batch, "Coins: " + profile.coins, 10, vvy + 155);

        drawGarageButtons();
        drawOptionButtons();

        batch.end();
    }

    private void drawGarageButtons() {
        // A pressed tile is inset 2.5 on each side, keeping its centre: the frame tile at
        // (100,115) sized 150x230 is drawn at (102.5,117.5) sized 145x225.
        if (touched && touchBound == frameBounds)
            batch.draw(Art.levelLong, frameBounds.x + 2.5f, frameBounds.y + 2.5f, frameBounds.width - 5, frameBounds.height - 5);
        else
            batch.draw(Art.levelLong, frameBounds.x, frameBounds.y, frameBounds.width, frameBounds.height);

        // Centres a 100-wide icon: 100 + 150/2 - 50 = 125, placed 40 above the tile's bottom edge.
        batch.draw(Art.frameIcon, frameBounds.x + frameBounds.width / 2 - 50, frameBounds.y + 40, 100,100);

        // A target width of 0 with Align.center centres the text on the given x.
        Art.font.draw(batch, "Frames", frameBounds.x + frameBounds.width / 2, frameBounds.y + frameBounds.height - 30, 0, Align.center, false);

        if (touched && touchBound == wheelBounds)
            batch.draw(Art.levelLong, wheelBounds.x + 2.5f, wheelBounds.y + 2.5f, wheelBounds.width - 5, wheelBounds.height - 5);
        else
            batch.draw(Art.levelLong, wheelBounds.x, wheelBounds.y, wheelBounds.width, wheelBounds.height);

        batch.draw(Art.wheelIcon, wheelBounds.x + wheelBounds.width / 2 - 50, wheelBounds.y + 40, 100,100);

        Art.font.draw(batch, "Wheels", wheelBounds.x + wheelBounds.width / 2, wheelBounds.y + wheelBounds.height - 30, 0, Align.center, false);

        if (touched && touchBound == outfitBounds)
            batch.draw(Art.levelLong, outfitBounds.x + 2.5f, outfitBounds.y + 2.5f, outfitBounds.width - 5, outfitBounds.height - 5);
        else
            batch.draw(Art.levelLong, outfitBounds.x, outfitBounds.y, outfitBounds.width, outfitBounds.height);

        batch.draw(Art.outfitIcon, outfitBounds.x + outfitBounds.width / 2 - 50, outfitBounds.y + 40, 100,100);

        Art.font.draw(batch, "Outfits", outfitBounds.x + outfitBounds.width / 2, outfitBounds.y + outfitBounds.height - 30, 0, Align.center, false);
    }

    private void drawOptionButtons() {
        if (touched && touchBound == soundBounds) {
            // The icon is picked from the current static flag, so the frame after tap toggles it
            // shows the new state.
            if (Profile.soundEnabled)
                batch.draw(Art.soundOn, soundBounds.x + 2.5f, soundBounds.y + 2.5f, soundBounds.width - 5, soundBounds.height - 5);
            else
                batch.draw(Art.soundOff, soundBounds.x + 2.5f, soundBounds.y + 2.5f, soundBounds.width - 5, soundBounds.height - 5);
        } else {
            if (Profile.soundEnabled)
                batch.draw(Art.soundOn, soundBounds.x, soundBounds.y, soundBounds.width, soundBounds.height);
            else
                batch.draw(Art.soundOff, soundBounds.x, soundBounds.y, soundBounds.width, soundBounds.height);
        }
        if (touched && touchBound == musicBounds) {
            if (Profile.musicEnabled)
                batch.draw(Art.musicOn, musicBounds.x + 2.5f, musicBounds.y + 2.5f, musicBounds.width - 5, musicBounds.height - 5);
            else
                batch.draw(Art.musicOff, musicBounds.x + 2.5f, musicBounds.y + 2.5f, musicBounds.width - 5, musicBounds.height - 5);
        } else {
            if (Profile.musicEnabled)
                batch.draw(Art.musicOn, musicBounds.x, musicBounds.y, musicBounds.width, musicBounds.height);
            else
                batch.draw(Art.musicOff, musicBounds.x, musicBounds.y, musicBounds.width, musicBounds.height);
        }
        if (touched && touchBound == exitBounds)
            batch.draw(Art.back, exitBounds.x + 2.5f, exitBounds.y + 2.5f, exitBounds.width - 5, exitBounds.height - 5);
        else
            batch.draw(Art.back, exitBounds.x, exitBounds.y, exitBounds.width, exitBounds.height);
    }

    // checks if any buttons have been touched and sets touchBound and touched variables accordingly
    private void checkTouch() {
        if (Gdx.input.isTouched()) {
            // Converts screen pixels, whose y grows downward, into the world coordinates the
            // rectangles use, reusing the shared touchpoint.
            camera.unproject(touchpoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            for (int i = 0; i < buttons.size; i++) {
                Rectangle bound = buttons.get(i);
                // The loop has no break, so if rectangles ever overlapped, the last match in
                // buttons would win.
                if (TouchTester.pointInRectangle(bound, touchpoint)) {
                    touchBound = bound;
                    touched = true;
                }
            }
        }
        else {
            // Releasing the finger clears the state, so no button stays drawn as pressed.
            touchBound = null;
            touched = false;
        }
    }

    @Override
    public void resize(int w, int h) {
        super.resize(w, h);
        // This must follow super.resize, which recomputes vvy; it pins the option row 160 above
        // vvy whatever the screen shape.
        soundBounds.y = musicBounds.y = exitBounds.y = vvy + 160;
        // The menu track is started on every resize, and ads are shown while this screen is up.
        music.play(MusicPlayer.MusicFile.MENU);
        game.actionResolver.showAds(true);
    }
    //Gesture Detector methods
    //Required methods to be implemented

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Returning false consumes nothing; taps are handled in tap instead.
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // x and y are in screen coordinates, so they are unprojected first. The buttons do not
        // overlap, so at most one branch runs per tap.
        camera.unproject(touchpoint.set(x, y, 0));
        if (TouchTester.pointInRectangle(frameBounds, touchpoint)) {
            game.changeScreen(this, new FrameScreen(game));
        }
        if (TouchTester.pointInRectangle(wheelBounds, touchpoint)) {
            game.changeScreen(this, new WheelScreen(game));
        }
        if (TouchTester.pointInRectangle(outfitBounds, touchpoint)) {
            game.changeScreen(this, new OutfitScreen(game));
        }
        if (TouchTester.pointInRectangle(soundBounds, touchpoint)) {
            // The click plays only when sound is switched on, so turning it off is silent.
            if (Profile.soundEnabled) {
                Profile.soundEnabled = false;
            } else {
                Profile.soundEnabled = true;
                audio.play(Audio.SoundFile.CLICK, 1);
            }
        }
        if (TouchTester.pointInRectangle(musicBounds, touchpoint)) {
            // Turning music off stops it at once, and turning it on restarts the menu track.
            if (Profile.musicEnabled) {
                Profile.musicEnabled = false;
                music.stop();
            } else {
                Profile.musicEnabled = true;
                music.play(MusicPlayer.MusicFile.MENU);
            }
        }
        if (TouchTester.pointInRectangle(exitBounds, touchpoint)) {
            // Persists the profile before leaving, the same as the back key.
            game.getProfileManager().persist();
            game.changeScreen(this, new MainScreen(game));
        }
        // Always returns false, even when a button handled the tap.
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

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

    /**
     * No pinch handling is needed on this screen, so the body is empty.
     */
    @Override
    public void pinchStop() {
    }
}
