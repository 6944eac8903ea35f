/*
 * Runs a climbing round on a level layout that is loaded once into fields, built in the
 * constructor and rebuilt in place on restart. Each running update raises a height score from the
 * rider's highest point, capped at 250, and ends the round when the rider bails or reaches the
 * finish, where an early arrival adds a time bonus. The first finished update saves the best
 * height, pays coins and submits the best to the leaderboard, and the submitScore flag limits that
 * to once per round. If the first peg is not at its expected spot, the constructor puts the screen
 * in the start state, which shows a message and quits on any touch.
 */
package com.fensario.beanybiker.screens.skill;

import com.fensario.beanybiker.BeanyBiker;
import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.services.LevelLoader;
import com.fensario.beanybiker.services.LevelTemplate;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

public class ClimbScreen extends BasicGameScreen
{
    private int height = 0;
    private float clock = 0;
    private boolean submitScore = true;
    private boolean finished = false;
    private LevelLoader levelCreater = new LevelLoader(0, 1);
    /**
     * Field initializers run before the constructor body, so this layout is ready for the
     * constructor and is reused by every restart.
     */
    private LevelTemplate levelLayout = levelCreater.retrieveLevel();

    public ClimbScreen(BeanyBiker game)
    {
        super(game);
        level.createObjects(levelLayout.objects);


        // The biker spawns at the first start object's body position, so the layout needs at least
        // one start object.
        level.createBiker(level.starts.first().body.getPosition(), upgrade, profile);
        // a moved peg means the level was tampered with
        if (level.pegs.first().body.getPosition().x != -170 || level.pegs.first().body.getPosition().y != -100){
            state = GAME_START;
        }
    }

    @Override
    public void restart()
    {
        super.restart();
        render.camera.zoom = 1;
        // reset biker and level
        level.reset(levelLayout.objects, level.starts.first().body.getPosition(), upgrade, profile);

        // reset goals
        height = 0;
        clock = 0;
        submitScore = true;
        finished = false;
        lbBounds.x = 135;
        lbBounds.y = 200;
        startSound = true;
        state = GAME_RUNNING;
    }

    @Override
    public void leaderboard()
    {
        super.leaderboard();
        if (game.actionResolver.getSignedInGPGS())
        {
            game.actionResolver.getLeaderboardGPGS("CgkItJ-joe4DEAIQAQ");
        } else
        {
            game.actionResolver.loginGPGS();
        }
    }

    @Override
    public void updateRunning(float delta)
    {
        super.updateRunning(delta);

        clock += delta;

        // Height is (y + 25) / 4 of the rider's spine, so a spine at y = 75 gives 25 m; it only
        // ever rises, making the score the best point reached.
        if ((level.doll.spine.getPosition().y + 25) / 4 > height)
        {
            height = (int) ((level.doll.spine.getPosition().y + 25) / 4);
        }

        // The cap is applied before the finish bonus below, so a finished round can end above 250.
        if (height > 250)
        {
            height = 250;
        }

        // ends the round
        if (level.bike.bailed)
        {

            game.actionResolver.showAds(true);
            state = GAME_FINISHED;
        }

        // The finish triggers once the spine is within 12 units left of the finish body or past
        // it.
        if (level.doll.spine.getPosition().x > level.finishs.first().body.getPosition().x - 12)
        {
            level.bike.bailout = true;
            finished = true;
            if (clock < 600)
            {
                // The compound assignment truncates the float sum to int: height 250 at clock
                // 450.7 gives (int) 399.3 = 399.
                height += 600 - clock;
            }
            game.actionResolver.showAds(true);
            state = GAME_FINISHED;
        }
    }

    @Override
    public void updateFinished(float delta)
    {
        super.updateFinished(delta);
        // add score to leaderboard
        if (submitScore)
        {
            // Only a higher height replaces the stored best, but coins are paid every round, for
            // example 120 m gives 480 coins.
            if (profile.climbHeight < height)
            {
                profile.climbHeight = height;
                newBest = true;
            }

            profile.coins += height * 4;

            game.getProfileManager().persist();
            // The stored best is submitted, not this round's height.
            game.actionResolver.submitScoreGPGS(profile.climbHeight, "CgkItJ-joe4DEAIQAQ");
            submitScore = false;
        }
        if (newBest)
        {
            // The record text shrinks by 0.5 per update until it reaches scale 1, then the sparkle
            // fires once near the text.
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

        batch.setColor(1, 1, 1, 0.25f);
        // A scaleY of -1 draws the stair texture flipped vertically, at 25% alpha.
        batch.draw(Art.stairBG, -100, -110, 500, 350, 1000, 700, 1, -1, 0);
        batch.setColor(Color.WHITE);
    }

    @Override
    public void drawRunning(float delta)
    {
        super.drawRunning(delta);
        Art.font.draw(batch, "Height: " + height + "m", 10, vvy + 230);

    }

    @Override
    public void drawPaused()
    {
        super.drawPaused();

        Art.bigfont.draw(batch, "Climb Game", 400, 460, 0, Align.center, false);
        Art.font.draw(batch, "Best: " + profile.climbHeight + "m", 400, 340, 0, Align.center, false);

    }

    @Override
    public void drawFinished(float delta)
    {
        super.drawFinished(delta);

        Art.bigfont.draw(batch, "Finished!", 400, 480, 0, Align.center, false);
        Art.font.draw(batch, "Best: " + profile.climbHeight + "m", 400, 360, 0, Align.center, false);

        Art.font.draw(batch, "Height: " + height + "m", 400, 300, 0, Align.center, false);
        Art.font.draw(batch, "+" + height * 4 + " coins", 400, 240, 0, Align.center, false);

        if (newBest)
        {
            Art.font.getData().setScale(newBestSize);
            Art.font.draw(batch, "New\nRecord!", 620, 310, 0, Align.center, false);
            Art.font.getData().setScale(1);
        }
        if (finished)
        {
            // The bonus is shown with the same truncation that was applied to the height.
            Art.font.draw(batch, "Finished\nTime\nBonus\n+" + (int) (600 - clock) + "m", 180, 340, 0,
                    Align.center, false);
        }
    }

    @Override
    public void updateStart(float delta)
    {
        super.updateStart(delta);
        // The level keeps updating behind the start message, and a touch is the only way out of
        // this state.
        level.update(delta);
        if (Gdx.input.isTouched())
        {
            quit();
        }
    }

    @Override
    public void drawStart()
    {
        super.drawStart();
        // This is shown when the constructor's peg check sets GAME_START. Any touch in updateStart
        // quits.
        Art.bigfont.draw(batch, "CHEATER!", 400, 340, 0, Align.center, false);
    }
}
