/*
 * Builds a rider-and-bicycle rig in a Box2D world and drives it each step. The constructor creates
 * five bike bodies, pins the doll's pelvis, lower arms and lower legs to them with joints, and
 * adds a cone light that starts switched off. update() couples the pedals to the left wheel, turns
 * the bike solid once the rider is far away, prunes broken joints, works out when spin is allowed,
 * handles bail-out, and raises sound flags. moveLeft/moveRight turn input into wheel impulses and
 * frame rotation, and destroy() tears the bodies down.
 */
package com.fensario.beanybiker.levels.biker;

import box2dLight.ConeLight;
import box2dLight.RayHandler;

import com.fensario.beanybiker.Profile;
import com.fensario.beanybiker.upgrades.Outfit;
import com.fensario.beanybiker.upgrades.Upgrade;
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
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.utils.Array;

public class Bike {

    public float speed;  // high number makes wheel spin faster
    /**
     * The five bike bodies. update() walks this list to change their collision filter, and
     * destroy() empties it.
     */
    public Array<Body> bodies = new Array<Body>();
    /**
     * Joints pinning the doll to the bike, in order seat, hands, feet. Entries are removed as they
     * are destroyed, so an empty list means the rider is fully detached; bailout() relies on this.
     */
    public Array<RevoluteJoint> dollJoins = new Array<RevoluteJoint>();
    public float spinSpeed;
    public float grip;
    /**
     * A bail-out request set from outside. While it is true, each update() calls bailout() again.
     */
    public boolean bailout=false;
    /**
     * Set once, on the update() that finds dollJoins empty. The renderer uses it to switch the
     * spine and head textures.
     */
    public boolean bailed=false;
    /**
     * Flips to true at most once, when update() moves the bike fixtures into collision group 1.
     */
    public boolean solid=false;
    public boolean leftTouch=false;
    public boolean rightTouch=false;
    /**
     * Recomputed on every update(). It gates the direct frame rotation in moveLeft/moveRight.
     */
    public boolean spin=false;
    private boolean armor=false;
    public boolean floating=false;
    /**
     * Armed while both wheels are off the ground and used up on the first contact after that.
     */
    private boolean playSound=true;
    /**
     * Raised here but never cleared in this class, as is bailSound.
     */
    public boolean wheelSound=false;
    public boolean bailSound=false;

    private Profile profile;
    public BikerRenderer renderer;

    public Body frame;
    public Body bars;
    public Body pedals;
    public Body leftWheel;
    public Body rightWheel;

    WeldJoint handle;
    RevoluteJoint pedal;
    RevoluteJoint leftAxis;
    RevoluteJoint rightAxis;
    RevoluteJoint seat;
    RevoluteJoint leftHand;
    RevoluteJoint rightHand;
    RevoluteJoint leftFoot;
    RevoluteJoint rightFoot;

    public ConeLight light;

