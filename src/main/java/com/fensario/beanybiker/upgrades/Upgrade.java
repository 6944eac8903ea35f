/*
 * Holds the installed outfit, frame and wheel, and serialises them through libGDX Json by constant
 * name. install puts an Item into the slot for its enum type and marks it owned, replacing what
 * was in that slot. read needs all three names present and valid, because valueOf rejects anything
 * else. write needs all three slots set.
 */
package com.fensario.beanybiker.upgrades;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class Upgrade implements Json.Serializable {
    private Outfit outfit;
    private Frame frame;
    private Wheel wheel;

    public Outfit getOutfit() {
        return outfit;
    }

    public Frame getFrame() {
        return frame;
    }

    public Wheel getWheel() {
        return wheel;
    }
    public boolean contains(final Item item) {
        boolean answer = false;

        // Null never matches; otherwise any slot equal to the item gives true. Enum equality is
        // identity, so Frame.YINYANG does not match Wheel.YINYANG.
        if (item == null) {
            return answer;
        }

        if (item.equals(outfit)) {
            answer = true;
        }

        if (item.equals(frame)) {
            answer = true;
        }
        if (item.equals(wheel)) {
            answer = true;
        }
        return answer;

    }

    public void install(Item item) {
        if (item instanceof Outfit) {
            outfit = (Outfit) item;
        } else if (item instanceof Frame) {
            frame = (Frame) item;

        } else if (item instanceof Wheel) {
            wheel = (Wheel) item;
        } else {
            throw new IllegalArgumentException("Unknown item: " + item);
        }
        // Runs after the type check, so an unknown item throws before its flag changes.
        item.setOwned(true);

    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        outfit = Outfit.valueOf(json.readValue("outfit",
                String.class, jsonData));
        frame = Frame.valueOf(json.readValue("frame",
                String.class, jsonData));
        wheel = Wheel.valueOf(json.readValue("wheel",
                String.class, jsonData));
    }

    @Override
    public void write(Json json) {
        // Constant names, not display names, so read can map them back with valueOf.
        json.writeValue("outfit", outfit.name());
        json.writeValue("frame", frame.name());
        json.writeValue("wheel", wheel.name());
    }
}
