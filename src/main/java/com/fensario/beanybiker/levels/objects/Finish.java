/*
 * Places a static 20 by 2 finish marker as a sensor, so it reports contacts but never collides.
 * Its group index of -1 also keeps it from colliding with other fixtures in group -1.
 */
package com.fensario.beanybiker.levels.objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Finish {

	public Body body;

	public Finish(World world, float x, float y) {
		PolygonShape flag = new PolygonShape();
		flag.setAsBox(10f, 1f);

		BodyDef bdef = new BodyDef();
		bdef.type = BodyType.StaticBody;
		bdef.position.set(x, y);
		body = world.createBody(bdef);

		FixtureDef fdef = new FixtureDef();
		fdef.shape = flag;
		fdef.isSensor = true;
		fdef.filter.groupIndex = -1;
		body.createFixture(fdef);

		flag.dispose();
	}
}
