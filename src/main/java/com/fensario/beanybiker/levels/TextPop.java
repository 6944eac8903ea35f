/*
 * Animates a floating text label. update moves it upward, grows its scale from 0.1 to 1, holds it
 * for two seconds and then sets remove. render draws it centred with the shared Art.font, fading
 * alpha from 1 to 0 over that hold.
 */
package com.fensario.beanybiker.levels;

import com.fensario.beanybiker.assets.Art;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

public class TextPop 
{
	public String text;
	public Vector2 pos;
	public float time;
	public float size;
	public boolean remove;

	public TextPop(float x, float y, String txt)
	{
		pos = new Vector2();
		time = 0;
		size = 0.1f;
		remove = false;
		// copy x/y
		pos.x = x;
		pos.y = y;
		// copy txt
		text = txt;
	}

	public void update(float deltaTime)
	{
		// Rises a fixed 0.2 per call, independent of deltaTime.
		pos.y += 0.2;
		if(size < 1)
		{
			// At 4 per second, growing from 0.1 to 1 takes about 0.225 s.
			size += deltaTime * 4f;
		}
		else
		{
			size = 1;
			time += deltaTime;
			if(time > 2f)
			{
				remove = true;
				size = 0.01f;
				time = 2f;
			}
		}
	}
	
	public void render(SpriteBatch batch)
	{
		// setup the font appropriately
		Color color = Art.font.getColor();
		// Alpha is 1 - time/2: 1 at time 0, 0.5 at 1 s, 0 at 2 s.
		Art.font.setColor(color.r, color.g, color.b, 1 - (time/2f));
		Art.font.getData().setScale(size);
		Art.font.setUseIntegerPositions(false);
		//draw the text
		Art.font.draw(batch, text, pos.x, pos.y + 20 + (size * 15f), 0, Align.center, false);
		// clean up
		Art.font.getData().setScale(1);
		// The font color is set to white, not to the color read before drawing.
		Art.font.setColor(Color.WHITE);
	}
}
