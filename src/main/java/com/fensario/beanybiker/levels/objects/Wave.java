/*
 * Simulates a water surface as a row of springs. Evenly spaced nodes each bob vertically about
 * baseheight, and each update passes height differences to neighbours so ripples travel along the
 * row. splash and boxSplash add velocity at a node, and splash also spawns Drop particles, which
 * this class only adds and never updates or removes. pos and size give the rectangle from bottom
 * up to baseheight. Both end nodes stay pinned, and the nodes beside them are kicked about every
 * two seconds, so the surface never settles.
 */
package com.fensario.beanybiker.levels.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Wave {

	public Array<Spring> springs = new Array<Spring>();
	public Array<Drop> drops = new Array<Drop>();


	public float baseheight;
	public float left;
	public float bottom;
	public float density = 1.0f;

	public Vector2 pos;
	public Vector2 size;



	int edgecount;
	int nodecount;
	private float time = 5;

	static float spread = .05f;
	static float springconstant = 0.025f;
	static float damping = 0.025f;

	public Wave(float left, float baseheight, float width, float bottom){

		this.baseheight = baseheight;
		this.left = left;
		this.bottom = bottom;

		// The cast binds before the division, so width 21 gives 10 edges and 11 nodes, 2.1 apart.
		// update needs at least two nodes.
		this.edgecount = (int) width / 2;
		this.nodecount = edgecount + 1;

		for(int i=0; i<nodecount; i++){
			float x = (float)i / edgecount * width + left;
			springs.add(new Spring(x, baseheight, baseheight));
		}

		float height = baseheight - bottom;
		this.pos = new Vector2(left + width /2f, bottom + height / 2f); 
		this.size = new Vector2(width, height);

	}

	public void update(float dt){
		
		// advances by a fixed step regardless of dt
		time = (float) (time + 0.016);
		if(time > 2){
			// Kicks the nodes next to the ends because the ends are reset on every update.
			springs.get(1).vel = 0.5f;
			springs.get(springs.size-2).vel = 0.5f;
			time = 0;
		}
		
		for(int i=0; i<springs.size; i++){
			springs.get(i).update(damping,springconstant);
		}

		float[] leftDeltas = new float[springs.size];
		float[] rightDeltas = new float[springs.size];

		// Eight passes spread differences further per update. Velocities change on every pass, but
		// the delta arrays keep only the last pass's values.
		for(int j=0; j<8; j++){
			for(int i=0; i<springs.size; i++){
				if(i > 0){
					// The delta is positive when this node is above its neighbour, which pulls the
					// neighbour up.
					leftDeltas[i] = spread * (springs.get(i).pos.y -springs.get(i-1).pos.y);
					springs.get(i-1).vel += leftDeltas[i];	
				}
				if(i < springs.size-1){
					rightDeltas[i] = spread * (springs.get(i).pos.y -springs.get(i+1).pos.y);
					springs.get(i+1).vel += rightDeltas[i];
				}
			}
		}
		// Positions are nudged once, using the deltas from the final pass.
		for(int i=0; i<springs.size; i++){

			if(i > 0){
				springs.get(i-1).pos.y += leftDeltas[i];
			}
			if(i < springs.size-1){
				springs.get(i+1).pos.y += rightDeltas[i];
			}
			
		}
		springs.get(0).pos.y = baseheight;
		springs.get(springs.size-1).pos.y = baseheight;
	}

	public void splash(int index, float vel){
		if(index >= 0 && index < springs.size){
			springs.get(index).vel = vel;
			for(int i=0; i<4; i++){
				drops.add(new Drop(springs.get(index).pos.x, springs.get(index).pos.y,vel));
			}
		}
	}
	
	public void boxSplash(int index, Body b){
		if(index >= 0 && index < springs.size){
			
			Spring s = springs.get(index);
			// Only a body falling faster than 5 units/s onto a nearly still node disturbs it. A
			// vertical velocity of -15 sets the node and its neighbours to -0.5.
			if(b.getLinearVelocity().y < -5f && s.vel < 0.1f && s.vel > -0.1f ){
				s.vel = b.getLinearVelocity().y/30f;
				// These bounds skip a neighbour that is a pinned end node.
				if( index > 1){
					springs.get(index-1).vel = b.getLinearVelocity().y/30f;
				}
				if(index < springs.size-2){
					springs.get(index+1).vel = b.getLinearVelocity().y/30f;
				}
			}
			
		}
	}

	public void reset(){
		for(Spring s : springs){
			s.vel = 0;
			s.pos.y = s.baseheight;
		}
	}

	
	public class Spring{

		public Vector2 pos = new Vector2();
		public float vel = 0.00f;
		public float acc = 0.00f;

		public Body actualBody;

		public float baseheight;

		public Spring(float x, float y, float base){
			pos.x = x;
			pos.y = y;

			this.baseheight = base;
		}

		public void update(float damp, float tension){
			// A damped Hooke's law: tension 0.025, offset 2 and vel 0 give acc -0.05. Position
			// moves by the old velocity before the velocity changes.
			acc = -(tension * (pos.y - baseheight) + vel * damp);
			pos.y += vel;
			vel += acc;
		}

	}

	public class Drop{

		Random random = new Random();

		public float size;
		public Vector2 pos = new Vector2();
		public Vector2 accel = new Vector2();
		public Vector2 vel = new Vector2();

		public Drop(float x, float y, float xforce){

			pos.x = x;
			pos.y = y;

			// The square root of the square is the absolute value, so downward splash velocities
			// still throw drops.
			xforce = (float) Math.sqrt(xforce*xforce);

			// Horizontal speed falls within ±xforce/2 and vertical speed within 0 to xforce. Size
			// is 0.5 plus up to xforce, capped at 2.
			this.vel.x = (random.nextFloat() * xforce) - (xforce/2f);
			this.vel.y = (random.nextFloat() * xforce);
			this.size = (xforce * random.nextFloat()) + 0.5f;
			if(this.size > 2.0f)
				this.size = 2.0f;
		}


		public void update(float dt){

			// Scales the last acceleration by dt before setting it to -5, so the first update adds
			// none. Velocity is added to position without scaling by dt.
			accel.scl(dt);
			vel.add(accel);
			pos.add(vel);
			accel.y = -5f; 

		}



	}

}
