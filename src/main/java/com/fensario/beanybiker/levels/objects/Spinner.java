/*
 * Builds a motor-driven rotating obstacle. A static hub circle of radius 1 and a dynamic blade
 * body share one centre and are joined by a revolute joint whose motor turns the blade. The blade
 * is a flat bar, a cog made of a radius-9 disc plus eight fan-shaped spokes, or a cross of two
 * bars, depending on type. One BodyDef, FixtureDef and CircleShape are reused for hub and blade,
 * so settings such as density carry over.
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

public class Spinner {
	
	public Body body;
	public static int FLAT = 0;
	public static int COGLEFT = 1;
	public static int COGRIGHT = 2;
	public static int CROSS = 3;
	
	public int type;
	public float speed;
	
	public Body blade;
	
	public Spinner(World world, float x, float y,int type, float speed){
		this.type = type;
		this.speed = speed;
		
		CircleShape shape = new CircleShape();
		
			
		// Define the body type, and fixture
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		FixtureDef fd = new FixtureDef();
		fd.density = 1.0f;
		shape.setRadius(1.0f);

		// Add the circle fixture/shape to the ground body
		bd.position.x = x;
		bd.position.y = y;
		body = world.createBody(bd);
		fd.shape = shape;
		body.createFixture(fd);
		
		// Add the stick
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.position.x = x;
		bd.position.y = y; 
		blade = world.createBody(bd);
			
		if(type == FLAT){	
			//flat stick blade
			PolygonShape cross = new PolygonShape();
			cross.setAsBox(12, 1.5f); 
			fd.shape = cross;
			blade.createFixture(fd);
			cross.dispose();
		} else if (type == COGLEFT || type == COGRIGHT){
			//cog
			//draw a circle shape
			shape.setRadius(9f);
			fd.shape = shape;
			blade.createFixture(fd);
			
			//draw the spoke shapes
			PolygonShape spoke = new PolygonShape();	
			float arcStep = (float) Math.PI / 40.0f;
			float t = 0.0f;
			// Each spoke is five points on a radius-10 arc, pi/40 apart (a pi/10 span), closed at
			// the centre. The inner loop advances t by pi/8 and the extra pi/8 gap follows, so
			// spokes start pi/4 apart and eight of them go all the way round.
			for(int ii=0; ii<8; ++ii){				
				Vector2 points[] = new Vector2[6];
				for(int i=0; i<5; ++i){
					points[i] = new Vector2((float) Math.cos(t)*10, (float) Math.sin(t)*10);
					t += arcStep;
				}
				points[5] = new Vector2(0,0);
				t += (float) Math.PI/8.0f;
				spoke.set(points);
				fd.shape = spoke;
				blade.createFixture(fd);
			}
	
			spoke.dispose();		
		} else if (type == CROSS){
			//cross shaped blade
			PolygonShape cross = new PolygonShape();
			cross.setAsBox(14, 1.5f);
			fd.shape = cross;
			blade.createFixture(fd);
			cross.setAsBox(1.5f, 14);
			fd.shape = cross;
			blade.createFixture(fd);
			cross.dispose();		
		} 
		
		
		shape.dispose();
		
		// Cog types ignore the speed argument: COGLEFT turns at 5 rad/s and COGRIGHT at -5. The
		// other types use speed.
		float setSpeed = speed;
		if(type == COGLEFT){
			setSpeed = 5f; 
		}
		if(type == COGRIGHT){
			setSpeed = -5f; 
		}
		
		// Joint definition
		RevoluteJointDef jointDef = new RevoluteJointDef();
		// The anchor is the shared centre, so the blade turns in place about the hub.
		jointDef.initialize(body, blade,new Vector2(x,y));
		// Keeps the hub and blade fixtures from colliding with each other.
		jointDef.collideConnected = false;
		jointDef.enableMotor = true;
		jointDef.motorSpeed = setSpeed;
		// A very high torque cap keeps the motor at its set speed when bodies press against the
		// blade.
		jointDef.maxMotorTorque = 10000000f;

		// Add it to the world
		world.createJoint(jointDef);

		

	
	}

}
