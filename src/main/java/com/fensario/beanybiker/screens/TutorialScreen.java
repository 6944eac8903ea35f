/*
 * Draws one of three tutorial panels, chosen by `number` (1 arrows, 2 bail out, 3 checkpoint),
 * over a shared backdrop and a "Controls" title. `update` runs a two-second timer in which
 * `change` is true for roughly the second half. The arrow panel uses `change` to switch between
 * its left and right examples, so `update` must be called each frame for that to happen.
 */
package com.fensario.beanybiker.screens;

import com.fensario.beanybiker.assets.Art;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

public class TutorialScreen {
    public float time = 0;
    public int number = 1;
    public boolean change = false;

    public TutorialScreen() {

    }
    /**
     * Time past 1 sets `change`; past 2 resets both, and any leftover is dropped. With dt 0.6 the
     * steps are 0.6 false, 1.2 true, 1.8 true, 2.4 reset to 0 and false.
     */
    public void update(float dt){
        time += dt;
        if(time > 1){
            change = true;
        }else{change = false;}
        if(time>2){
            time = 0;
            change = false;
        }
    }

    public void draw(SpriteBatch batch){
        if(number == 1){
            drawArrow(batch);
        }
        if(number == 2){
            drawBail(batch);
        }
        if(number == 3){
            drawCP(batch);
        }
        // The title is drawn for every `number`, so values outside 1 to 3 show only the title.
        Art.bigfont.draw(batch, "Controls", 400, 500, 0, Align.center, false);
    }

    private void drawArrow(SpriteBatch batch){
        batch.draw(Art.buyPrompt, 100, 60, 600, 400);
        batch.draw(Art.arrow,0,0, 100, 100);
        batch.draw(Art.arrowr,700,0, 100, 100);
        if(change){
            batch.draw(Art.leftEG,150,110, 500, 300);
            batch.draw(Art.arrowShadow, -25,-25, 150, 150);
        }else{
            batch.draw(Art.rightEG,150,110, 500, 300);
            // A scaleX of -1 around origin 75,75, the centre of the 150 by 150 quad, mirrors the
            // shadow so it sits over the right arrow.
            batch.draw(Art.arrowShadow, 675 ,-25,75, 75, 150, 150, -1, 1, 0);
        }

        Art.font.draw(batch, "Tap Screen to Continue", 400, 80, 0, Align.center, false);
    }
    private void drawBail(SpriteBatch batch){
        batch.draw(Art.buyPrompt, 100, 60, 600, 400);
        batch.draw(Art.bail, 700, 150, 100, 100);
        batch.draw(Art.bailEG, 150, 110, 500, 300);
        // Rotating 270 degrees about the centre points the shadow toward the bail button.
        batch.draw(Art.arrowShadow, 675 ,125, 75, 75, 150, 150, 1, 1, 270);
        Art.font.draw(batch, "Stuck?", 250, 350, 0, Align.center, false);
        Art.font.draw(batch, "Bail Out!", 550, 300, 0, Align.center, false);
        Art.font.draw(batch, "Tap Screen to Continue", 400, 80, 0, Align.center, false);
    }
    private void drawCP(SpriteBatch batch){
        batch.draw(Art.buyPrompt, 100, 60, 600, 400);
        batch.draw(Art.cpEG, 150, 110, 500, 300);
        Art.font.draw(batch, "Then tap to resume", 400, 400, 0, Align.center, false);
        Art.font.draw(batch, "at the last checkpoint", 400, 280, 0, Align.center, false);
        Art.font.draw(batch, "Tap Screen to Start", 400, 80, 0, Align.center, false);
    }

}
