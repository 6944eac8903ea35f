package com.fensario.beanybiker.screens;

import com.fensario.beanybiker.BeanyBiker;
import com.badlogic.gdx.Screen;

public class ChangeScreen extends BasicScreen
{
    public ChangeScreen(BeanyBiker beanyBiker)
    {
        super(beanyBiker);
    }

    // switches to the new screen; the old one is not used
    public void change(Screen oldS, Screen newS)
    {
        // Only newS is handed to game.setScreen; oldS is not used.
        this.game.setScreen(newS);
    }
}
