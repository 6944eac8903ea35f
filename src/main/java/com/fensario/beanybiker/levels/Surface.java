/*
 * Builds a ground strip from control points. SurfaceCurve smooths them into curvePoints,
 * createBodyPoints turns that curve into a closed outline 1.6 thick for a static Box2D loop body,
 * and createRenderPoints builds a textured triangle strip of the same thickness. The constructor
 * runs these steps in that order, and both derived steps read curvePoints, which must already be
 * filled.
 */
package com.fensario.beanybiker.levels;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class Surface 
{
	// the array that holds the points
	public Array<Vector2> points;
	// that curved points array
	public Array<Vector2> curvePoints;
	// for creating the curve
	private SurfaceCurve curve;
	// points to create the surface body
	public Array<Vector2> bodyPoints;
	/**
	 * Passed as the curve's simplify tolerance during construction only.
	 */
	public float cs;
	private float tcx;
	// the tristrip texture coordinates
	public Array<Vector2> texcoord;
	public Array<Vector2> tristrip;
	public Body body;

	public Surface(World world, Array<Vector2> od)
	{
		points = new Array<Vector2>();
		curvePoints = new Array<Vector2>();
		bodyPoints = new Array<Vector2>();
		curve = new SurfaceCurve();
		cs = 10;
		tcx = 0;
		texcoord = new Array<Vector2>();
		tristrip = new Array<Vector2>();

		// copy point values
		points.addAll(od);
		curve.simplifyTolerance = cs;
		curve.resolve(od, curvePoints);

		// create body points
		this.createBodyPoints();
		
		// create edge body
		Vector2 tmpPnts[] = new Vector2[bodyPoints.size];
		for(int i = 0; i < bodyPoints.size; i++)
		{
			tmpPnts[i] = bodyPoints.get(i);
		}
		ChainShape chain = new ChainShape();
		// createLoop joins the last point back to the first, closing the outline from the offset
		// edge to the surface's start.
		chain.createLoop(tmpPnts);
		
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.type = BodyType.StaticBody;
		body = world.createBody(groundBodyDef);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = chain;
		fixtureDef.density = 1;
		fixtureDef.friction = 1.0f;
		
		body.createFixture(fixtureDef);
		chain.dispose();
		
		createRenderPoints();
	}
	
	// create collision points
	private void createBodyPoints()
	{
		// copy the curved points array
		bodyPoints.addAll(curvePoints);
		// and extend it below
		float depth = 1.6f;
		// Walks segments from the end back to the start, so bodyPoints becomes the curve followed
		// by its offset copy in reverse, forming one outline. For P0, P1, P2 it adds P2 and P1
		// offset along segment P1P2, then P0 offset along P0P1: six points in all. For a curve
		// running toward +x, subtracting the normal moves toward -y.
		for(int i = 0; i < curvePoints.size - 1; i++)
		{
			int index = curvePoints.size - 1 - i;
			Vector2 ln = new Vector2();
			Vector2 a = curvePoints.get(index - 1);
			Vector2 b = curvePoints.get(index); 
			ln.set(a).sub(b);
			ln.nor();
			ln.set(ln.y, -ln.x);
			ln.scl(depth);
			
			// The last curve point has no later segment, so its offset is added once here, before
			// the usual offset of a.
			if(index == curvePoints.size - 1)
			{
				bodyPoints.add(new Vector2(b.x - ln.x, b.y - ln.y));
			}
			bodyPoints.add(new Vector2(a.x - ln.x, a.y - ln.y));
		}
	}
		
	// texture tristrip to draw
	private void createRenderPoints()
	{
		tristrip.clear();
		texcoord.clear();
		
		float dist = 0;
		for(int i = 1; i < curvePoints.size; i++)
		{
			Vector2 ac = null;
			Vector2 bc = null;
			Vector2 ln = new Vector2();
			
			if(i == 1)
			{
				ac = curvePoints.get(i - 1);
				bc = curvePoints.get(i); 
				tcx = 0;
			}
			else
			{
				ac = curvePoints.get(i - 1);
				bc = curvePoints.get(i); 
				// u advances by segment length / 25.6. Values between 0.92 and 1 snap down to
				// 0.92, and values of 1 or more snap to 1. At exactly 1 the pair is repeated at u
				// 0 and the next segment starts from 0, so with 0.5 steps u goes 0, 0.5, 1, then
				// 0.5.
				dist = ac.dst(bc) / 25.6f;
				if(tcx == 1)
				{
					tcx = 0;
					tcx += dist;
				}
				else
					tcx += dist;
				
				if(tcx > 0.92 && tcx < 1)
					tcx = 0.92f;
				if(tcx >= 1)
					tcx = 1;
			}
			
			ln.set(ac).sub(bc);
			ln.nor();
			// perpendicular to the segment
			ln.set(ln.y, -ln.x);
			ln.scl(1.6f);
			
			// v is 0 on the curve and 1 on the offset edge 1.6 away, matching the collision
			// outline's thickness.
			tristrip.add(new Vector2(ac.x, ac.y));
			texcoord.add(new Vector2(tcx, 0));
			tristrip.add(new Vector2(ac.x - ln.x, ac.y - ln.y));
			texcoord.add(new Vector2(tcx, 1));
			
			if(tcx == 1)
			{
				tristrip.add(new Vector2(ac.x, ac.y));
				texcoord.add(new Vector2(0, 0));
				tristrip.add(new Vector2(ac.x - ln.x, ac.y - ln.y));
				texcoord.add(new Vector2(0, 1));
			}
			
			// Closes the strip at bc with u 1 and repeats the final bottom vertex.
			if(i == curvePoints.size - 1)
			{
				tristrip.add(new Vector2(ac.x, ac.y));
				texcoord.add(new Vector2(1 - dist, 0));
				tristrip.add(new Vector2(ac.x - ln.x, ac.y - ln.y));
				texcoord.add(new Vector2(1 - dist, 1));
				tristrip.add(new Vector2(bc.x, bc.y));
				texcoord.add(new Vector2(1, 0));
				tristrip.add(new Vector2(bc.x - ln.x, bc.y - ln.y));
				texcoord.add(new Vector2(1, 1));
				tristrip.add(new Vector2(bc.x - ln.x, bc.y - ln.y));
				texcoord.add(new Vector2(1, 1));
			}

		}
	}
	
}
