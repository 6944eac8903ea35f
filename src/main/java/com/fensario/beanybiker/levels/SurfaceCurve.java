package com.fensario.beanybiker.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Turns control points into a curve: drops points that are too close, then smooths by corner
 * cutting.
 */
public class SurfaceCurve 
{
	/**
	 * Number of quadratic iterations to perform (usually 2, more is smoother)
	 */
	public static int iterations = 2;

	/**
	 * The curve tolerance for simplification, heigher is more smooth
	 */
	public float simplifyTolerance;

	/**
	 * Reused between calls as simplify output and smoothing swap space.
	 */
	private Array<Vector2> tmp = new Array<Vector2>(Vector2.class);

	public SurfaceCurve() 
	{
		simplifyTolerance = 10f;
	}
	
	/**
	 * Takes a set of control points, smooths, and simplifies them, and then
	 * outputs the resulting set of points.
	 */
	public void resolve(Array<Vector2> points, Array<Vector2> out) 
	{
		out.clear();

		//It's a bit of a waste to smooth/simplify a line with only 2 control points
		if (points.size <= 2) 
		{
			out.addAll(points);
			return;
		}
		//simplify compares squared distances, so we square it here
		if (simplifyTolerance > 0 && points.size > 3) 
		{
			simplify(points, simplifyTolerance * simplifyTolerance, tmp);
			points = tmp;
		}

		int iterations = SurfaceCurve.iterations;
		//more than 0 smoothing iterations... 
		if (iterations > 0) 
		{
			//if only 1, we can skip creating the temporary 'swap' array
			if (iterations == 1) 
			{
				// Each pass turns n points into 2n: first, two per segment, last. E.g. 4 points
				// give 16 after two passes.
				smooth(points, out);
			} 
			else //more than 1, so we'll do some ping-pong with tmp array
			{	
				for (;;) 
				{
					smooth(points, out);
					//copy swap data to tmp array					
					tmp.clear();
					// Safe to clear tmp here because smooth has already read it.
					tmp.addAll(out);
					//output now becomes tmp, we will ping-pong back
					points = tmp;	
					//last iteration, break so we keep the result in out
					if (--iterations <= 0) 
					{
						break;
					}
				}
			}
		} 
		else //0 smoothing iterations, so we just output to target array
		{
			out.addAll(points);
		}
		// Drops points within 1.5 of the start and within 0.5 of the end.
		while (out.get(0).dst(out.get(1)) < 1.5f)
			out.removeIndex(1);
		while (out.get(out.size-2).dst(out.get(out.size-1)) < .5f)
			out.removeIndex(out.size - 2);
	}


	//quadratic smoothing, no simplification
	public static void smooth(Array<Vector2> points, Array<Vector2> out) 
	{
		out.clear();
		//pre-allocate our max length, to avoid resizing as we add elements
		out.ensureCapacity((points.size * 2));
		//add first point as normal
		out.add(points.get(0));

		for (int i = 0; i < points.size - 1; i++) 
		{
			Vector2 curPoint = points.get(i);
			Vector2 nextPoint = points.get(i + 1);
			// Q and R sit at 1/4 and 3/4 along the segment, e.g. (0,0) to (4,0) gives (1,0) and
			// (3,0).
			Vector2 Q = new Vector2(0.75f * curPoint.x + 0.25f * nextPoint.x, 0.75f * curPoint.y + 0.25f * nextPoint.y);
			Vector2 R = new Vector2(0.25f * curPoint.x + 0.75f * nextPoint.x, 0.25f * curPoint.y + 0.75f * nextPoint.y);
			out.add(Q);
			out.add(R);
		}
		out.add(points.get(points.size - 1));
	}

	/**
	 * tolerance is a squared distance. A point is kept only if it lies farther than its root from
	 * the last kept point.
	 */
	public static void simplify(Array<Vector2> points, float tolerance, Array<Vector2> out) 
	{
		Vector2 point = new Vector2();
		Vector2 prevPoint = points.get(0);
		int count = points.size;

		out.clear();
		out.add(prevPoint);

		for (int i = 1; i < count; i++) 
		{
			point = points.get(i);
			//if the distance between two neighbour points is sufficiently large...
			if (distSq(point, prevPoint) > tolerance) 
			{
				//... add that point to the simplified points
				out.add(point);
				prevPoint = point;
			}
		}
		
		//Make sure the end is also saved
		if (!prevPoint.equals(point)) 
		{
			out.add(point);
		}

	}

	public static float distSq(Vector2 p1, Vector2 p2) 
	{
		float x = p1.x - p2.x, y = p1.y - p2.y;
		return x * x + y * y;
	}
	
}
