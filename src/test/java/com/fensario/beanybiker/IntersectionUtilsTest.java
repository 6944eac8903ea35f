/*
 * Checks the fixture overlap used for water in small Box2D worlds: a box half under the surface, a
 * circle centred on it, and a box above it. Each test builds its own World and water fixture.
 * Nothing is stepped, so bodies stay where they are placed.
 */
package com.fensario.beanybiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensario.beanybiker.services.IntersectionUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class IntersectionUtilsTest {

	static {
		// Starting a harness once sets up libGDX before any World field is made.
		new GameHarness();
	}

	private final World world = new World(new Vector2(0, -30), true);

	/** Water 20 wide and 10 deep, its surface at y 0. */
	private final Fixture water = fixture(BodyDef.BodyType.StaticBody, 10, -5, box(10, 5));

	private Fixture fixture(BodyDef.BodyType type, float x, float y, Shape shape) {
		BodyDef def = new BodyDef();
		def.type = type;
		def.position.set(x, y);
		Body body = world.createBody(def);
		Fixture fixture = body.createFixture(shape, 1);
		// Box2D copies the shape into the fixture, so the shape can be freed here.
		shape.dispose();
		return fixture;
	}

	private static PolygonShape box(float halfWidth, float halfHeight) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(halfWidth, halfHeight);
		return shape;
	}

	@Test
	public void aBoxHalfUnderWaterOverlapsInItsLowerHalfCounterClockwise() {
		// The box spans x 8 to 12 and y -2 to 2, and the water spans x 0 to 20 and y -10 to 0. The
		// part under water is therefore 4 by 2, with area 8.
		Fixture crate = fixture(BodyDef.BodyType.DynamicBody, 10, 0, box(2, 2));
		List<Vector2> overlap = new ArrayList<Vector2>();

		assertTrue(IntersectionUtils.findIntersectionOfFixtures(water, crate, overlap));

		Polygon polygon = IntersectionUtils.getIntersectionPolygon(overlap);
		assertEquals(8, polygon.area(), 0.001f);
		for (Vector2 point : overlap) {
			assertTrue(point.y <= 0.001f && point.y >= -2.001f);
			assertTrue(point.x >= 7.999f && point.x <= 12.001f);
		}
		// The shoelace sum gives twice the signed area, and +16 rather than -16 shows the points
		// run counter-clockwise.
		float twiceSignedArea = 0;
		for (int i = 0; i < overlap.size(); i++) {
			Vector2 a = overlap.get(i), b = overlap.get((i + 1) % overlap.size());
			twiceSignedArea += a.x * b.y - b.x * a.y;
		}
		assertEquals(16, twiceSignedArea, 0.01f);
	}

	@Test
	public void aCircleOverlapsAsMuchAsLiesUnderTheSurface() {
		CircleShape shape = new CircleShape();
		shape.setRadius(2);
		// The centre sits on the surface at x 4, well inside the water's width, so the surface
		// cuts the 16-sided outline through its vertices at angles 0 and pi.
		Fixture ball = fixture(BodyDef.BodyType.DynamicBody, 4, 0, shape);
		List<Vector2> overlap = new ArrayList<Vector2>();

		assertTrue(IntersectionUtils.findIntersectionOfFixtures(water, ball, overlap));

		// half of a 16-sided circle of radius 2
		float halfArea = 0.5f * 16 * 0.5f * 2 * 2 * (float) Math.sin(Math.PI * 2 / 16);
		assertEquals(halfArea, IntersectionUtils.getIntersectionPolygon(overlap).area(), 0.001f);
	}

	@Test
	public void aBodyAboveTheWaterHasNoOverlap() {
		// The box spans y 3 to 7, all above the surface at 0, so the top clip edge drops every
		// point and the list ends empty.
		Fixture crate = fixture(BodyDef.BodyType.DynamicBody, 10, 5, box(2, 2));
		List<Vector2> overlap = new ArrayList<Vector2>();

		assertFalse(IntersectionUtils.findIntersectionOfFixtures(water, crate, overlap));
		assertTrue(overlap.isEmpty());
	}
}
