/*
 * Builds a pivoting obstacle from a static peg of radius 4 at (x, y) and, depending on type, a
 * dynamic bar hinged to it by a limited revolute joint. BRIDGE stands a 2 by 40 bar upright above
 * the peg, SEESAW lays a 40 by 2 bar across its top, and DANGLE hangs a 2 by 40 bar below it. The
 * shared FixtureDef gains restitution 0.6 only after the peg fixture exists, so only the bar
 * bounces. The types are distinct, so at most one branch runs.
 */
package com.fensario.beanybiker.levels.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

public class Swing {
	
	public Body body;
	public Body flat;
	public static int SEESAW = 1;
	public static int DANGLE = 2;
	public static int BRIDGE = 0;
	public int type;
	
	public Swing(World world, float x, float y, int type){
		this.type = type;
		
		CircleShape shape = new CircleShape();
		
			
		// Define the body type, and fixture
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		FixtureDef fd = new FixtureDef();
		fd.density = 1.0f;
		fd.friction = 1.0f;
		shape.setRadius(4.0f);

		// Add the circle fixture/shape top of peg
		bd.position.x = x;
		bd.position.y = y;
		body = world.createBody(bd);
		fd.shape = shape;
		body.createFixture(fd);
		
		if(type == BRIDGE){
			
			// Add the flat
			PolygonShape stick = new PolygonShape();
			stick.setAsBox(1, 20);
					
			bd.type = BodyDef.BodyType.DynamicBody;
			bd.position.x = x;
			// The bar centre is 23 above the peg, so the bar spans y+3 to y+43 with its bottom end
			// on the hinge at y+3.
			bd.position.y = y+23; 
			flat = world.createBody(bd);
			fd.restitution = 0.6f;
			fd.shape = stick;
			flat.createFixture(fd);
			
			// Joint definition
			RevoluteJointDef jointDef = new RevoluteJointDef();
			// flat is body A, so the joint angle is the negative of the bar's rotation. The bar
			// can turn up to 1.7 radians (about 97 degrees) clockwise and 0.1 counter-clockwise.
			jointDef.initialize(flat, body,new Vector2(x,y+3));
			jointDef.collideConnected = false;
			jointDef.enableLimit = true;
			jointDef.lowerAngle = -0.1f;
			jointDef.upperAngle = 1.7f;
			
			// Add it to the world
			world.createJoint(jointDef);

			stick.dispose();
			
		}if(type == SEESAW){
			
			// Add the flat
			PolygonShape stick = new PolygonShape();
			stick.setAsBox(20, 1);

			bd.type = BodyDef.BodyType.DynamicBody;
			bd.position.x = x;
			bd.position.y = y+3.5f; 
			flat = world.createBody(bd);
			fd.restitution = 0.6f;
			fd.shape = stick;
			flat.createFixture(fd);
			
			// Joint definition
			RevoluteJointDef jointDef = new RevoluteJointDef();
			// The hinge sits at the bar's own centre, so the seesaw tilts evenly up to 0.5 radians
			// (about 29 degrees) either way.
			jointDef.initialize(flat, body,new Vector2(x,y+3.5f));
			jointDef.collideConnected = false;
			jointDef.enableLimit = true;
			jointDef.lowerAngle = -0.5f;
			jointDef.upperAngle = 0.5f;
			
			// Add it to the world
			world.createJoint(jointDef);

			stick.dispose();
			
		}

		if(type == DANGLE){
			
			// Add the flat
			PolygonShape stick = new PolygonShape();
			stick.setAsBox(1, 20);
					
			bd.type = BodyDef.BodyType.DynamicBody;
			bd.position.x = x;
			// The bar centre is 23 below the peg, so the bar spans y-43 to y-3 with its top end on
			// the hinge at y-3.
			bd.position.y = y-23; 
			flat = world.createBody(bd);
			fd.restitution = 0.6f;
			fd.shape = stick;
			flat.createFixture(fd);
			
			// Joint definition
			RevoluteJointDef jointDef = new RevoluteJointDef();
			jointDef.initialize(flat, body,new Vector2(x,y-3));
			jointDef.collideConnected = false;
			jointDef.enableLimit = true;
			// As with BRIDGE, the limits are the negative of the bar's rotation. It can swing up
			// to 1.7 radians counter-clockwise and 0.8 clockwise.
			jointDef.lowerAngle = -1.7f;
			jointDef.upperAngle = 0.8f;
			
			// Add it to the world
			world.createJoint(jointDef);

			stick.dispose();
			
		}

		
		
		shape.dispose();


		
		
	}

}
