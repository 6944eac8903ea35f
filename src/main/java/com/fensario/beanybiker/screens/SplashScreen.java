/*
 * Shows a splash image over black while assets load, then fades it in, holds it and fades it out
 * before handing over to MainScreen.
 */
package com.fensario.beanybiker.screens;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.assets.Art;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;

public class SplashScreen extends BasicScreen {
    private float alpha, time;

    public SplashScreen(BeanyBiker game) {
        super(game);
        alpha = 0;
        time = 0;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Makes one loader call per frame, art first and then audio; the fade starts only after
        // both report loaded.
        if (!game.art.loaded) {
            game.art.load();
        } else if (!game.audio.loaded) {
            game.audio.load();
        } else {
            setAlpha(delta);
        }

        batch.begin();
        Color color = batch.getColor();
        color.a = alpha;
        batch.setColor(color);
        batch.draw(Art.splashImage, -100, -60, 1000, 600);
        batch.end();
    }

    /**
     * time stays 0 during the fade-in, which rises at 2 per second and takes about 0.5 s. After
     * that, time counts a one-second hold before alpha falls at the same rate.
     */
    private void setAlpha(float delta) {
        if (time == 0) {
            alpha += 2 * delta;
            if (alpha >= 1) {
                alpha = 1;
                time += delta;
            }
        } else {
            time += delta;
            if (time > 1) {
                alpha -= 2 * delta;
                if (alpha <= 0) {
                    game.setScreen(new MainScreen(game));
                }
            }
        }
    }
}
