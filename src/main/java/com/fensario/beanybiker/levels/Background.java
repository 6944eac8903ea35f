/*
 * Draws 200 randomly placed cloud sprites that follow half of the position passed in, forming a
 * slower parallax layer behind the level.
 */
package com.fensario.beanybiker.levels;

import com.fensario.beanybiker.assets.Art;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Background {
    public Vector2 pos = new Vector2();
    public Array<Cloud> clouds = new Array<>();
    private float scale = 2f;
    private Random rand = new Random();


    private class Cloud {
        public float x, y, size;

        public Cloud(float x, float y, float size) {
            this.x = x;
            this.y = y;
            this.size = size;
        }
    }


    public Background(float x, float y) {
        // Dividing by scale (2) halves movement, e.g. move(100, 40) puts the cloud origin at (50,
        // 20).
        pos.x = x / scale;
        pos.y = y / scale;

        // Clouds span x from -100 up to 900 and y from 0 up to 400; size 0.5 to 1.0 scales a 10 by
        // 6 sprite.
        for (int i = 0; i < 200; i++) {
            clouds.add(new Cloud((-100 + (rand.nextFloat() * 1000)), rand.nextFloat() * 400, 0.5f + rand.nextFloat() * 0.5f));
        }
    }


    public void renderBackground(int level, SpriteBatch spriteBatch, float alphaIntensity) {
        Cloud c;
        for (int i = 0; i < clouds.size; i++) {
            c = clouds.get(i);
            spriteBatch.setColor(1f, 1f, 1f, alphaIntensity);
            spriteBatch.draw(Art.cloud, c.x + pos.x, c.y + pos.y, c.size * 10, c.size * 6f);
            // Reset so the alpha tint does not carry into later draws on the same batch.
            spriteBatch.setColor(Color.WHITE);

        }
    }

    public void move(float x, float y) {
        pos.x = x / scale;
        pos.y = y / scale;
    }

}
