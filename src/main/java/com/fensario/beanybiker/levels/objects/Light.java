/*
 * Places a lamp: a small static body plus a box2dLight cone whose setup depends on the type code.
 * DIMDOWN and DIMUP lamps are sensors with a black, x-ray cone attached to the body. SPOT and
 * ACTIVE lamps get a white cone placed at the lamp's position, aimed by the given angle and
 * reaching the given distance. SPOT is static and ACTIVE is not. Each frame, update turns the cone
 * on only when the biker is near and the dim flag is set.
 */
package com.fensario.beanybiker.levels.objects;

import box2dLight.ConeLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Light {
	public static int DIMDOWN = 0;
	public static int DIMUP = 1;
	public static int SPOT = 2;
	public static int ACTIVE = 3;

	public Body body;
	public ConeLight light;
	public float angle, dist;

	public int type;

	public Light(World world, RayHandler rh, float x, float y, int type, float ang, float di) {
		this.type = type;
		this.angle = ang;
		this.dist = di;

		PolygonShape light = new PolygonShape();
		// DIMDOWN and DIMUP share a 4 by 16 box, and SPOT and ACTIVE share a 4 by 4 box.
		if (type == DIMDOWN) {
			light.setAsBox(2f, 8f);
		}
		else if (type == DIMUP) {
			light.setAsBox(2f, 8f);
		}
		else if (type == SPOT || type == ACTIVE) {
			light.setAsBox(2f, 2f);
		}

		BodyDef bdef = new BodyDef();
		bdef.type = BodyType.StaticBody;
		bdef.position.set(x, y);        // light's world position
		bdef.angle = ang;
		body = world.createBody(bdef);

		FixtureDef fdef = new FixtureDef();
		fdef.shape = light;
		fdef.density = 1f;
		fdef.friction = 1f;
		if (type == DIMDOWN || type == DIMUP) {
			fdef.filter.groupIndex = -1;
			fdef.isSensor = true;
		}
		body.createFixture(fdef);

		light.dispose();

		if (type == DIMDOWN || type == DIMUP) {
			// Ten rays, zero distance, pointing at 270 degrees (straight down) with a 5-degree
			// cone. It is attached at offset (0, 8), the top edge of the 16-high box.
			this.light = new ConeLight(rh, 10, Color.BLACK, 0, x, y, 270f, 5f);
			this.light.attachToBody(body, 0f, 8f, 270f);
			this.light.setXray(true);
		}
		else if (type == SPOT) {
			// The ray count is cast before the division. Example: a dist of 101.7 gives 101 / 2 =
			// 50 rays. Adding 270 degrees makes a body angle of 0 aim the cone straight down.
			this.light = new ConeLight(rh, (int) dist / 2, Color.WHITE, dist, x, y, (float) Math.toDegrees(ang) + 270, 45f);
			this.light.setStaticLight(true);
		}
		else if (type == ACTIVE) {
			this.light = new ConeLight(rh, (int) dist / 2, Color.WHITE, dist, x, y, (float) Math.toDegrees(ang) + 270, 45f);
		}
	}

	public void update(Body biker, boolean dim) {
		Vector2 lampVec = body.getPosition();
		Vector2 bikerVec = biker.getPosition();
		// The light is on only while the lamp is within 150 of the biker on both axes and dim is
		// true.
		if (lampVec.x > bikerVec.x - 150 && lampVec.x < bikerVec.x + 150 && lampVec.y > bikerVec.y - 150
			&& lampVec.y < bikerVec.y + 150) {
			if (dim)
				light.setActive(true);
			else
				light.setActive(false);
		}
		else
			light.setActive(false);
	}
}