    public Bike(World world, RayHandler rayHandler, Doll doll, float x, float y, Upgrade upgrade, Profile profile){
        this.profile = profile;
        speed = upgrade.getFrame().getSpeed();
        spinSpeed = upgrade.getFrame().getSpin();
        grip = upgrade.getWheel().getGrip();
        if (upgrade.contains(Outfit.ARMOR)){
            armor = true;
        }
        renderer = new BikerRenderer(this, doll, upgrade);
        PolygonShape frameShape = new PolygonShape();
        CircleShape circleShape = new CircleShape();
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        FixtureDef formDef = new FixtureDef();
        formDef.density=1;
        formDef.friction=1;
        // Fixtures that share a negative group index never collide in Box2D, so the frame, bars,
        // pedals and wheels can overlap without pushing each other apart.
        formDef.filter.groupIndex=-1;

        // create an object shape Frame
        frameShape.set(new Vector2[]{ new Vector2(-4, -2), new Vector2(-1, 1), new Vector2(3, 2),  new Vector2(4,-2)});

        // define the position of the object in the world
        bodyDef.position.x = x;
        bodyDef.position.y = y;

        // create the object body
        frame = world.createBody(bodyDef);

        // creates the fixture frame
        formDef.shape = frameShape;
        frame.createFixture(formDef);


        // define circle shape
        circleShape.setRadius(0.5f);

        // body bars
        bodyDef.position.x = x+3;
        bodyDef.position.y = y+2;
        bars = world.createBody(bodyDef);
        // fixture bars
        formDef.shape = circleShape;
        bars.createFixture(formDef);

        circleShape.setRadius(1f);
        // body pedals
        bodyDef.position.x = x;
        bodyDef.position.y = y-2;
        pedals = world.createBody(bodyDef);
        // fixture pedals
        formDef.shape = circleShape;
        pedals.createFixture(formDef);

        circleShape.setRadius(2);
        // bodyDef is reused, so only bodies created after this line get the damping. Of the bike
        // bodies, that means both wheels but not the frame, bars or pedals.
        bodyDef.angularDamping = 1;

        // body left Wheel
        bodyDef.position.x = x-4;
        bodyDef.position.y = y-2;
        leftWheel = world.createBody(bodyDef);
        // fixture left Wheel
        formDef.friction=grip;
        formDef.shape = circleShape;
        leftWheel.createFixture(formDef);

        // body right Wheel
        bodyDef.position.x = x+4;
        bodyDef.position.y = y-2;
        rightWheel = world.createBody(bodyDef);
        // fixture right Wheel
        formDef.shape = circleShape;
        rightWheel.createFixture(formDef);
        //dispose of shapes
        frameShape.dispose();
        circleShape.dispose();

        // now create joints

        // handle weld joint
        WeldJointDef handleDef = new WeldJointDef();
        // The weld fixes the bars rigidly to the frame. The hand joints and the light hang off the
        // bars.
        handleDef.initialize(frame, bars, bars.getPosition());
        handle = (WeldJoint)world.createJoint(handleDef);

        // pedals joint
        RevoluteJointDef pedalDef = new RevoluteJointDef();
        // One RevoluteJointDef is reused for every revolute joint. Each initialize() call resets
        // both bodies and the anchor, so each joint gets its own settings.
        pedalDef.initialize(frame, pedals, pedals.getPosition());
        pedal = (RevoluteJoint)world.createJoint(pedalDef);

        // left Wheel axis joint
        pedalDef.initialize(frame, leftWheel, leftWheel.getPosition());
        leftAxis = (RevoluteJoint)world.createJoint(pedalDef);

        // right Wheel axis joint
        pedalDef.initialize(frame, rightWheel, rightWheel.getPosition());
        rightAxis = (RevoluteJoint)world.createJoint(pedalDef);


        // doll seat joint
        doll.pelvis.setTransform(x-0.75f, y+1.25f, 0);
        pedalDef.initialize(frame, doll.pelvis, new Vector2(x-0.75f, y+1.25f));
        seat = (RevoluteJoint)world.createJoint(pedalDef);

        // doll hands joint
        doll.leftArmLower.setTransform(x+3, y+3, 0);
        doll.rightArmLower.setTransform(x+3, y+3, 0);
        pedalDef.initialize(bars, doll.leftArmLower, bars.getPosition());
        leftHand = (RevoluteJoint)world.createJoint(pedalDef);
        pedalDef.initialize(bars, doll.rightArmLower, bars.getPosition());
        rightHand = (RevoluteJoint)world.createJoint(pedalDef);

        // doll feet joint
        doll.leftLegLower.setTransform(x, y-0.25f, 0);
        doll.rightLegLower.setTransform(x, y-1.75f, 0);
        // The foot anchors at y-1.25 and y-2.75 sit 0.75 above and 0.75 below the pedals centre at
        // y-2, on opposite sides of the crank.
        pedalDef.initialize(pedals, doll.leftLegLower, new Vector2(x, y-1.25f));
        leftFoot = (RevoluteJoint)world.createJoint(pedalDef);
        pedalDef.initialize(pedals, doll.rightLegLower, new Vector2(x, y-2.75f));
        rightFoot = (RevoluteJoint)world.createJoint(pedalDef);

        dollJoins.add(seat);
        dollJoins.add(leftHand);
        dollJoins.add(rightHand);
        dollJoins.add(leftFoot);
        dollJoins.add(rightFoot);

        bodies.add(bars);
        bodies.add(frame);
        bodies.add(leftWheel);
        bodies.add(pedals);
        bodies.add(rightWheel);

        // Both elbows are limited to the range -1 to 0 radians while riding.
        doll.leftElbow.setLimits(-1, 0);
        doll.rightElbow.setLimits(-1, 0);

        // The light has 25 rays, reach 60, direction 0 degrees (along +x) and a 45-degree cone. It
        // is attached to the bars with an offset of 1 unit.
        light = new ConeLight(rayHandler, 25, Color.WHITE, 60, x + 1 , y, 0, 45);
        light.attachToBody(bars, 1, 0, 0);
        // Group -1 matches the bike fixtures, so the light's rays pass through the bike while it
        // is not solid.
        Filter filter = new Filter();
        filter.groupIndex = -1;
        light.setContactFilter(filter);
        light.setActive(false);



    }

