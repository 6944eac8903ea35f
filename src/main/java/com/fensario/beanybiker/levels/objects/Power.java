/*
 * Models a timed rocket power-up. It starts as a static sensor box at a spot in the level. Once
 * the caller sets active, each update moves it to trail the given player body and drives that body
 * forward at a fixed speed along its facing. After removeTime seconds it sets remove so the caller
 * can discard it. size and smokeTime pulse for display and switch to a smaller pulse in the last
 * three seconds. Static helpers set a body's spin and build or check a two-digit power code.
 */
package com.fensario.beanybiker.levels.objects;

import com.fensario.beanybiker.assets.Audio;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Power {
	public static final int ROCKET = 0;
	/**
	 * Seconds accumulated while active, compared against removeTime by update, effectUpdate and
	 * playSound.
	 */
	private float time = 0;
	public float size = 0.1f;
	private boolean grow = true;
	public float smokeTime = 0;
	
	public Body body;
	public boolean active = false;
	public boolean remove = false;
	public int type;
	
	public float removeTime;
	
	/**
	 * Shared counter that hands each power its id. After it passes 100000 it wraps to 0, so ids
	 * can repeat.
	 */
	private static int ID = 0;
	public int id;
	
	private static final float rocketSpinLimit = 2.25f;
	
	public Power(World world, float x, float y, int type, float time){
		this.type = type;
		this.removeTime = time;
		
		
		PolygonShape polyShape = new PolygonShape();
		
		if(type == ROCKET){
			polyShape.setAsBox(4, 6);
		}
		
		
		
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.StaticBody;
		bd.position.x = x;
		bd.position.y = y;
		this.body = world.createBody(bd);
		

		FixtureDef fd = new FixtureDef();
		fd.shape = polyShape;
		fd.density = 1.0f;
		fd.friction = 1.0f;
		// Sensor, so the power reports contacts without pushing other bodies.
		fd.isSensor = true;
		body.createFixture(fd);

		polyShape.dispose();
		
		ID++;
		if(ID > 100000)
			ID = 0;
		this.id = ID;
	}

	
	public void update(float dt, Body b){
		
		if(active){
			time += dt;
			effectUpdate(dt);
			
			//This is the main part that sets the angle and position of the power relative to the player/body
			float angle = b.getAngle();
			// Places the power 5.5 units from the body centre, 190 degrees off its facing.
			Vector2 bodyPos = getRadialPosistion(b,190,5.5f);
			body.setTransform(bodyPos.x, bodyPos.y, angle);
		
			//This sets the body so the power is always moving in a straight line
			b.setLinearVelocity(MathUtils.cos(angle)*50, MathUtils.sin(angle)*50);
			
			if(time > removeTime){
				active = false;
				remove = true;
			}
		}
		
	}
	
	private void effectUpdate(float dt) {
		// Before the last three seconds the size bounces between about 0.75 and 1.0 in steps of
		// 0.1 per update. After that it bounces between about 0.4 and 0.7, and smokeTime counts
		// up.
		if(this.time < removeTime-3){
			if(grow){
				size += 0.1f;
				if(size >= 1.0f)
					grow = false;
			}else{
				size -= 0.1f;
				if(size <= 0.75f)
					grow = true;
			}
		}else{
			smokeTime += dt;
			if(grow){
				size += 0.1f;
				if(size >= 0.7)
					grow = false;
			}else{
				size -= 0.1f;
				if(size <= 0.4f)
					grow = true;
			}
		}
		
	}
	
	public Vector2 getRadialPosistion(Body b, float degree, float radius){
		// Subtracts the offset from the body angle. With angle 0, degree 190 and radius 5.5, the
		// point lies at -190 degrees, about (-5.42, 0.96) from the body centre.
		float angle = b.getAngle()-(float) Math.toRadians(degree);
		float x = MathUtils.cos(angle)*radius + b.getPosition().x;
		float y = MathUtils.sin(angle)*radius + b.getPosition().y;
		return new Vector2(x,y);
	}
	
	public static void spinLeft(Body b){
		
		b.setAngularVelocity(-rocketSpinLimit);
	}
	
	public static void spinRight( Body b){
		
		b.setAngularVelocity(rocketSpinLimit);
	}
	
	public static String checkActivePowers(int power1, int power2){
		// Joins the two codes as decimal digits, so 0 and 1 give "01".
		return "" + power1+ power2;
	}
	
	public static boolean checkPowerType(int type, String check){
		
		// Only the first character of check is compared, so type 0 matches "01". check must be
		// non-empty and start with a digit, otherwise substring or parseInt throws.
		if(type == Integer.parseInt(check.substring(0, 1)))
			return true;
		return false;
	}
	
	public void playSound(float dt, Audio audio){
		if(active && this.type == Power.ROCKET){
			
			// The last two playCont arguments swap during the final three seconds, matching the
			// size switch in effectUpdate.
			if(this.time < removeTime-3){
				audio.playCont(dt, Audio.SoundFile.ROCKET, 1.0f, 1.0f, 1.5f);
			}else{
				audio.playCont(dt, Audio.SoundFile.ROCKET, 1.0f, 1.5f, 1.0f);
			}
		}
			
	}

	
	
}
