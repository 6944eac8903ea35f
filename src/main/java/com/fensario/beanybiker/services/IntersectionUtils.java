package com.fensario.beanybiker.services;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlap of two fixtures as a polygon in world coordinates, for water that pushes on the part of
 * a body under its surface.
 */
public class IntersectionUtils {

	/** A circle is clipped as a polygon of this many sides. */
	private static final int CIRCLE_SIDES = 16;

	private IntersectionUtils() {
	}

	/**
	 * Clips the second fixture's outline against the first, which must be a convex polygon such
	 * as a water box. The overlap goes into outputVertices counter-clockwise, and true means it
	 * has an area: at least three points. The second fixture may be a polygon or a circle; any
	 * other shape has no overlap.
	 */
	public static boolean findIntersectionOfFixtures(Fixture fixtureA, Fixture fixtureB, List<Vector2> outputVertices) {
		outputVertices.clear();
		List<Vector2> clip = worldOutline(fixtureA);
		List<Vector2> subject = worldOutline(fixtureB);
		if (clip == null || subject == null) {
			return false;
		}
		outputVertices.addAll(subject);

		// Sutherland-Hodgman: keep the part of the outline on the inner side of each clip edge in
		// turn.
		for (int i = 0; i < clip.size() && !outputVertices.isEmpty(); i++) {
			Vector2 edgeStart = clip.get(i);
			Vector2 edgeEnd = clip.get((i + 1) % clip.size());
			List<Vector2> input = new ArrayList<Vector2>(outputVertices);
			outputVertices.clear();

			Vector2 previous = input.get(input.size() - 1);
			for (Vector2 current : input) {
				boolean currentInside = inside(edgeStart, edgeEnd, current);
				boolean previousInside = inside(edgeStart, edgeEnd, previous);
				if (currentInside) {
					if (!previousInside) {
						outputVertices.add(crossing(edgeStart, edgeEnd, previous, current));
					}
					outputVertices.add(current);
				} else if (previousInside) {
					outputVertices.add(crossing(edgeStart, edgeEnd, previous, current));
				}
				previous = current;
			}
		}
		return outputVertices.size() >= 3;
	}

	/**
	 * The points as a Polygon's flat x, y array.
	 */
	public static Polygon getIntersectionPolygon(List<Vector2> vertices) {
		float[] points = new float[vertices.size() * 2];
		for (int i = 0; i < vertices.size(); i++) {
			points[i * 2] = vertices.get(i).x;
			points[i * 2 + 1] = vertices.get(i).y;
		}
		return new Polygon(points);
	}

	/**
	 * Box2D keeps polygon points counter-clockwise, and the circle is walked the same way. Null for
	 * shapes with no area.
	 */
	private static List<Vector2> worldOutline(Fixture fixture) {
		Body body = fixture.getBody();
		List<Vector2> outline = new ArrayList<Vector2>();
		Vector2 local = new Vector2();

		if (fixture.getType() == Shape.Type.Polygon) {
			PolygonShape polygon = (PolygonShape) fixture.getShape();
			for (int i = 0; i < polygon.getVertexCount(); i++) {
				polygon.getVertex(i, local);
				outline.add(new Vector2(body.getWorldPoint(local)));
			}
		} else if (fixture.getType() == Shape.Type.Circle) {
			CircleShape circle = (CircleShape) fixture.getShape();
			float radius = circle.getRadius();
			for (int i = 0; i < CIRCLE_SIDES; i++) {
				float angle = (float) (Math.PI * 2 * i / CIRCLE_SIDES);
				local.set(circle.getPosition()).add((float) Math.cos(angle) * radius, (float) Math.sin(angle) * radius);
				outline.add(new Vector2(body.getWorldPoint(local)));
			}
		} else {
			return null;
		}
		return outline;
	}

	/** On or to the left of the edge, which is inside for a counter-clockwise outline. */
	private static boolean inside(Vector2 edgeStart, Vector2 edgeEnd, Vector2 point) {
		return side(edgeStart, edgeEnd, point) >= 0;
	}

	/** Twice the signed area of the edge and the point: positive to the left of the edge. */
	private static float side(Vector2 edgeStart, Vector2 edgeEnd, Vector2 point) {
		return (edgeEnd.x - edgeStart.x) * (point.y - edgeStart.y) - (edgeEnd.y - edgeStart.y) * (point.x - edgeStart.x);
	}

	/** Where the segment from a to b crosses the line through the edge. */
	private static Vector2 crossing(Vector2 edgeStart, Vector2 edgeEnd, Vector2 a, Vector2 b) {
		float sideA = side(edgeStart, edgeEnd, a);
		float t = sideA / (sideA - side(edgeStart, edgeEnd, b));
		return new Vector2(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
	}
}
