/*
 * Builds a stair level in code: a start, three platforms with one turned a quarter turn, a slope
 * and 80 steps that descend to the right. Each running update copies the level's step count, fades
 * the background in after 50 steps, and ends the round once the rider has bailed and stayed nearly
 * still for more than 2 seconds in total. Restart replaces the screen with a new instance instead
 * of resetting it. The first finished update saves the best count, pays two coins per step and
 * submits the best count to the leaderboard once.
 */
package com.fensario.beanybiker.screens.skill;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.levels.objects.Platform;
import com.fensario.beanybiker.levels.objects.Slope;
import com.fensario.beanybiker.levels.objects.Start;
import com.fensario.beanybiker.levels.objects.Step;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

public class StairScreen extends BasicGameScreen
{

    private int stepCount = 0;
    private float BGAlpha = 0.1f;
    private float stopTime = 0;
    private boolean submitScore = true;

    public StairScreen(BeanyBiker game)
    {
        super(game);

        // create biker
        level.createBiker(new Vector2(-10, -5), upgrade, profile);

        // create level
        level.starts.add(new Start(level.world, level.rayHandler, -10, -5));
        Platform p = new Platform(level.world, -37, 19, 60);
        // The transform keeps the same position and turns the platform by -90 degrees.
        p.body.setTransform(-37, 19, (float) Math.toRadians(-90));
        level.plats.add(p);
        level.plats.add(new Platform(level.world, -68, -10, 60));
        level.plats.add(new Platform(level.world, -10, -10, 52));

        level.slopes.add(new Slope(level.world, 18, -5, Slope.LEFT));

        // steps
        for (int i = 0; i < 80; i++)
        {
            // Step i sits 6 units right and 5 units down from the one before it, so the last step
            // is at (494, -405).
            level.steps.add(new Step(level.world, 20 + i * 6, -10 - i * 5));
        }

    }

    @Override
    public void restart()
    {
        super.restart();
        // A fresh screen rebuilds the world, the steps and every field, so nothing needs resetting
        // by hand.
        game.changeScreen(this, new StairScreen(game));
    }

    @Override
    public void leaderboard()
    {
        super.leaderboard();
        if (game.actionResolver.getSignedInGPGS())
        {
            game.actionResolver.getLeaderboardGPGS("CgkItJ-joe4DEAIQAA");
        } else
        {
            game.actionResolver.loginGPGS();
        }
    }

    @Override
    public void updateRunning(float delta)
    {
        super.updateRunning(delta);

        level.updateSteps();
        stepCount = level.stepCount;

        if (stepCount > 50)
        {
            // The alpha rises by 0.002 per step past 50: 150 steps gives 0.1 + 100 / 500 = 0.3,
            // and 500 steps gives exactly 1, so the clamp only affects counts above 500.
            BGAlpha = 0.1f + (stepCount - 50.0f) / 500.0f;
            if (stepCount > 500)
                BGAlpha = 1;
        }

        // Time is only added while the rider has bailed and the spine moves slower than 0.5, and
        // stopTime is never cleared here, so separate still spells add up.
        if (level.bike.bailed && level.doll.spine.getLinearVelocity().len() < 0.5f)
        {
            stopTime += delta;
        }

        if (stopTime > 2)
        {
            game.actionResolver.showAds(true);
            state = GAME_FINISHED;
        }

    }

    @Override
    public void updateFinished(float delta)
    {
        super.updateFinished(delta);

        if (submitScore)
        {
            if (profile.stairSteps < stepCount)
            {
                // newbest
                profile.stairSteps = stepCount;
                newBest = true;
            }

            // add coins
            profile.coins += stepCount * 2;

            game.getProfileManager().persist();

            // submit score
            game.actionResolver.submitScoreGPGS(profile.stairSteps, "CgkItJ-joe4DEAIQAA");
            submitScore = false;
        }

        if (newBest)
        {
            newBestSize -= 0.5f;
            if (newBestSize < 1)
            {
                newBestSize = 1;
                if (newBestSpark)
                {
                    generateParticles(620, 280);
                    newBestSpark = false;
                }

            }
        }
    }

    @Override
    public void drawBackground()
    {
        super.drawBackground();

        batch.setColor(1, 1, 1, BGAlpha);
        // Unlike the climb and tower screens, the texture is drawn unflipped, with the alpha that
        // updateRunning fades in.
        batch.draw(Art.stairBG, -100, -110, 500, 350, 1000, 700, 1, 1, 0);
        batch.setColor(Color.WHITE);
    }

    @Override
    public void drawForeground()
    {
        super.drawForeground();

        // The same texture is drawn over the scene at a quarter of the background alpha, so at
        // most 0.25.
        batch.setColor(1, 1, 1, BGAlpha / 4);
        batch.draw(Art.stairBG, -100, -110, 500, 350, 1000, 700, 1, 1, 0);
        batch.setColor(Color.WHITE);
    }

    @Override
    public void drawRunning(float delta)
    {
        super.drawRunning(delta);
        Art.font.draw(batch, "Steps: " + stepCount, 10, vvy + 230);

    }

    @Override
    public void drawPaused()
    {
        super.drawPaused();

        Art.bigfont.draw(batch, "Stair Game", 400, 460, 0, Align.center, false);
        Art.font.draw(batch, "Best: " + profile.stairSteps + " Steps", 400, 340, 0, Align.center, false);
    }

    @Override
    public void drawFinished(float delta)
    {
        super.drawFinished(delta);

        Art.bigfont.draw(batch, "Finished!", 400, 480, 0, Align.center, false);
        Art.font.draw(batch, "Best: " + profile.stairSteps + " Steps", 400, 360, 0, Align.center, false);

        Art.font.draw(batch, "Steps: " + stepCount, 400, 300, 0, Align.center, false);
        Art.font.draw(batch, "+" + (stepCount * 2) + " coins", 400, 240, 0, Align.center, false);

        if (newBest)
        {
            Art.font.getData().setScale(newBestSize);
            Art.font.draw(batch, "New\nRecord!", 620, 310, 0, Align.center, false);
            Art.font.getData().setScale(1);
        }
    }

}
