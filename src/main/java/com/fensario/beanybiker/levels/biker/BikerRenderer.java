/*
 * Draws the rider and bike with a SpriteBatch, reading positions and angles straight from the
 * Box2D bodies of a Bike and its Doll. Sprites are layered by draw order: beans, then the left
 * limbs, the bike, pelvis, spine, head, and last the right limbs on top. Each sprite is centred on
 * its body by subtracting half its size and rotated about its origin by the body angle in degrees.
 * Limbs switch to an alternate texture set when a body has lost joints, and the spine and head
 * switch once the bike reports bailed.
 */
package com.fensario.beanybiker.levels.biker;

import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.upgrades.Upgrade;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;

public class BikerRenderer {

    private Bike bike;
    private Doll doll;
    private BikerTexture tex;

    public BikerRenderer(Bike b, Doll d, Upgrade upgrade) {
        bike=b;
        doll=d;
        tex = new BikerTexture(upgrade);
    }

    /**
     * Only renderDoll is called here. It draws the bike itself, partway through, so that the bike
     * lands between the rider's left and right sides.
     */
    public void render(SpriteBatch batch){

        renderDoll(batch);
    }

    private void renderBike(SpriteBatch batch){
        // The wheel sprite is 4.4 wide against the physics circle's 4-unit diameter. It is centred
        // by subtracting 2.2 and spun by the wheel angle.
        batch.draw(tex.bikeWheel, bike.leftWheel.getPosition().x -2.2f, bike.leftWheel.getPosition().y -2.2f , 2.2f, 2.2f, 4.4f, 4.4f, 1f, 1f, (float) Math.toDegrees(bike.leftWheel.getAngle()));
        batch.draw(tex.bikeWheel, bike.rightWheel.getPosition().x -2.2f, bike.rightWheel.getPosition().y -2.2f , 2.2f, 2.2f, 4.4f, 4.4f, 1f, 1f, (float) Math.toDegrees(bike.rightWheel.getAngle()));
        // This pedal sits on a radius-1 circle around the crank, at the crank angle plus 1.5
        // radians, and is rotated with the frame rather than the crank. At crank angle 0 its
        // offset is about (0.07, 1.0).
        batch.draw(Art.pedal, (float) (bike.pedals.getPosition().x+(Math.cos(bike.pedals.getAngle()+1.5f)*1))-.75f , (float) (bike.pedals.getPosition().y+(Math.sin(bike.pedals.getAngle()+1.5f)*1))-.5f , .75f, .5f, 1.5f, 1f, 1f, 1f, (float) Math.toDegrees(bike.frame.getAngle()));
        // pedals2 is drawn before the frame, so it appears behind it, while pedals1 below is drawn
        // after the frame and appears in front.
        batch.draw(Art.pedals2 , bike.pedals.getPosition().x -1.25f, bike.pedals.getPosition().y -1.25f , 1.25f, 1.25f, 2.5f, 2.5f, 1f, 1f, (float) Math.toDegrees(bike.pedals.getAngle()));
        batch.draw(tex.bikeFrame, bike.frame.getPosition().x -5, bike.frame.getPosition().y -2.5f , 5, 2.5f, 10 , 5, 1f, 1f, (float) Math.toDegrees(bike.frame.getAngle()));
        batch.draw(Art.pedals1 , bike.pedals.getPosition().x -1.25f, bike.pedals.getPosition().y -1.25f , 1.25f, 1.25f, 2.5f, 2.5f, 1f, 1f, (float) Math.toDegrees(bike.pedals.getAngle()));
        // The second pedal uses the crank angle minus 1.5 radians. It is drawn after the frame, so
        // it covers the frame, while the first pedal is covered by it.
        batch.draw(Art.pedal, (float) (bike.pedals.getPosition().x+(Math.cos(bike.pedals.getAngle()-1.5f)*1))-.75f , (float) (bike.pedals.getPosition().y+(Math.sin(bike.pedals.getAngle()-1.5f)*1))-.5f , .75f, .5f, 1.5f, 1f, 1f, 1f, (float) Math.toDegrees(bike.frame.getAngle()));
    }

