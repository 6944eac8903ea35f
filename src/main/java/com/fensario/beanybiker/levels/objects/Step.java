/*
 * Builds a static step body from two fixtures with friction 0.5. The first is a flat 8 by 2 box
 * centred on (x, y). The second is a wedge below it whose slope runs up from (-3, -4) to the box's
 * centre line at x+3.
 */
package com.fensario.beanybiker.levels.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Step {
	public Body body;
	public boolean passed = false;
	
	public Step(World world, float x, float y) {
		PolygonShape wall = new PolygonShape();
		wall.setAsBox(4, 1);
		
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		bd.position.x = x; 
		bd.position.y = y; 
		body = world.createBody(bd);
		
		FixtureDef fd = new FixtureDef();
		fd.shape = wall;
		fd.density = 1.0f;
		fd.friction = 0.5f;
		body.createFixture(fd);
		
		// Redefines the same PolygonShape. The box fixture keeps its own copy, so it is unchanged.
		wall.set(new Vector2[] {new Vector2(3.0f, 0.0f), new Vector2(3.0f, -4.0f), new Vector2(-3.0f, -4.0f) });
		fd.shape = wall;
		body.createFixture(fd);
		
		wall.dispose();
		

	}
		

}
