/*
 * Creates the level's start marker: a static 2 by 8 sensor box, plus a black point light attached
 * 2 units above the body centre. Once active is set, update raises angle from -90 by 5 per call
 * until it reaches 0, ignoring dt. Eighteen calls take it from -90 to 0.
 */
package com.fensario.beanybiker.levels.objects;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Start {
	public Body body;
	public PointLight light;
	public boolean active = false;
	public float angle = -90;
	
	
	public Start(World world, RayHandler rayHandler, float x, float y){
		
		PolygonShape trigger = new PolygonShape();
		trigger.setAsBox(1, 4);
		
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		bd.position.x = x; 
		bd.position.y = y; 
		body = world.createBody(bd);
		
		FixtureDef fd = new FixtureDef();
		fd.shape = trigger;
		fd.isSensor = true;
		// Fixtures sharing a negative group index never collide with each other.
		fd.filter.groupIndex = -1;
		
		body.createFixture(fd);
		
		trigger.dispose();
		
		this.light = new PointLight(rayHandler, 25, Color.BLACK, 6, x, y+2);
		this.light.attachToBody(body,0,2);
		// Xray lets the light shine through bodies instead of casting shadows from them.
		this.light.setXray(true);

	}
	
	public void update(float dt){
		if(active){
			angle += 5;
			if(angle > 0){
				angle = 0;
			}
		}
		
	}
	
	
}