    private void renderDoll(SpriteBatch batch){
        // Each bean bit is drawn as a 0.3-unit square centred on its body.
        for (int i=0; i<doll.bits.size; i++){
            Body body = doll.bits.get(i);
            batch.draw(Art.bean, body.getPosition().x -.15f, body.getPosition().y -.15f , .15f, .15f, .3f, .3f, 1f, 1f, (float) Math.toDegrees(body.getAngle()));
        }

        //left arm
        if(doll.leftArm.getJointList().size<2){
            batch.draw(tex.armUpH, doll.leftArm.getPosition().x -.5f, doll.leftArm.getPosition().y -1.5f , .5f, 1.5f, 1f, 2.5f, 1f, 1f, (float) Math.toDegrees(doll.leftArm.getAngle()));
            batch.draw(tex.armLowH , doll.leftArmLower.getPosition().x -.5f, doll.leftArmLower.getPosition().y -1.2f , .5f, 1.2f, 1f, 2.2f, 1f, 1f, (float) Math.toDegrees(doll.leftArmLower.getAngle()));
        }else{
            batch.draw(tex.armUp, doll.leftArm.getPosition().x -.5f, doll.leftArm.getPosition().y -1.5f , .5f, 1.5f, 1f, 2.5f, 1f, 1f, (float) Math.toDegrees(doll.leftArm.getAngle()));
            batch.draw(tex.armLow , doll.leftArmLower.getPosition().x -.5f, doll.leftArmLower.getPosition().y -1.2f , .5f, 1.2f, 1f, 2.2f, 1f, 1f, (float) Math.toDegrees(doll.leftArmLower.getAngle()));
        }

        if(doll.leftLeg.getJointList().size<2){
            // The leg origin is 1.6 up a sprite 2.5 tall, not its centre, so the sprite rotates
            // about that point.
            batch.draw(tex.legUpH, doll.leftLeg.getPosition().x -1.0f, doll.leftLeg.getPosition().y -1.6f , 1.0f, 1.6f, 2.0f, 2.5f, 1f, 1f, (float) Math.toDegrees(doll.leftLeg.getAngle()));
            batch.draw(tex.legLowH, doll.leftLegLower.getPosition().x -1.0f, doll.leftLegLower.getPosition().y -1.2f , 1.0f, 1.2f, 2.0f, 2.2f, 1f, 1f, (float) Math.toDegrees(doll.leftLegLower.getAngle()));
        }else{
            batch.draw(tex.legUp, doll.leftLeg.getPosition().x -1.0f, doll.leftLeg.getPosition().y -1.6f , 1.0f, 1.6f, 2.0f, 2.5f, 1f, 1f, (float) Math.toDegrees(doll.leftLeg.getAngle()));
            batch.draw(tex.legLow, doll.leftLegLower.getPosition().x -1.0f, doll.leftLegLower.getPosition().y -1.2f , 1.0f, 1.2f, 2.0f, 2.2f, 1f, 1f, (float) Math.toDegrees(doll.leftLegLower.getAngle()));
        }

        // render the bike
        renderBike(batch);

        // The detached pelvis sprite is 3x3, while the attached one is 2x2. Both are centred on
        // the body.
        if(doll.pelvis.getJointList().size<2){
            batch.draw(tex.pelvisH, doll.pelvis.getPosition().x -1.5f, doll.pelvis.getPosition().y -1.5f , 1.5f, 1.5f, 3f, 3f, 1f, 1f, (float) Math.toDegrees(doll.pelvis.getAngle()));
        }else{
            batch.draw(tex.pelvis, doll.pelvis.getPosition().x -1.0f, doll.pelvis.getPosition().y -1.0f , 1.0f, 1.0f, 2f, 2f, 1f, 1f, (float) Math.toDegrees(doll.pelvis.getAngle()));
        }

        // The spine and head choose their texture from bike.bailed rather than from joint counts.
        if(bike.bailed){
            batch.draw(tex.spineH, doll.spine.getPosition().x -1.5f, doll.spine.getPosition().y -2f , 1.5f, 2f, 3f, 4f, 1f, 1f, (float) Math.toDegrees(doll.spine.getAngle()));
        }else{
            batch.draw(tex.spine, doll.spine.getPosition().x -1.5f, doll.spine.getPosition().y -2f , 1.5f, 2f, 3f, 4f, 1f, 1f, (float) Math.toDegrees(doll.spine.getAngle()));
        }

        if(bike.bailed){
            batch.draw(tex.headH, doll.head.getPosition().x -1.5f, doll.head.getPosition().y -1.5f , 1.5f, 1.5f, 3, 3, 1f, 1f, (float) Math.toDegrees(doll.head.getAngle()));
        }else{
            batch.draw(tex.head, doll.head.getPosition().x -1.5f, doll.head.getPosition().y -1.5f , 1.5f, 1.5f, 3, 3, 1f, 1f, (float) Math.toDegrees(doll.head.getAngle()));
        }

        // The right leg and right arm come after the bike and torso, so they are drawn over them.
        if(doll.rightLeg.getJointList().size<2){
            batch.draw(tex.legUpH, doll.rightLeg.getPosition().x -1.0f, doll.rightLeg.getPosition().y -1.6f , 1.0f, 1.6f, 2.0f, 2.5f, 1f, 1f, (float) Math.toDegrees(doll.rightLeg.getAngle()));
            batch.draw(tex.legLowH, doll.rightLegLower.getPosition().x -1.0f, doll.rightLegLower.getPosition().y -1.2f , 1.0f, 1.2f, 2.0f, 2.2f, 1f, 1f, (float) Math.toDegrees(doll.rightLegLower.getAngle()));
        }else{
            batch.draw(tex.legUp, doll.rightLeg.getPosition().x -1.0f, doll.rightLeg.getPosition().y -1.6f , 1.0f, 1.6f, 2.0f, 2.5f, 1f, 1f, (float) Math.toDegrees(doll.rightLeg.getAngle()));
            batch.draw(tex.legLow, doll.rightLegLower.getPosition().x -1.0f, doll.rightLegLower.getPosition().y -1.2f , 1.0f, 1.2f, 2.0f, 2.2f, 1f, 1f, (float) Math.toDegrees(doll.rightLegLower.getAngle()));
        }

        if(doll.rightArm.getJointList().size<2){
            batch.draw(tex.armUpH, doll.rightArm.getPosition().x -.5f, doll.rightArm.getPosition().y -1.5f , .5f, 1.5f, 1f, 2.5f, 1f, 1f, (float) Math.toDegrees(doll.rightArm.getAngle()));
            batch.draw(tex.armLowH , doll.rightArmLower.getPosition().x -.5f, doll.rightArmLower.getPosition().y -1.2f , .5f, 1.2f, 1f, 2.2f, 1f, 1f, (float) Math.toDegrees(doll.rightArmLower.getAngle()));
        }else{
            batch.draw(tex.armUp, doll.rightArm.getPosition().x -.5f, doll.rightArm.getPosition().y -1.5f , .5f, 1.5f, 1f, 2.5f, 1f, 1f, (float) Math.toDegrees(doll.rightArm.getAngle()));
            batch.draw(tex.armLow , doll.rightArmLower.getPosition().x -.5f, doll.rightArmLower.getPosition().y -1.2f , .5f, 1.2f, 1f, 2.2f, 1f, 1f, (float) Math.toDegrees(doll.rightArmLower.getAngle()));
        }




    }
}
