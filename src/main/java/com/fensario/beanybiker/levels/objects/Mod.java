/*
 * Describes a rectangular static area that acts as wind, water or a trigger, chosen by a type
 * code. Each frame update checks the biker's distance and advances wind particles, advances the
 * water wave and its drops, or clears the trigger flag. Callers apply the area's effect to bodies
 * through applyWindForce, applyIntWindForce or applyWaterForce. Water also does buoyancy and drag
 * in calcWaterForce and is drawn by renderWater. updateTrigger switches Box.active for boxes whose
 * centre lies inside the area.
 */
package com.fensario.beanybiker.levels.objects;

import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.levels.biker.Doll;
import com.fensario.beanybiker.levels.objects.Wave.Drop;
import com.fensario.beanybiker.levels.objects.Wave.Spring;
import com.fensario.beanybiker.services.IntersectionUtils;
import com.fensario.beanybiker.services.OrthographicCameraWithVirtualViewport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.GeometryUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Mod {

	public static int WIND = 0;
	public static int WATER = 1;
	public static int TRIGGER = 2;

	public Body body;
	/**
	 * This is a copy of the given rectangle, with its origin at the bottom-left corner. The body
	 * is centred on it.
	 */
	public Rectangle rect = new Rectangle();
	public Wave wave;
	public Array<Wind> winds = new Array<Wind>();
	public float time = 0f;
	public float speed;
	public boolean triggered = false;

	public int type;
	Random rand = new Random();

	public Mod(World world, Rectangle rect, int type, float ang, float speed) {
		this.rect.set(rect);

		this.type = type;
		this.speed = speed;

		PolygonShape area = new PolygonShape();
		area.setAsBox(rect.width / 2f, rect.height / 2f);

		BodyDef bdef = new BodyDef();
		bdef.type = BodyType.StaticBody;
		bdef.position.x = rect.x + rect.width / 2f;
		bdef.position.y = rect.y + rect.height / 2f;
		// The angle rotates only the fixture. rect stays axis-aligned, so the rect tests in
		// updateWater ignore any rotation.
		bdef.angle = ang;
		body = world.createBody(bdef);

		FixtureDef fdef = new FixtureDef();
		fdef.shape = area;
		fdef.density = 1f;
		fdef.friction = 1f;
		body.createFixture(fdef);

		area.dispose();

		if (type == WATER) {
			// Only WATER areas get a Wave. For other types wave is null, and the water methods,
			// which dereference it, cannot be used on them.
			wave = new Wave(rect.x, rect.y + rect.height, rect.width, rect.y + rect.height - 10);
		}
	}

	public void update(float delta, Body biker) {
		if (type == WIND) {
			Vector2 area = body.getPosition();
			Vector2 bike = biker.getPosition();
			if (area.x > bike.x - 200 && area.x < bike.x + 200 && area.y > bike.y - 200 && area.y < bike.y + 200) {
				updateWind(delta);
			}
		}
		if (type == WATER) {
			Vector2 area = body.getPosition();
			Vector2 bike = biker.getPosition();
			// For water, the range check measures to the area's top edge rather than to its
			// centre.
			if (area.x > bike.x - 200 && area.x < bike.x + 200 && area.y + rect.height / 2f > bike.y - 200
				&& area.y + rect.height / 2f < bike.y + 200) {
				updateWater(delta);
			}
		}
		if (type == TRIGGER) {
			Vector2 area = body.getPosition();
			Vector2 bike = biker.getPosition();
			// Moving beyond 200 of the biker clears triggered. Nothing in this class sets it to
			// true.
			if (!(area.x > bike.x - 200 && area.x < bike.x + 200 && area.y > bike.y - 200 && area.y < bike.y + 200))
				triggered = false;
		}
	}

	public void updateWind(float delta) {
		time += delta;
		float angle = (float) Math.toDegrees(body.getAngle());

		// (0.75, 0.75) has length about 1.06, and setAngle keeps that length while pointing it
		// along the area's local up. Example: with a height of 50, the offset is 1.06 × 23 ≈ 24.4,
		// which puts windPos about 0.6 inside the area's bottom edge.
		Vector2 spawn = new Vector2(0.75f, 0.75f);
		spawn.setAngle(angle + 90f);
		spawn.scl((rect.height / 2f) - rect.height / 25f);
		Vector2 windPos = new Vector2();
		windPos.set(body.getPosition());
		windPos.sub(spawn);
		Vector2 vector = new Vector2();
		// This gives the unit direction from the centre to windPos, rotated a quarter turn so it
		// runs along the bottom edge, and then scaled to the full width.
		vector.set(windPos).sub(body.getPosition()).nor();
		vector.set(vector.y, -vector.x);
		vector.scl(rect.width);

		// Particles spawn at most once per call, after 2 / width seconds. Example: a width of 100
		// allows one every 0.02 seconds. The spawn point is uniform along the bottom edge. Size
		// ranges from 0.5 to 1.5, alpha from 0.25 to 1, and speed is a fortieth of the area speed.
		if (time > 2f / rect.width) {
			winds.add(new Wind(windPos.x - (vector.x / 2f) + vector.x * rand.nextFloat(), windPos.y - (vector.y / 2f) + vector.y
				* rand.nextFloat(), (rand.nextFloat() + 0.5f), angle, (rand.nextFloat() * 0.75f) + 0.25f, speed / 40f));
			time = 0f;
		}
		// Backwards, so a removal does not skip the next particle.
		for (int i = winds.size - 1; i >= 0; i--) {
			Wind wind = winds.get(i);
			wind.update(delta);
			// Particles older than 0.5 seconds that have left the fixture lose 0.1 alpha per call.
			// The most alpha a particle can have is 1, so it is gone within ten such calls.
			if (!body.getFixtureList().first().testPoint(wind.pos) && wind.time > 0.5f) {
				wind.alpha -= 0.1f;
			}
			if (wind.alpha <= 0f)
				winds.removeValue(wind, true);
		}
	}

	public void updateWater(float delta) {
		wave.update(delta);
		for (int i = wave.drops.size - 1; i >= 0; i--) {
			Drop drop = wave.drops.get(i);
			drop.update(delta);
			// A drop is discarded when it falls back into the rectangle, or when it drops below
			// the area's centre.
			if (rect.contains(drop.pos) && drop.vel.y < 0)
				wave.drops.removeValue(drop, true);
			if (drop.pos.y < body.getPosition().y)
				wave.drops.removeValue(drop, true);
		}
	}

	/**
	 * When triggered, every box inside is switched on. Otherwise only boxes whose activeTime is
	 * still under 1 are switched off, so boxes that have already run a while are left alone.
	 * Box.update then applies active to the body.
	 */
	public void updateTrigger(Array<Box> boxes) {
		for (Box box : boxes) {
			if (body.getFixtureList().first().testPoint(box.body.getPosition())) {
				if (triggered) {
					box.active = true;
				}
				else if (box.activeTime < 1f) {
					box.active = false;
				}
			}
		}
	}

	/**
	 * This overwrites the body's velocity outright, with magnitude 1.06 × speed along the area's
	 * up.
	 */
	public void applyIntWindForce(Body shape) {
		Vector2 force = new Vector2(0.75f, 0.75f);
		force.setAngle((float) Math.toDegrees(body.getAngle()) + 90f);
		force.scl(speed);
		shape.setLinearVelocity(force);
	}

	public void applyWindForce(Body shape) {
		// The force has magnitude 1.06 × mass × 100 along the area's up. Each axis is pushed only
		// while the body's speed in the force's direction is below speed. Example: with a speed of
		// 5, a body already rising at 5 gets no further vertical push.
		float power = shape.getMass() * 100;
		float maxSpeedX = speed;

		Vector2 force = new Vector2(0.75f, 0.75f);
		force.setAngle((float) Math.toDegrees(body.getAngle()) + 90f);
		force.scl(power);

		if (force.x > 0) {
			if (shape.getLinearVelocity().x < maxSpeedX) {
				shape.applyForceToCenter(force.x, 0f, true);
			}
		}
		if (force.x < 0) {
			if (shape.getLinearVelocity().x > -maxSpeedX) {
				shape.applyForceToCenter(force.x, 0f, true);
			}
		}
		if (force.y > 0) {
			if (shape.getLinearVelocity().y < maxSpeedX) {
				shape.applyForceToCenter(0f, force.y, true);
			}
		}
		if (force.y < 0) {
			if (shape.getLinearVelocity().y > -maxSpeedX) {
				shape.applyForceToCenter(0f, force.y, true);
			}
		}
	}

	public void applyWaterForce(Body shape, Array<Body> bounds, Doll doll) {
		// Boundary bodies, and doll bodies other than the spine, skip the full buoyancy model.
		// They get a flat upward push of 100 while rising slower than 5 and deeper than 0.25 below
		// the surface. Separately, any wave spring that is moving up and sits inside the body's
		// first fixture lifts the body by 500 times the spring's velocity.
		boolean push = true;
		for (Body bound : bounds) {
			if (shape == bound)
				push = false;
		}

		for (Body body : doll.bodies) {
			if (shape == body && shape != doll.spine)
				push = false;
		}
		if (push) {
			calcWaterForce(shape);
		}
		else {
			if (shape.getLinearVelocity().y < 5f && shape.getPosition().y < rect.y + rect.height - 0.25f) {
				shape.applyForceToCenter(0f, 100f, true);
			}
		}
		for (Spring spring : wave.springs) {
			if (shape.getFixtureList().first().testPoint(spring.pos) && spring.vel > 0f) {
				shape.applyForceToCenter(0f, spring.vel * 500f, true);
			}
		}
	}

	public void calcWaterForce(Body shape) {
		World world = body.getWorld();

		List<Vector2> vertices = new ArrayList<Vector2>();
		Fixture fixtureA = body.getFixtureList().first();
		Fixture fixtureB = shape.getFixtureList().first();
		// When the helper reports an overlap, the vertices list holds the polygon shared by the
		// water area and the body. Only the first fixture of each is tested.
		if (IntersectionUtils.findIntersectionOfFixtures(fixtureA, fixtureB, vertices)) {
			Polygon intersectionP = IntersectionUtils.getIntersectionPolygon(vertices);
			Vector2 centroid = new Vector2();
			GeometryUtils.polygonCentroid(intersectionP.getVertices(), 0, intersectionP.getVertices().length, centroid);
			float area = intersectionP.area();
			Body bodyA = fixtureA.getBody();
			Body bodyB = fixtureB.getBody();

			float density = wave.density;
			float g = 0.25f;
			float drag = 1f;
			// Buoyancy opposes gravity and is scaled by the wave density and the overlap area.
			// Example: gravity (0, -10), density 1 and area 20 give (0, 200), applied at the
			// overlap's centroid.
			Vector2 buoyancyForce = new Vector2(-world.getGravity().x * density * area, -world.getGravity().y * density * area);
			bodyB.applyForce(buoyancyForce, centroid, true);
			int n = vertices.size();
			for (int i = 0; i < n; i++) {
				Vector2 v0 = vertices.get(i % n);
				Vector2 v1 = vertices.get((i + 1) % n);
				Vector2 midPoint = v0.cpy().add(v1).scl(0.5f);

				// Find relative velocity between object and fluid at edge midpoint.
				Vector2 velDir = new Vector2(bodyB.getLinearVelocityFromWorldPoint(midPoint).sub(
					bodyA.getLinearVelocityFromWorldPoint(midPoint)));
				float vel = velDir.len();
				velDir.nor();

				// Find the velocity component of the fluid parallel to the normal and clamp to fluid drag direction.
				Vector2 normal = v1.cpy().sub(v0);
				float edgeLength = normal.len();
				normal.nor();
				float vn = (new Vector2(normal.y, -normal.x)).dot(velDir);
				// (normal.y, -normal.x) is the edge's perpendicular, so only edges whose
				// perpendicular has a non-negative component along the relative flow get drag and
				// lift. Drag is vn × density × edge length × speed² × 0.25, capped at 2000.
				// Example: vn 1, density 1, edge 2 and speed 3 give 4.5. Lift uses the same
				// scaling times the flow's component along the edge, is capped at 500, and acts
				// perpendicular to the flow.
				if (vn >= 0) {
					float dragScale = density * drag * edgeLength * vel * vel;
					float maxDrag = 2000;
					float dragForce = vn * dragScale * g;
					dragForce = Math.min(dragForce, maxDrag);
					Vector2 dragForceV = velDir.cpy().scl(-dragForce);
					bodyB.applyForce(dragForceV, midPoint, true);
					float liftScale = edgeLength * velDir.dot(normal) * drag * density * vel * vel;
					float liftForce = vn * liftScale * g;
					float maxLift = 500;
					liftForce = Math.min(liftForce, maxLift);
					Vector2 liftForceV = new Vector2(-velDir.y, velDir.x).scl(liftForce);
					bodyB.applyForce(liftForceV, midPoint, true);
					// Each such edge also applies a small torque opposing the body's current spin.
					bodyB.applyTorque(-bodyB.getAngularVelocity() / 100f, true);
				}
			}
		}
	}

	/**
	 * Draws the wave with alpha blending as a single triangle strip. Each spring inside the camera
	 * window, which extends an extra 10 at the top, adds two vertices: one at the surface (v = 0)
	 * and one at wave.bottom (v = 1). Each neighbouring pair of springs therefore forms one
	 * textured column.
	 */
	public void renderWater(OrthographicCameraWithVirtualViewport maincam, ImmediateModeRenderer20 renderer, float width, float height) {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		Art.wave.bind();
		renderer.begin(maincam.combined, GL20.GL_TRIANGLE_STRIP);
		for (int i = 0; i < wave.springs.size; i++) {
			Spring spring = wave.springs.get(i);
			if (spring.pos.x > maincam.position.x - width && spring.pos.x < maincam.position.x + width && spring.pos.y > maincam.position.y
				- height && spring.pos.y < maincam.position.y + height + 10f) {
				renderer.color(Color.WHITE);
				renderer.texCoord(0.5f, 0f);
				renderer.vertex(spring.pos.x, spring.pos.y, 0f);
				renderer.color(Color.WHITE);
				renderer.texCoord(0.5f, 1f);
				renderer.vertex(spring.pos.x, wave.bottom, 0f);
			}
		}
		renderer.end();
	}

	/**
	 * A wind particle. Its position advances by vel once per update rather than per second. Its
	 * velocity is set once, with magnitude 1.06 × speed along the given angle plus 90 degrees.
	 */
	public class Wind {
		public Vector2 pos = new Vector2();
		public Vector2 accel = new Vector2();
		public Vector2 vel = new Vector2();
		public float time = 0f;
		public float size, angle, alpha;

		public Wind(float x, float y, float size, float angle, float alpha, float speed) {
			pos.x = x;
			pos.y = y;
			this.size = size;
			this.angle = angle;
			this.alpha = alpha;

			Vector2 force = new Vector2(0.75f, 0.75f);
			force.setAngle(angle + 90f);
			vel.set(force);
			vel.scl(speed);
		}

		public void update(float delta) {
			time += delta;
			// accel is scaled in place by delta on every call, so any value it holds shrinks on
			// each update.
			accel.scl(delta);
			vel.add(accel);
			pos.add(vel);
		}
	}
}
