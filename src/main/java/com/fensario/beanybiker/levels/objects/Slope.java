/*
 * Creates a static Box2D body with one solid fixture of friction 1, chosen by type: a right
 * triangle with its high corner on the right, one with its high corner on the left, or a box. Each
 * fills a 12 by 8 area centred on (x, y).
 */
package com.fensario.beanybiker.levels.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Slope {
	
	public Body body;
	public static int LEFT = 0;
	public static int RIGHT = 1;
	public static int BOX = 2;
	public int type;
	
	public Slope(World world, float x, float y, int type){
		this.type = type; 
		PolygonShape polyShape = new PolygonShape();
		// LEFT's tall vertical edge is at x+6 and its slope rises left to right. RIGHT mirrors it,
		// with the tall edge at x-6.
		if(type == LEFT){
			polyShape.set(new Vector2[] {new Vector2(-6.0f, -4.0f), new Vector2(6.0f, 4.0f), new Vector2(6.0f, -4.0f) });	
		}else if(type == RIGHT){
			polyShape.set(new Vector2[] {new Vector2(-6.0f, 4.0f), new Vector2(6.0f, -4.0f), new Vector2(-6.0f, -4.0f) });
		}else if(type == BOX)
			polyShape.setAsBox(6, 4);
			
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		bd.position.x = x;
		bd.position.y = y;
		this.body = world.createBody(bd);

		FixtureDef fd = new FixtureDef();
		fd.shape = polyShape;
		fd.density = 1.0f;
		fd.friction = 1.0f;
		body.createFixture(fd);

		polyShape.dispose();
	}

}
