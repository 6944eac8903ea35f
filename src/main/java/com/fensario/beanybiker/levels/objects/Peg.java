/*
 * Places an immovable round obstacle: a static circle of radius 8 with friction 5 at the given
 * point. The shape is freed right after the fixture is made, because createFixture copies it.
 */
package com.fensario.beanybiker.levels.objects;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public class Peg {

	public Body body;

	public Peg(World world, float x, float y) {
		CircleShape shape = new CircleShape();
		shape.setRadius(8f);

		BodyDef bdef = new BodyDef();
		bdef.type = BodyType.StaticBody;
		bdef.position.x = x;
		bdef.position.y = y;
		body = world.createBody(bdef);

		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		fdef.density = 1f;
		fdef.friction = 5f;
		body.createFixture(fdef);

		shape.dispose();
	}
}
