/*
 * Turns a level's surface polyline into Box2D ground and the geometry that draws it. The
 * constructor simplifies the surface into curvePoints, builds a static chain body along it, builds
 * a textured grass strip from those points, then closes the curve into a filled region with a
 * second static body, a triangulated PolygonRegion and a short edge strip. createBodyFill appends
 * closing points to curvePoints, so createRenderPoints must run before it, and afterwards
 * curvePoints holds more than the surface curve.
 */
package com.fensario.beanybiker.levels;

import com.fensario.beanybiker.assets.Art;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;

public class Ground {
    public static int GRASS = 0;
    public static int MUD = 1;
    public static int SAND = 2;
    public static int ROCK = 3;
    public static int METAL = 4;
    public static int SNOW = 5;
    public static int SPIKE = 6;

    public Array<Vector2> points = new Array<>();
    public Array<Vector2> curvePoints = new Array<>();
    private SurfaceCurve curve = new SurfaceCurve();
    public float cs = 10;
    /**
     * Running horizontal texture coordinate of the grass strip, kept between 0 and 0.95 while it
     * is built.
     */
    private float tcx = 0;
    public Array<Vector2> texcoord = new Array<>();
    /**
     * Two vertices per curve point, above and below, matched one to one with texcoord.
     */
    public Array<Vector2> tristrip = new Array<>();

    public Array<Vector2> bodyedge = new Array<>();
    public PolygonRegion bodyRegion;
    public short[] shortarray;
    public float[] bodyVerts;
    public Body edge, body;

    public int type;

    public Ground(World world, Array<Vector2> surface, int type) {
        this.type = type;
        points.addAll(surface);

        curve.simplifyTolerance = cs;
        curve.resolve(surface, curvePoints);

        // build the chain shape for the curve
        Vector2[] v = new Vector2[curvePoints.size];
        for (int i = 0; i < curvePoints.size; i++)
            v[i] = curvePoints.get(i);
        ChainShape cshape = new ChainShape();
        cshape.createChain(v);
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.StaticBody;
        edge = world.createBody(bd);
        FixtureDef fd = new FixtureDef();
        fd.shape = cshape;
        fd.density = 1.0f;
        fd.friction = 1.0f;
        edge.createFixture(fd);
        // The fixture holds its own copy of the shape, so the native ChainShape can be freed at
        // once.
        cshape.dispose();

        createRenderPoints();

        createBodyFill(world);
    }

    /**
     * For each segment a→b, a is offset by 3.2 on both sides along the segment normal; top
     * vertices get v 0 and bottom ones v 1. For a curve running left to right, a−b rotated points
     * up. With fewer than two curve points nothing is emitted.
     */
    private void createRenderPoints() {
        tristrip.clear();
        texcoord.clear();
        float tcstep = 0;
        for (int i = 1; i < curvePoints.size; i++) {
            Vector2 norm = new Vector2();
            Vector2 a, b;
            if (i == 1) { // starting point
                a = curvePoints.get(i - 1);
                b = curvePoints.get(i);
                tcx = 0;
            } else { // generate more
                a = curvePoints.get(i - 1);
                b = curvePoints.get(i);

                // u advances by segment length over 51.2; e.g. segments of length 25.6 step by
                // 0.5, so u goes 0, 0.5, then 1.0 is clamped to 0.95, a pair at u 0.05 follows,
                // and the next point sits at 0.55.
                tcstep = a.dst(b) / 51.2f;
                // The exact float comparison works because tcx only ever equals 0.95f after being
                // set to that literal by the clamp below. It then counts on from 0.05.
                if (tcx == 0.95f) {
                    tcx = 0.05f + tcstep;
                } else {
                    tcx += tcstep;
                }
                if (tcx >= 0.95f) {
                    tcx = 0.95f;
                }
            }
            // normal
            norm.set(a).sub(b).nor();
            norm.set(norm.y, -norm.x);

            float hw = 3.2f; // grass width

            norm.scl(hw);

            tristrip.add(new Vector2(a.x + norm.x, a.y + norm.y));
            texcoord.add(new Vector2(tcx, 0));
            tristrip.add(new Vector2(a.x - norm.x, a.y - norm.y));
            texcoord.add(new Vector2(tcx, 1));

            // ends (add again)
            if (tcx == 0.95f) {
                // The duplicate pair at the same position restarts the texture at u 0.05 instead
                // of interpolating back across it.
                tristrip.add(new Vector2(a.x + norm.x, a.y + norm.y));
                texcoord.add(new Vector2(0.05f, 0));
                tristrip.add(new Vector2(a.x - norm.x, a.y - norm.y));
                texcoord.add(new Vector2(0.05f, 1));
            }

            // The last segment emits a at u 1 − tcstep and b at u 1; with only two curve points
            // tcstep is still 0, so both pairs sit at u 1.
            if (i == curvePoints.size - 1) {
                // last 2 points
                tristrip.add(new Vector2(a.x + norm.x, a.y + norm.y));
                texcoord.add(new Vector2(1 - tcstep, 0));
                tristrip.add(new Vector2(a.x - norm.x, a.y - norm.y));
                texcoord.add(new Vector2(1 - tcstep, 1));

                tristrip.add(new Vector2(b.x + norm.x, b.y + norm.y));
                texcoord.add(new Vector2(1, 0));
                tristrip.add(new Vector2(b.x - norm.x, b.y - norm.y));
                texcoord.add(new Vector2(1, 1));

                tristrip.add(new Vector2(b.x - norm.x, b.y - norm.y));
                texcoord.add(new Vector2(1, 1)); // repeat to lerp
            }
        }
    }

