/*
 * Builds one dynamic Box2D body for a level object and tracks its damage. An integer type code
 * picks the body's shape, density and starting health. Each step the caller passes the biker's
 * body to update, which enables and wakes the body by distance and then runs updateBox. The caller
 * calls changeHealth on impacts. updateBox turns lost health into the crack and destroy flags; for
 * a bomb it first adds a short-lived static blast body. The class never removes its own main body;
 * it only raises destroy.
 */
package com.fensario.beanybiker.levels.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Box {
	public static int LONG = 1;
	public static int BIG = 2;
	public static int HEAVY = 3;
	public static int BOMB = 4;
	public static int LONGER = 5;
	public static int BOAT = 6;
	public static int ROUND = 7;
	public static int SMALLRD = 8;
	public static int BOX = 0;

	/**
	 * body is the object's own physics body. boom is the blast body, non-null only from createBoom
	 * until updateBox destroys it.
	 */
	public Body body, boom;

	public boolean destroy = false;
	public boolean moving = false;
	public boolean crack = false;
	public boolean rubble = false;
	/**
	 * boomStart marks that a bomb has detonated. boomEnd marks that its blast body already exists,
	 * so the blast is created only once.
	 */
	private boolean boomStart = false, boomEnd = false;
	private float boomTime = 0;
	public boolean active = true;
	/**
	 * Grows by 0.1 per updateBox call and stops at 2. Mod.updateTrigger may switch a box off only
	 * while this is below 1, which covers about its first ten updates.
	 */
	public float activeTime = 0;
	public float maxHealth, health;
	public int type;

	public Box(World world, float x, float y, int type) {
		this.type = type;

		// These four types take no damage in changeHealth, so their 5000 health never falls. A
		// type code not listed here leaves maxHealth and health at 0, so the first updateBox sets
		// destroy.
		if (type == HEAVY || type == BOAT || type == ROUND || type == SMALLRD) {
			this.maxHealth = 5000f;
		}
		else if (type == BOX) {
			this.maxHealth = 500f;
			// Only BOX and BOMB set rubble.
			rubble = true;
		}
		else if (type == LONG) {
			this.maxHealth = 500f;
		}
		else if (type == BIG) {
			this.maxHealth = 2000f;
		}
		else if (type == BOMB) {
			this.maxHealth = 50f;
			rubble = true;
		}
		else if (type == LONGER) {
			this.maxHealth = 500f;
		}
		health = maxHealth;

		// Round types are circles: ROUND has radius 8 and SMALLRD radius 4.
		if (type == ROUND || type == SMALLRD) {
			CircleShape shape = new CircleShape();
			if (type == ROUND) {
				shape.setRadius(8f);
			}
			else {
				shape.setRadius(4f);
			}

			BodyDef bdef = new BodyDef();
			bdef.type = BodyType.DynamicBody;
			bdef.position.x = x;
			bdef.position.y = y;
			body = world.createBody(bdef);

			FixtureDef fdef = new FixtureDef();
			fdef.shape = shape;
			fdef.density = 0.5f;
			fdef.friction = 5f;
			body.createFixture(fdef);

			// createFixture copies the shape, so the native shape can be freed once every fixture
			// is made.
			shape.dispose();
		}
		else {
			PolygonShape shape = new PolygonShape();
			if (type == LONG) {
				// setAsBox takes half extents, so LONG is 12 by 2, BIG and HEAVY are 12 by 8, and
				// LONGER is 24 by 2.
				shape.setAsBox(6f, 1f);
			}
			else if (type == BIG || type == HEAVY) {
				shape.setAsBox(6f, 4f);
			}
			else if (type == LONGER) {
				shape.setAsBox(12f, 1f);
			}
			else if (type == BOAT) {
				// A convex hull of seven vertices, 28 wide, dipping 10 below the body origin.
				// Box2D allows at most eight vertices per polygon.
				Vector2[] verts = new Vector2[] { new Vector2(-14, 0), new Vector2(-12, -4), new Vector2(-8, -8),
					new Vector2(0, -10), new Vector2(8, -8), new Vector2(12, -4), new Vector2(14, 0), };
				shape.set(verts);
			}
			else {
				// BOX, BOMB and any unlisted type get a 4 by 4 square.
				shape.setAsBox(2f, 2f);
			}

			BodyDef bdef = new BodyDef();
			bdef.type = BodyType.DynamicBody;
			bdef.position.x = x;
			bdef.position.y = y;
			body = world.createBody(bdef);

			FixtureDef fdef = new FixtureDef();
			fdef.shape = shape;
			if (type == HEAVY) {
				fdef.density = 2f;
			}
			else if (type == BOAT) {
				fdef.density = 0.25f;
			}
			else
				fdef.density = 0.5f;
			fdef.friction = 1f;
			fdef.restitution = 0f; // not very bouncy
			body.createFixture(fdef);

			if (type == BOAT) {
				// Two extra triangles reuse the same fixture settings and raise the bow and the
				// stern 2 units above the deck line.
				Vector2[] verts = new Vector2[] { new Vector2(-14, 0), new Vector2(-14, 2), new Vector2(-8, 0), };
				shape.set(verts);
				fdef.shape = shape;
				body.createFixture(fdef);

				verts = new Vector2[] { new Vector2(14, 0), new Vector2(14, 2), new Vector2(8, 0), };
				shape.set(verts);
				fdef.shape = shape;
				body.createFixture(fdef);
			}

			shape.dispose();
		}
	}

	/**
	 * The outer window is 200 across by 160 up or down, and inside it the box runs updateBox. The
	 * inner window is 180 by 140, and inside it the box is awake. Example: a box 190 units to the
	 * side stays active but asleep. Outside the outer window the body is disabled and updateBox
	 * does not run. setActive(active) keeps a box that a trigger switched off still disabled even
	 * when it is near.
	 */
	public void update(World world, Body biker) {
		Vector2 box = body.getPosition();
		Vector2 bike = biker.getPosition();
		if (box.x > bike.x - 200 && box.x < bike.x + 200 && box.y > bike.y - 160 && box.y < bike.y + 160) {
			body.setActive(active); // in range, so follow the box's own active flag
			updateBox(world); // and update it
			if (box.x < bike.x - 180 || box.x > bike.x + 180 || box.y < bike.y - 140 || box.y > bike.y + 140) {
				body.setAwake(false); // but it's not close enough to need to run the simulation
			}
			else
				body.setAwake(true);
		}
		else {
			body.setActive(false); // disable if too far away
		}
	}

	public void updateBox(World world) {
		// Example: a BOX cracks once its health drops below 250.
		if (health < maxHealth / 2f)
			crack = true;

		if (health <= 0f) {
			if (type == BOMB) {
				boomStart = true;
			}
			else
				destroy = true;
		}

		// The first call after detonation creates the blast. Each later call raises boomTime, and
		// on the third later call boomTime becomes 3, which exceeds 2. The blast is then destroyed
		// and the box is marked for destruction.
		if (boomStart) {
			if (!boomEnd) {
				createBoom(world);
				boomEnd = true;
			}
			else {
				boomTime++;
				if (boomTime > 2f) {
					if (boom != null) {
						world.destroyBody(boom);
						boom = null;
					}
					destroy = true;
				}
			}
		}

		// The boat is nudged back whenever it tilts past 0.25 radians either way. Its leftward
		// speed is capped at 1, but its rightward speed has no cap.
		if (type == BOAT) {
			if (body.getAngle() < -0.25f)
				body.setAngularVelocity(0.1f);
			if (body.getAngle() > 0.25f)
				body.setAngularVelocity(-0.1f);
			if (body.getLinearVelocity().x < -1f)
				body.setLinearVelocity(-1f, body.getLinearVelocity().y);
		}

		if (activeTime < 2f) {
			activeTime += 0.1;
		}
	}

	/**
	 * Damage is the other body's speed times a tenth of its mass. Example: a body of mass 20
	 * moving at 10 deals 20.
	 */
	public void changeHealth(Body box) {
		if (type != HEAVY && type != BOAT && type != ROUND && type != SMALLRD)
			health -= (box.getLinearVelocity().len() * (box.getMass() / 10f));
	}

	/**
	 * The blast is a static circle of radius 8 at the bomb's last position. With restitution 1,
	 * anything that hits it rebounds at full speed.
	 */
	private void createBoom(World world) {
		CircleShape shape = new CircleShape();
		shape.setRadius(8f);

		BodyDef bdef = new BodyDef();
		bdef.type = BodyType.StaticBody;
		bdef.position.x = body.getPosition().x;
		bdef.position.y = body.getPosition().y;
		boom = world.createBody(bdef);

		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		fdef.density = 1f;
		fdef.friction = 0f;
		fdef.restitution = 1f;
		boom.createFixture(fdef);

		shape.dispose();
	}
}
