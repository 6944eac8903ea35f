/*
 * Builds and maintains a ragdoll rider out of Box2D bodies linked by revolute joints, with a
 * box2dLights point light riding on the torso. The constructor lays out eleven bodies in a column
 * around (x, y), joins them and records them in bodies and joints. checkForce or checkLowForce
 * then snaps any joint whose reaction is too high, sprays debris bodies into bits and counts each
 * break on the shared Profile. destroy removes the doll bodies, the bits and the light.
 */
package com.fensario.beanybiker.levels.biker;

import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.fensario.beanybiker.Profile;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Doll {
    public Body head, spine, pelvis;
    public Body leftArm, rightArm, leftArmLower, rightArmLower;
    public Body leftLeg, rightLeg, leftLegLower, rightLegLower;
    /**
     * All eleven doll parts; the force checks walk this list and destroy empties it.
     */
    public Array<Body> bodies = new Array<Body>();

    /**
     * Breakable limb joints, stored in the order elbows, knees, shoulders, hips. The neck is kept
     * apart, and the pelvis-spine joint is never stored, so nothing here can break it.
     */
    public Array<RevoluteJoint> joints = new Array<RevoluteJoint>();
    RevoluteJoint neck, leftShoulder, rightShoulder;
    RevoluteJoint leftElbow, rightElbow, leftHip, rightHip;
    RevoluteJoint leftKnee, rightKnee;

    /**
     * Debris bodies from createBits, kept so that destroy can remove them.
     */
    public Array<Body> bits = new Array<Body>();
    public boolean onFire = false;
    public boolean limbSound = false;
    private Random rand = new Random();
    private Profile profile;
    public PointLight light;

    public Doll(World world, RayHandler rayHandler, float x, float y, Profile profile) {
        float pelvisY;
        this.profile = profile;
        CircleShape dolRound = new CircleShape();
        PolygonShape dolPoly = new PolygonShape();
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        FixtureDef dolDef = new FixtureDef();
        dolDef.density = 1f;
        dolDef.friction = 0.1f;
        // A shared negative group index keeps the doll parts from colliding with each other, so
        // limbs that overlap at build time do not push apart.
        dolDef.filter.groupIndex = -1;

        dolRound.setRadius(1);
        bodyDef.position.x = x;
        bodyDef.position.y = y + 3;
        head = world.createBody(bodyDef);
        dolDef.shape = dolRound;
        head.createFixture(dolDef);

        // The spine spans y-2 to y+2 (half height 2), meeting the head circle at y+2 and the
        // pelvis centre at y-2.
        dolPoly.setAsBox(1, 2);
        bodyDef.position.x = x;
        bodyDef.position.y = y;
        spine = world.createBody(bodyDef);
        dolDef.shape = dolPoly;
        spine.createFixture(dolDef);

        // pelvisY holds y-2, the pelvis centre, which is reused later as the pelvis joint anchor.
        pelvisY = bodyDef.position.y = y - 2;
        bodyDef.position.x = x;
        pelvis = world.createBody(bodyDef);
        dolDef.shape = dolRound;
        pelvis.createFixture(dolDef);

        // Both arms are built on the same spot. Upper arms span y-0.5 to y+1.5 and lower arms span
        // y-2.5 to y-0.5, so the shoulder and elbow anchors sit at the ends of these boxes.
        dolPoly.setAsBox(0.5f, 1);
        bodyDef.position.x = x;
        bodyDef.position.y = y + 0.5f;
        leftArm = world.createBody(bodyDef);
        rightArm = world.createBody(bodyDef);
        dolDef.shape = dolPoly;
        leftArm.createFixture(dolDef);
        rightArm.createFixture(dolDef);
        bodyDef.position.y = y - 1.5f;
        leftArmLower = world.createBody(bodyDef);
        rightArmLower = world.createBody(bodyDef);
        dolDef.shape = dolPoly;
        leftArmLower.createFixture(dolDef);
        rightArmLower.createFixture(dolDef);

        dolPoly.setAsBox(0.5f, 1);
        bodyDef.position.x = x;
        // The legs continue the same column: thighs span y-4.5 to y-2.5 and shins span y-6.5 to
        // y-4.5.
        bodyDef.position.y = y - 3.5f;
        leftLeg = world.createBody(bodyDef);
        rightLeg = world.createBody(bodyDef);
        dolDef.shape = dolPoly;
        leftLeg.createFixture(dolDef);
        rightLeg.createFixture(dolDef);
        bodyDef.position.y = y - 5.5f;
        leftLegLower = world.createBody(bodyDef);
        rightLegLower = world.createBody(bodyDef);
        dolDef.shape = dolPoly;
        leftLegLower.createFixture(dolDef);
        rightLegLower.createFixture(dolDef);

        // Each fixture keeps its own copy of its shape, so the native shapes can be freed once
        // every body is built.
        dolRound.dispose();
        dolPoly.dispose();

        // One definition is reused for every joint. enableLimit and the angle limits carry over
        // between initialize calls, so each group resets only what changes.
        RevoluteJointDef dollJoint = new RevoluteJointDef();
        dollJoint.initialize(head, spine, new Vector2(x, y + 2));
        dollJoint.enableLimit = true;
        dollJoint.lowerAngle = (float) Math.toRadians(-30);
        dollJoint.upperAngle = (float) Math.toRadians(0);
        neck = (RevoluteJoint) world.createJoint(dollJoint);
        dollJoint.initialize(pelvis, spine, new Vector2(x, pelvisY));
        dollJoint.lowerAngle = (float) Math.toRadians(-30);
        dollJoint.upperAngle = (float) Math.toRadians(30);
        world.createJoint(dollJoint);
        // Shoulders turn freely; limits are switched back on before the elbows are made.
        dollJoint.initialize(leftArm, spine, new Vector2(x, y + 1.5f));
        dollJoint.enableLimit = false;
        leftShoulder = (RevoluteJoint) world.createJoint(dollJoint);
        dollJoint.initialize(rightArm, spine, new Vector2(x, y + 1.5f));
        rightShoulder = (RevoluteJoint) world.createJoint(dollJoint);
        dollJoint.initialize(leftArmLower, leftArm, new Vector2(x, y - 0.5f));
        dollJoint.enableLimit = true;
        // Elbows bend from -2 to 0 radians, about -115 to 0 degrees.
        dollJoint.lowerAngle = -2f;
        dollJoint.upperAngle = 0f;
        leftElbow = (RevoluteJoint) world.createJoint(dollJoint);
        dollJoint.initialize(rightArmLower, rightArm, new Vector2(x, y - 0.5f));
        rightElbow = (RevoluteJoint) world.createJoint(dollJoint);
        dollJoint.initialize(leftLeg, pelvis, new Vector2(x, y - 2.5f));
        dollJoint.enableLimit = true;
        dollJoint.lowerAngle = -1.5f;
        dollJoint.upperAngle = 0f;
        leftHip = (RevoluteJoint) world.createJoint(dollJoint);
        dollJoint.initialize(rightLeg, pelvis, new Vector2(x, y - 2.5f));
        rightHip = (RevoluteJoint) world.createJoint(dollJoint);
        dollJoint.initialize(leftLegLower, leftLeg, new Vector2(x, y - 4.5f));
        dollJoint.enableLimit = true;
        dollJoint.lowerAngle = 0f;
        dollJoint.upperAngle = 2f;
        leftKnee = (RevoluteJoint) world.createJoint(dollJoint);
        dollJoint.initialize(rightLegLower, rightLeg, new Vector2(x, y - 4.5f));
        rightKnee = (RevoluteJoint) world.createJoint(dollJoint);

        bodies.add(head);
        bodies.add(spine);
        bodies.add(pelvis);
        bodies.add(leftArm);
        bodies.add(rightArm);
        bodies.add(leftArmLower);
        bodies.add(rightArmLower);
        bodies.add(leftLeg);
        bodies.add(rightLeg);
        bodies.add(leftLegLower);
        bodies.add(rightLegLower);

        joints.add(leftElbow);
        joints.add(rightElbow);
        joints.add(leftKnee);
        joints.add(rightKnee);
        joints.add(leftShoulder);
        joints.add(rightShoulder);
        joints.add(leftHip);
        joints.add(rightHip);

        // The light is black, with 25 rays and a distance of 12. It follows the spine centre, its
        // rays pass through bodies (xray), and it starts inactive.
        this.light = new PointLight(rayHandler, 25, Color.BLACK, 12f, x, y);
        this.light.attachToBody(spine, 0f, 0f, 0f);
        this.light.setXray(true);
        this.light.setActive(false);
    }

    /**
     * Runs the same breaking pass as checkForce but ignores the neck and the last four joint
     * entries. As built, those four are the shoulders and hips, so only elbows and knees can snap
     * here.
     */
    public void checkLowForce(World world) {
        for (int i = 0; i < bodies.size; i++) {
            Body dollBod = bodies.get(i);
            // A part with no joints left has come loose. Moving it to group 1 lets it collide
            // again with the other doll parts. Each part has one fixture, so updating only the
            // first covers it.
            if (dollBod.getJointList().size <= 0) {
                Filter f = new Filter();
                f.groupIndex = 1;
                dollBod.getFixtureList().first().setFilterData(f);
            }
        }

        for (int i = 0; i < joints.size - 4; i++) {
            RevoluteJoint joint = joints.get(i);
            // With an inverse time step of 1, getReactionForce returns the joint's impulse from
            // the last step. Above 200 the limb snaps, and ten bits spray from anchor A.
            if (joint != null && joint.getReactionForce(1).len() > 200) {
                createBits(world, joint.getAnchorA().x, joint.getAnchorA().y, 10);
                world.destroyJoint(joint);
                // Stepping i back keeps the joint that shifts into slot i from being skipped.
                joints.removeIndex(i--);
                profile.limbsLost++;
                limbSound = true;
            }
        }
    }

    public void checkForce(World world) {
        for (int i = 0; i < bodies.size; i++) {
            Body dollBod = bodies.get(i);
            if (dollBod.getJointList().size <= 0) {
                Filter f = new Filter();
                f.groupIndex = 1;
                dollBod.getFixtureList().first().setFilterData(f);
            }
        }

        for (int i = 0; i < joints.size; i++) {
            RevoluteJoint joint = joints.get(i);
            if (joint != null && joint.getReactionForce(1).len() > 200) {
                createBits(world, joint.getAnchorA().x, joint.getAnchorA().y, 10);
                world.destroyJoint(joint);
                joints.removeIndex(i--);
                profile.limbsLost++;
                limbSound = true;
            }
        }

        // The neck sits outside joints and needs a reaction over 500 to snap, which releases 20
        // bits. Setting it to null stops later passes from touching the destroyed joint.
        if (neck != null && neck.getReactionForce(1).len() > 500) {
            createBits(world, neck.getAnchorA().x, neck.getAnchorA().y, 20);
            world.destroyJoint(neck);
            neck = null;
            profile.limbsLost++;
            limbSound = true;
        }
    }

    /**
     * Each bit is a dynamic circle of radius 0.1 with friction 1 and the default collision filter,
     * so bits are not in the doll's no-collide group.
     */
    public void createBits(World world, float x, float y, int number) {
        for (int i = 0; i < number; i++) {
            CircleShape dolRound = new CircleShape();
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            FixtureDef dolDef = new FixtureDef();
            dolDef.density = 1f;

            dolRound.setRadius(0.1f);
            bodyDef.position.x = x;
            bodyDef.position.y = y;
            Body dollBod = world.createBody(bodyDef);
            dolDef.shape = dolRound;
            dolDef.friction = 1.0f;
            dollBod.createFixture(dolDef);
            dolRound.dispose();
            bits.add(dollBod);

            // Horizontal speed starts at -number and rises by 2 per bit; for number 10 it runs
            // -10, -8, ... 8. Vertical speed is random between 20 and 25.
            dollBod.setLinearVelocity(-number + (i * 2), (rand.nextFloat() * 5) + 20);
        }
    }

    public void destroy(World world) {
        // Removing at i without stepping back makes the for loop pass over the next body, so the
        // outer while repeats the pass until the list is empty. Box2D also destroys the joints
        // attached to each destroyed body.
        while (bodies.size > 0) {
            for (int i = 0; i < bodies.size; i++) {
                Body dollBod = bodies.get(i);
                if (dollBod != null) {
                    world.destroyBody(dollBod);
                    bodies.removeIndex(i);
                }
            }
        }

        while (bits.size > 0) {
            for (int i = 0; i < bits.size; i++) {
                Body dollBod = bits.get(i);
                if (dollBod != null) {
                    world.destroyBody(dollBod);
                    bits.removeIndex(i);
                }
            }
        }

        // Removes the light from its RayHandler after all bodies are gone.
        this.light.remove();
    }
}