    private void createBodyFill(World world) {
        // bottom layer (ground fill)
        Vector2 norm = new Vector2();
        // Closes the surface into a polygon: e.g. a surface from (0, 50) to (300, 20) gets (300,
        // −480), (0, −480) and (0, 50) appended.
        norm.set(this.curvePoints.get(this.curvePoints.size - 1)).add(0, -500);
        this.curvePoints.add(norm); // add bottom, until end
        norm = new Vector2();
        norm.set(this.curvePoints.first().x, this.curvePoints.get(this.curvePoints.size - 1).y);
        this.curvePoints.add(norm);
        // add the first point again
        norm = new Vector2();
        norm.set(this.curvePoints.first());
        this.curvePoints.add(norm);

        // build the chain shape for the body fill curve
        Vector2[] v = new Vector2[curvePoints.size];
        for (int i = 0; i < curvePoints.size; i++)
            v[i] = curvePoints.get(i);

        // shape
        ChainShape cshape = new ChainShape();
        cshape.createChain(v);

        // body
        BodyDef bd = new BodyDef();
        bd.type = BodyDef.BodyType.StaticBody;
        this.body = world.createBody(bd);
        FixtureDef fd = new FixtureDef();
        fd.shape = cshape;
        fd.density = 1.0f;
        fd.friction = 1.0f;
        this.body.createFixture(fd);

        // create shortarray for region and triangulate
        this.bodyVerts = new float[cshape.getVertexCount() * 2];
        for (int i = 0; i < cshape.getVertexCount(); i++) {
            Vector2 v2 = new Vector2();
            cshape.getVertex(i, v2);
            for (int j = 0; j < 2; j++) {
                this.bodyVerts[i * 2] = v2.x * 10.0f;
                this.bodyVerts[(i * 2) + 1] = v2.y * 10.0f;
            }
        }

        EarClippingTriangulator ec = new EarClippingTriangulator();
        // Each index refers to a vertex pair in bodyVerts, so shortarray is valid only alongside
        // that array.
        ShortArray sa = ec.computeTriangles(this.bodyVerts);
        this.shortarray = new short[sa.size];
        for (int i = 0; i < sa.size; i++) {
            this.shortarray[i] = sa.get(i);
        }

        // SNOW reuses the dirt region and SPIKE the metal region; a type outside 0 to 6 leaves
        // bodyRegion null.
        if (this.type == GRASS)
            this.bodyRegion = new PolygonRegion(Art.dirtRegion, this.bodyVerts, this.shortarray);
        else if (this.type == MUD)
            this.bodyRegion = new PolygonRegion(Art.mudRegion, this.bodyVerts, this.shortarray);
        else if (this.type == SAND)
            this.bodyRegion = new PolygonRegion(Art.sandRegion, this.bodyVerts, this.shortarray);
        else if (this.type == ROCK)
            this.bodyRegion = new PolygonRegion(Art.rockRegion, this.bodyVerts, this.shortarray);
        else if (this.type == METAL)
            this.bodyRegion = new PolygonRegion(Art.metalRegion, this.bodyVerts, this.shortarray);
        else if (this.type == SNOW)
            this.bodyRegion = new PolygonRegion(Art.dirtRegion, this.bodyVerts, this.shortarray);
        else if (this.type == SPIKE)
            this.bodyRegion = new PolygonRegion(Art.metalRegion, this.bodyVerts, this.shortarray);

        // shape
        cshape.dispose();

        createBodyEdge();
    }


    /**
     * Walks the three segments appended by createBodyFill: last surface point to bottom right,
     * across the bottom, and up to the first point. Each start point and a copy shifted 0.25 down
     * and left, or down and right on the final segment, are added, then the end point and its
     * shifted copy twice, seven vectors in all.
     */
    private void createBodyEdge() {
        bodyedge.clear();
        Vector2 a, b;
        for (int i = this.curvePoints.size - 3; i < this.curvePoints.size; i++) {
            Vector2 norm = new Vector2();
            a = this.curvePoints.get(i - 1);
            b = this.curvePoints.get(i);
            if (i < this.curvePoints.size - 1)
                norm.set(-0.25f, -0.25f);
            else
                norm.set(0.25f, -0.25f);

            this.bodyedge.add(new Vector2(a.x, a.y));
            this.bodyedge.add(new Vector2(a.x + norm.x, a.y + norm.y));

            if (i == this.curvePoints.size - 1) {
                this.bodyedge.add(new Vector2(b.x, b.y));
                this.bodyedge.add(new Vector2(b.x + norm.x, b.y + norm.y));

                this.bodyedge.add(new Vector2(b.x + norm.x, b.y + norm.y));
                // use for degenerate triangle (or repeat b for one more vertex)
            }
        }
    }


}