    public void update(World world, Doll doll){

        // The pedals turn at half the left wheel's rate. For example, a wheel at -8 rad/s gives
        // pedals at -4 rad/s.
        pedals.setAngularVelocity(leftWheel.getAngularVelocity()/2);

        // bike becomes solid once the rider is far from the frame
        if(!solid){
            // After the spine is more than 10 units from the frame, each body's single fixture
            // moves to group 1. Box2D always lets fixtures in the same positive group collide, so
            // from then on the bike parts collide with each other.
            if(doll.spine.getPosition().sub(frame.getPosition()).len()>10){
                for (int i=0; i<bodies.size; i++){
                    Body body = bodies.get(i);
                    Filter filter = new Filter();
                    filter.groupIndex = 1;
                    body.getFixtureList().first().setFilterData(filter);
                }
                solid=true;
            }
        }
        // remove small bits
        if(doll.bits.size>30){
            world.destroyBody(doll.bits.first());
            doll.bits.removeIndex(0);
        }
        // remove broken joints
        for(int i=0; i<dollJoins.size; i++){
            RevoluteJoint joint = dollJoins.get(i);
            if(joint!=null){
                // If the doll part (body B) holds at most one joint, this seat, hand or foot joint
                // is the only thing still holding it, so the joint is destroyed too.
                if(joint.getBodyB().getJointList().size<=1){
                    world.destroyJoint(joint);
                    dollJoins.removeIndex(i);
                }
            }
        }

        // allow rotating the frame when airborne
        if (!leftTouch && !rightTouch){
            spin=true;
        }else{
            spin=false;
        }

        // allow for wheelie
        if (!leftTouch && rightTouch){
            spin=true;
        }

        // check for bail
        if(bailout){
            bailout(world, doll);
            // With armor, neither force check on the doll runs, whether or not a bail-out is
            // underway.
            if(!armor){ doll.checkForce(world); }
        }else{
            if(!armor){ doll.checkLowForce(world); }
        }

        // set distance traveled
        if(doll.spine.getLinearVelocity().x >.5f){
            profile.distTraveled += (doll.spine.getLinearVelocity().x/400);
        }

        // sounds

        if (!leftTouch && !rightTouch){
            playSound=true;
        } else if (playSound){
            wheelSound = true;
            playSound = false;
        }
        // stop sound if both wheels touch ground
        if (leftTouch && rightTouch){
            playSound=false;
        }

        // no sound below 1 speed
        if(frame.getLinearVelocity().len()<1){
            playSound=false;
        }

    }

    /**
     * A positive angular impulse turns the left wheel counter-clockwise in Box2D. When spin is
     * allowed, the frame's angular velocity is overwritten rather than added to. When floating, a
     * force of 1000 pushes the frame toward -x.
     */
    public void moveLeft(){
        leftWheel.applyAngularImpulse(speed, true);
        if(spin) frame.setAngularVelocity(-spinSpeed);
        if (floating)frame.applyForceToCenter(-1000, 0, true);
    }

    public void moveRight(){
        leftWheel.applyAngularImpulse(-speed, true);
        if(spin) frame.setAngularVelocity(spinSpeed);
        if (floating)frame.applyForceToCenter(1000, 0, true);
    }

    /**
     * The outer while repeats the passes until the list is empty. Destroying a body in Box2D also
     * destroys its joints, so the wheel, pedal and doll joints attached to these bodies go with
     * them.
     */
    public void destroy(World world){
        while (bodies.size>0){
            for (int i=0; i<bodies.size; i++){
                Body body = bodies.get(i);
                if(body!=null){
                    world.destroyBody(body);
                    bodies.removeIndex(i);
                }
            }
        }
        light.remove();
    }


    private void bailout(World world, Doll doll){
        // Every remaining doll joint is destroyed. The rider is launched only on the update that
        // finds the list empty after this loop.
        if (!bailed){
            for(int i=0; i<dollJoins.size; i++){
                RevoluteJoint joint = dollJoins.get(i);
                if(joint!=null){
                    world.destroyJoint(joint);
                    dollJoins.removeIndex(i);
                }
            }
            if (dollJoins.size<=0){
                // The spine is thrown along the head-minus-frame offset times 25. For example, an
                // offset of (1, 2) gives a velocity of (25, 50).
                doll.spine.setLinearVelocity(doll.head.getPosition().sub(frame.getPosition()).scl(25));
                bailed=true;
                profile.totalFails++;
                bailSound=true;
            }
        }
    }


}
