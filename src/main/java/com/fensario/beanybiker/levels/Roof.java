/*
 * Builds a terrain piece from control points, all inside the constructor. SurfaceCurve smooths the
 * points into curvePoints, which feed an open static chain body (edge) and a textured band around
 * the curve (tristrip and texcoord). They also feed a second static chain body and a triangulated
 * PolygonRegion for the filled area (body, bodyVerts, shortarray, bodyRegion). createRenderPoints
 * must run before createBodyFill, because the SPIKE branch of the latter appends closing points to
 * curvePoints.
 */
package com.fensario.beanybiker.levels;

import com.fensario.beanybiker.assets.Art;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;

public class Roof 
{
	// the array that holds the points
	public Array<Vector2> points;
	// that curved points array
	public Array<Vector2> curvePoints;
	// for creating the curve
	private SurfaceCurve curve;
	/**
	 * Copied into the curve's simplify tolerance during construction, so changing it afterward has
	 * no effect on the built geometry.
	 */
	public float cs;
	private float tcx;
	// the body fill triangle indices
	public short[] shortarray;
	public PolygonRegion bodyRegion;
	/**
	 * Interleaved x,y of the fill chain's vertices multiplied by 10, so a vertex at (3, 4) is
	 * stored as 30, 40.
	 */
	public float bodyVerts[];
	/**
	 * Parallel to tristrip: entry k is the u,v for tristrip vertex k.
	 */
	public Array<Vector2> texcoord;
	public Array<Vector2> tristrip;
	public Array<Vector2> bodyedge;
	public Body body;
	/**
	 * Open chain along the smoothed curve only, while body holds the fill outline.
	 */
	public Body edge;
	public int type;
	/**
	 * Has no initializer, so it holds 0.
	 */
	public static int CAVE;
	public static int GRASS = 1;
	public static int MUD = 2;
	public static int METAL = 3;
	public static int SPIKE = 4;

	public Roof(World world, Array<Vector2> od, int type)
	{
		points = new Array<Vector2>();
		curvePoints = new Array<Vector2>();
		curve = new SurfaceCurve();
		cs = 10;
		tcx = 0;
		texcoord = new Array<Vector2>();
		tristrip = new Array<Vector2>();
		bodyedge = new Array<Vector2>();
		this.type = type;
		
		// copy point values
		points.addAll(od);
		curve.simplifyTolerance = cs;
		curve.resolve(od, curvePoints);
		
		// create edge body
		Vector2 tmpPnts[] = new Vector2[curvePoints.size];
		for(int i = 0; i < curvePoints.size; i++)
		{
			tmpPnts[i] = curvePoints.get(i);
		}
		ChainShape chain = new ChainShape();
		// createChain makes an open polyline, with no segment joining the last point back to the
		// first.
		chain.createChain(tmpPnts);
		
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.type = BodyType.StaticBody;
		edge = world.createBody(groundBodyDef);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = chain;
		fixtureDef.density = 1;
		fixtureDef.friction = 1.0f;
		
		edge.createFixture(fixtureDef);
		// Box2D gives the fixture its own copy of the shape, so the chain can be freed once
		// attached.
		chain.dispose();
		
		// Must run before createBodyFill, which for SPIKE appends three closing points to
		// curvePoints that would otherwise end up in the strip.
		createRenderPoints();
		createBodyFill(world);
		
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
				// u advances by segment length / 51.2, so a 25.6-long segment adds 0.5. After the
				// 0.95 clamp the next segment restarts from 0.05, so with 0.5 steps u goes 0, 0.5,
				// 0.95 (clamped from 1.0), then 0.55.
				dist = ac.dst(bc) / 51.2f;
				if(tcx == 0.95f)
					tcx = 0.05f + dist;
				else
					tcx += dist;
				
				if(tcx >= 0.95f)
					tcx = 0.95f;
			}
			
			// ac - bc normalized and turned by (y, -x) is a unit normal. Scaled by 3.2, it places
			// one vertex on each side of the curve, giving a band 6.4 wide centred on it.
			ln.set(ac).sub(bc);
			ln.nor();
			ln.set(ln.y, -ln.x);
			ln.scl(3.2f);
			
			tristrip.add(new Vector2(ac.x + ln.x, ac.y + ln.y));
			texcoord.add(new Vector2(tcx, 1));
			tristrip.add(new Vector2(ac.x - ln.x, ac.y - ln.y));
			texcoord.add(new Vector2(tcx, 0));
			
