/*
 * Holds one visual particle whose behaviour is chosen by an integer type code. The constructor
 * sets starting size and angle per type, and each update integrates acceleration into damped
 * velocity, then grows, shrinks or spins the particle by type.
 */
package com.fensario.beanybiker.levels;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Particle {
    public static int GRASS = 3;
    private static final float DAMP = 0.90f;
    public static int SPARKLE = 0;
    public static int TICKER = 2;
    public static int SMOKE = 5;
    public static int EXPLODE = 4;
    public static int MEDAL = 1;
    public static int EXHAUST = 12;
    public static int METAL = 10;
    public static int RUBBLE = 9;
    public static int ROCK = 8;
    public static int SAND = 7;
    public static int MUD = 6;
    public static int SNOW = 11;

    public float ACCELERATION = 1.5f;
    public Vector2 pos = new Vector2();
    public Vector2 accel = new Vector2();
    public Vector2 vel = new Vector2();
    public Color color = new Color();
    public float angle = 0;
    public float size;
    public boolean stop = false;
    public boolean flare = false;
    private boolean shrink = false;
    public int type;
    public PointLight light;

    Random rand = new Random();

    public Particle(float x, float y, int typ) {
        type = typ;
        pos.x = x;
        pos.y = y;
        if (type == MEDAL) {
            size = 0;
        } else if (type == EXPLODE) {
            size = 0.01f;
            angle = rand.nextFloat() * 360;
        } else if (type == SMOKE) {
            size = rand.nextFloat() / 2f;
            angle = rand.nextFloat() * 360;
        } else if (type == EXHAUST) {
            size = 0.1f;
            angle = rand.nextFloat() * 360;
        } else {
            size = 1f;
            angle = rand.nextFloat() * 360;
        }
        if (type == TICKER) {
            // Each channel is 0 or 1, giving eight possible colours, black included; about one in
            // ten tickers is a flare.
            color.r = rand.nextInt(2);
            color.g = rand.nextInt(2);
            color.b = rand.nextInt(2);
            angle = rand.nextFloat() * 360;

            if (rand.nextFloat() > 0.9f) {
                flare = true;
            }
        }
    }

    public void createLight(RayHandler rh) {
        light = new PointLight(rh, 25, Color.ORANGE, 10, pos.x, pos.y);
        light.setXray(true);
    }

    public void update(float dt) {
        // accel is scaled in place, so components not reassigned below shrink by dt each call.
        accel.scl(dt);
        vel.add(accel);
        // A factor of 0.9 per call leaves about 0.35 of the velocity after ten calls.
        vel.x *= DAMP;
        vel.y *= DAMP;
        pos.add(vel);

        if (type == MEDAL) {
            size += 0.1f;
        } else if (type == SPARKLE) {
            accel.y = -10f;
            angle += 5f;
            size -= 0.01f;
        } else if (type == TICKER) {
            accel.y = -1f;
            angle += 2f;
            size -= 0.015f;
        } else if (type == EXPLODE) {
            // Grows from 0.01 until past 1.0, about ten calls, then shrinks by 0.1 per call with
            // no lower bound.
            if (shrink) {
                size -= 0.1f;
            } else {
                size += 0.1f;
                if (size > 1.0f) {
                    shrink = true;
                }
            }
        } else if (type == SMOKE) {
            size += 0.01f;
            angle += 1f;
        } else if (type == EXHAUST) {
            accel.y = 1f;
            if (size > 0.5f) {
                size += 0.01f;
            } else {
                size += 0.05f;
            }
            angle += 1f;
        } else {
            // Also covers the terrain types and any unlisted code; size falls from 1 to 0 in 50
            // calls.
            accel.y = -1f;
            angle += 5f;
            size -= 0.02f;
        }
    }
}
