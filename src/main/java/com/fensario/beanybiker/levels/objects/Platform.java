/*
 * Builds a static Box2D platform body with one box fixture whose full width is length and whose
 * height is 2 units, using full friction. The shape is disposed once the fixture exists, because
 * Box2D copies shape data into the fixture.
 */
package com.fensario.beanybiker.levels.objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Platform { 
	public Body body;
	public int length;
	
	public Platform(World world, float x, float y, int length){
		this.length = length;
		
		PolygonShape wall = new PolygonShape();
		// setAsBox takes half extents, so a length of 10 spans x-5 to x+5.
		wall.setAsBox(length/2f, 1);
			
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		bd.position.x = x; 
		bd.position.y = y; 
		body = world.createBody(bd);
		
		
		FixtureDef fd = new FixtureDef();
		fd.shape = wall;
		fd.density = 1.0f; 
		fd.friction = 1.0f;
		body.createFixture(fd);
		
		wall.dispose();
	}
		

}