			// At the clamp the same two positions are emitted again with u 0.05, so the texture
			// restarts without a gap in the strip.
			if(tcx == 0.95f)
			{
				tristrip.add(new Vector2(ac.x + ln.x, ac.y + ln.y));
				texcoord.add(new Vector2(0.05f, 1));
				tristrip.add(new Vector2(ac.x - ln.x, ac.y - ln.y));
				texcoord.add(new Vector2(0.05f, 0));
			}
			
			// The final segment also emits ac at 1 - dist and bc at u 1. dist holds this segment's
			// step, or 0 when there are only two curve points. The last bottom vertex is emitted
			// twice.
			if(i == curvePoints.size - 1)
			{
				tristrip.add(new Vector2(ac.x + ln.x, ac.y + ln.y));
				texcoord.add(new Vector2(1 - dist, 1));
				tristrip.add(new Vector2(ac.x - ln.x, ac.y - ln.y));
				texcoord.add(new Vector2(1 - dist, 0));
				tristrip.add(new Vector2(bc.x + ln.x, bc.y + ln.y));
				texcoord.add(new Vector2(1, 1));
				tristrip.add(new Vector2(bc.x - ln.x, bc.y - ln.y));
				texcoord.add(new Vector2(1, 0));
				tristrip.add(new Vector2(bc.x - ln.x, bc.y - ln.y));
				texcoord.add(new Vector2(1, 0));
			}
		}
	}
	
	// texture the body fill
	private void createBodyFill(World world)
	{
		// SPIKE closes the outline: the last point raised by 400, a point above the first at that
		// height, then a copy of the first, so the chain returns to its start.
		if(type == SPIKE)
		{
			// close the shape with points extended 400 units up in y
			Vector2 d = new Vector2();
			d.set(curvePoints.get(curvePoints.size - 1)).add(0, 400);
			curvePoints.add(d);
			Vector2 d2 = new Vector2();
			d2.set(curvePoints.first().x, curvePoints.get(curvePoints.size - 1).y);
			curvePoints.add(d2);
			Vector2 d3 = new Vector2();
			d3.set(curvePoints.first());
			curvePoints.add(d3);
		}

		Vector2 tmpPnts[] = new Vector2[curvePoints.size];
		for(int i = 0; i < curvePoints.size; i++)
		{
			tmpPnts[i] = curvePoints.get(i);
		}
		ChainShape chain1 = new ChainShape();
		chain1.createChain(tmpPnts);
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.StaticBody;
		body = world.createBody(bodyDef);
		
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = chain1;
		fixtureDef.density = 1;
		fixtureDef.friction = 1.0f;
		
		body.createFixture(fixtureDef);
		
		// Vertices are read back from the chain rather than from curvePoints, and scaled by 10 for
		// drawing.
		bodyVerts = new float[chain1.getVertexCount() * 2];
		for(int i = 0; i < chain1.getVertexCount(); i++)
		{
			Vector2 d = new Vector2();
			chain1.getVertex(i, d);
			for(int j = 0; j < 2; j++)
			{
				bodyVerts[i * 2] = d.x * 10;
				bodyVerts[i * 2 + 1] = d.y * 10;
			}
		}
		
		EarClippingTriangulator ear = new EarClippingTriangulator();
		// The triangulator treats bodyVerts as one polygon closed from its last vertex to its
		// first, so types other than SPIKE fill between the curve and the straight line joining
		// its ends.
		ShortArray shortout = ear.computeTriangles(bodyVerts);
		shortarray = new short[shortout.size];
		for(int i = 0; i < shortout.size; i++)
		{
			shortarray[i] = shortout.get(i);
		}
		
		// CAVE and GRASS share dirtRegion, and METAL and SPIKE share metalRegion. A type matching
		// none of the constants leaves bodyRegion null.
		if(type == CAVE)
		{
			bodyRegion = new PolygonRegion(Art.dirtRegion, bodyVerts, shortarray);
		}
		else if(type == GRASS)
		{
			bodyRegion = new PolygonRegion(Art.dirtRegion, bodyVerts, shortarray);
		}
		else if(type == MUD)
		{
			bodyRegion = new PolygonRegion(Art.mudRegion, bodyVerts, shortarray);
		}
		else if(type == METAL)
		{
			bodyRegion = new PolygonRegion(Art.metalRegion, bodyVerts, shortarray);
		}
		else if(type == SPIKE)
		{
			bodyRegion = new PolygonRegion(Art.metalRegion, bodyVerts, shortarray);
		}
		
		chain1.dispose();
	}

}
