/*
 * Draws one frame of a Box2D level with libGDX and keeps the camera following the rider. render()
 * updates the camera and shares its combined matrix with the sprite batch, polygon batch,
 * immediate-mode strip renderer and light handler. It then paints back to front: a single
 * SpriteBatch pass covers the background, flags, biker, powers, objects, slopes and particles.
 * Surfaces, mods, roofs, grounds and the finish each open their own batch or strip, and the lights
 * are drawn last. Most passes skip bodies or vertices outside a window of half-width rax and
 * half-height ray around the camera. controlCamera() is meant to run beside render() to move the
 * camera, change its zoom and move the background with it.
 */
package com.fensario.beanybiker.levels;

import com.fensario.beanybiker.assets.Art;
import com.fensario.beanybiker.levels.objects.Box;
import com.fensario.beanybiker.levels.objects.Finish;
import com.fensario.beanybiker.levels.objects.Light;
import com.fensario.beanybiker.levels.objects.Mod;
import com.fensario.beanybiker.levels.objects.Platform;
import com.fensario.beanybiker.levels.objects.Power;
import com.fensario.beanybiker.levels.objects.Slope;
import com.fensario.beanybiker.levels.objects.Spinner;
import com.fensario.beanybiker.levels.objects.Start;
import com.fensario.beanybiker.levels.objects.Step;
import com.fensario.beanybiker.levels.objects.Swing;
import com.fensario.beanybiker.levels.objects.Wave;
import com.fensario.beanybiker.services.MultipleVirtualViewportBuilder;
import com.fensario.beanybiker.services.OrthographicCameraWithVirtualViewport;
import com.fensario.beanybiker.services.VirtualViewport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;

public class LevelRenderer {
	
	public float initialScale = 1.0f;
	
	public float ratio = 1.5f;
	
	/**
	 * Half-width of the culling window. With the camera at its start point (24,40), x must lie
	 * strictly between -86 and 134.
	 */
	public float rax = 110.0f;
	/**
	 * Half-height of the culling window. With the camera at (24,40), y must lie strictly between
	 * -30 and 110.
	 */
	public float ray = 70.0f;
	
	private Level level;
	
	/**
	 * Public so the bike's own renderer can draw into it during the main pass.
	 */
	public SpriteBatch batch;
	public PolygonSpriteBatch polyBatch;
	
	
	private MultipleVirtualViewportBuilder multipleVirtualViewportBuilder;
	
	public OrthographicCameraWithVirtualViewport camera;
	
	public Background bg;
	
	
	private Box2DDebugRenderer debugRenderer;
	
	public ShapeRenderer shapeRend;
	
	/**
	 * Shared immediate-mode renderer for every textured triangle strip (surfaces, grounds, roofs,
	 * water). It is built without normals, with per-vertex colour and with one set of texture
	 * coordinates.
	 */
	private ImmediateModeRenderer20 gl20;
	
	
	public LevelRenderer(Level l)
	{
		level = l;
		
		batch = new SpriteBatch();
		polyBatch = new PolygonSpriteBatch();
		
		multipleVirtualViewportBuilder = new MultipleVirtualViewportBuilder(80.0f, 48.0f, 86.0f, 60.0f);
		
		// Picks a virtual viewport for the current screen size; the camera is built around it.
		VirtualViewport virtualViewport = multipleVirtualViewportBuilder.getVirtualViewport(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		camera = new OrthographicCameraWithVirtualViewport(virtualViewport);
		
		camera.position.set(24.0f,40.0f,0);
		
		// The background starts at the camera's initial position so both begin in step.
		bg = new Background(camera.position.x, camera.position.y);
		
		debugRenderer = new Box2DDebugRenderer();

		shapeRend = new ShapeRenderer();
		
	    gl20 = new ImmediateModeRenderer20(false, true, 1);
		
	}
	
	public void resize(int width, int height)
	{
		// The size is read from Gdx.graphics, not from the width and height parameters.
		VirtualViewport virtualViewport = multipleVirtualViewportBuilder.getVirtualViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.setVirtualViewport(virtualViewport);
		// Applies the new viewport to the camera's projection; without this the old aspect would
		// remain until something else updates it.
		camera.updateViewport();
	}
	
	public void render(float delta)
	{
		// The camera must be updated before its combined matrix is handed to the light handler and
		// batches below, or they would draw with last frame's view.
		camera.update();
		
		level.rayHandler.setCombinedMatrix(camera);
		
		polyBatch.setProjectionMatrix(camera.combined);
		
		batch.setProjectionMatrix(camera.combined);
		             
		// Everything from here to batch.end() shares one SpriteBatch pass, and calls draw in
		// painter's order, so later items cover earlier ones.
		batch.begin();
		
        //draw background
		bg.renderBackground(0, batch, level.dimLevel);
	
		//draw start and checkpoint flags
		renderFlags();
		
		//draw rider and bike
		renderBiker();
		

		renderPowers();
		
		
		
		//draw box/joined platforms
		renderObjects();
		
		
		//draw slopes
		renderSlopes();
		
		
		
		//draw particles
		drawParticles();
		
		// The batch must be ended here: the strip renderer and the passes below that call
		// batch.begin() themselves cannot start while this pass is still open.
		batch.end();
		
		// Surfaces are drawn over the sprite pass, and mods, roofs, grounds and the finish go on
		// top in that order.
		renderSurface();
		
		//draw mods - water, wind
		renderMods();
		
						 
		//draw roof
		renderRoofs();
		
		
		//draw ground
		renderGrounds();
		
		// renderFinish opens and closes its own batch pass.
		renderFinish();
		
		//lights
		level.rayHandler.render();
	}
	
	/**
	 * Moves the camera toward the rider's spine body, then eases zoom by speed and moves the
	 * background to match.
	 */
	public void controlCamera()
	{
		float bx = level.doll.spine.getPosition().x;
		float by = level.doll.spine.getPosition().y;
		
		// The two x checks keep camera.x between bx+20 and bx+30. Example: camera.x 100, bx 85:
		// the left test (85 < 70) fails, the right test (85 > 80) passes, so camera.x becomes 105.
		if(bx < camera.position.x - (30.0f * 1.0f) )
		{
			//add to left
			camera.position.set((30.0f *1.0f) + bx, camera.position.y, 0);
		}
		if(bx > camera.position.x - (20.0f * 1.0f) )
		{
			//add to right
			camera.position.set(bx + (20.0f * 1.0f), camera.position.y, 0);
		}
		
		//down low
		if(by < camera.position.y - (10.0f * 1.0f))
		{
			// Together with the check below, this keeps the rider within 10 units of the camera's
			// y, moving the camera only when that band is left.
			camera.position.set(camera.position.x, (10.0f * 1.0f) + by,0);
		}
		
		//up high
		if(by > camera.position.y + (10.0f * 1.0f))
		{
			camera.position.set(camera.position.x, by - (10.0f * 1.0f),0);
		}
		
		
		// Zoom grows by 0.005 per call above speed 20 and shrinks by 0.005 otherwise. Going from
		// 1.0 to the 2.0 cap takes 200 calls.
		if(level.doll.spine.getLinearVelocity().len() > 20.0f)
		{
			camera.zoom += 0.005;
		}else{
			 camera.zoom -= 0.005;
		}
		
		 // Zoom is clamped to the range 1.0 to 2.0 after each step.
		 if(camera.zoom > 2.0f) 
		 { 
			 camera.zoom = 2.0f; 
		 }
		 if(camera.zoom < 1.0f) 
		 { 
			 camera.zoom = 1.0f;
		 }
		
		//update background 
		bg.move(camera.position.x, camera.position.y);
	}
	
	/**
	 * Draws each slope in the window as a 12x8 sprite centred on its body and turned with the
	 * body's angle.
	 */
	private void renderSlopes()
	{
		for (int i = 0; i < level.slopes.size; i++)
		{
			Slope slope = level.slopes.get(i);
			
			Vector2 pos = slope.body.getPosition();
		    
		    if(pos.x > camera.position.x - (rax) && pos.x < camera.position.x + (rax)){
		    	if(pos.y > camera.position.y - (ray) && pos.y < camera.position.y + (ray)){
		            
		    		float x = slope.body.getPosition().x;
		    		float y = slope.body.getPosition().y;
		    		
		    		if(slope.type == Slope.LEFT)
		    		{	
		    			// Origin (6,4) is the sprite centre, so rotation happens about the body
		    			// position. RIGHT uses x scale -1 to mirror the same art around that
		    			// centre.
		    			batch.draw(Art.slope, x - 6.0f, y - 4.0f, 6.0f, 4.0f, 12.0f, 8.0f, 1f, 1f, (float) Math.toDegrees(slope.body.getAngle())); 
		    		}else if(slope.type == Slope.RIGHT){
		    			batch.draw(Art.slope, x - 6.0f, y - 4.0f, 6.0f, 4.0f, 12.0f, 8.0f, -1f, 1f, (float) Math.toDegrees(slope.body.getAngle()));
		    		}else if(slope.type == Slope.BOX){
		    			// BOX slopes use their own art and the same mirrored scale as RIGHT.
		    			batch.draw(Art.slopeBox, x - 6.0f, y - 4.0f, 6.0f, 4.0f, 12.0f, 8.0f, -1f, 1f, (float) Math.toDegrees(slope.body.getAngle()));
		    		}
		    			
		    	}
		    }
		}
	}
	
	/**
	 * Draws boxes, swings, pegs, spinners, steps, platforms and lights. Each sprite is placed
	 * relative to its body position and turned by the body angle converted from radians to
	 * degrees.
	 */
	private void renderObjects()
	{
		// boxes
		for (int i = 0; i < level.boxes.size; i++)
		{
			Box obj = level.boxes.get(i);
		    
		    Vector2 pos = obj.body.getPosition();
		    
		    if(pos.x > camera.position.x - (rax) && pos.x < camera.position.x + (rax)){
		    	if(pos.y > camera.position.y - (ray) && pos.y < camera.position.y + (ray)){
		            
		    		
		    		// Each box type has its own size. In most types the sprite is centred on the
		    		// body, with the origin at the sprite centre so it rotates in place. Cracked
		    		// variants swap only the texture.
		    		if(obj.type == Box.BOX)
		    		{	
					  batch.draw(Art.box , obj.body.getPosition().x - 2.0f, obj.body.getPosition().y - 2.0f , 2.0f,2.0f, 4f , 4f,1,1,(float) Math.toDegrees(obj.body.getAngle()));
					}else if(obj.type == Box.HEAVY){
						batch.draw(Art.boxHeavy , obj.body.getPosition().x - 6.0f, obj.body.getPosition().y - 4.0f , 6.0f,4.0f, 12f , 8f,1,1,(float) Math.toDegrees(obj.body.getAngle()));
					}else if(obj.type == Box.LONG){
						if(obj.crack == true)
						{
							batch.draw(Art.boxLongCrack , obj.body.getPosition().x - 6.0f, obj.body.getPosition().y - 1.0f , 6.0f,1.0f, 12f , 2f,1,1,(float) Math.toDegrees(obj.body.getAngle()));
						}else{
							batch.draw(Art.boxLong , obj.body.getPosition().x - 6.0f, obj.body.getPosition().y - 1.0f , 6.0f,1.0f, 12f , 2f,1,1,(float) Math.toDegrees(obj.body.getAngle()));
						}
					}else if(obj.type == Box.BIG){
						if(obj.crack == true)
						{
							batch.draw(Art.slopeBoxCrack , obj.body.getPosition().x - 6.0f, obj.body.getPosition().y - 4.0f , 6.0f,4.0f, 12f , 8f,1,1,(float) Math.toDegrees(obj.body.getAngle()));
						}else{
							batch.draw(Art.slopeBox , obj.body.getPosition().x - 6.0f, obj.body.getPosition().y - 4.0f , 6.0f,4.0f, 12f , 8f,1,1,(float) Math.toDegrees(obj.body.getAngle()));
						}
					}else if(obj.type == Box.LONGER){
						if(obj.crack == true)
						{
							batch.draw(Art.boxLgrCrack , obj.body.getPosition().x - 12.0f, obj.body.getPosition().y - 1.0f , 12.0f,1.0f, 24f , 2f,1,1,(float) Math.toDegrees(obj.body.getAngle()));
						}else{
							batch.draw(Art.boxLgr , obj.body.getPosition().x - 12.0f, obj.body.getPosition().y - 1.0f , 12.0f,1.0f, 24f , 2f,1,1,(float) Math.toDegrees(obj.body.getAngle()));
						}
					}else if(obj.type == Box.BOMB){
						// BOMB reuses the plain box art at the same 4x4 size.
						batch.draw(Art.box , obj.body.getPosition().x - 2.0f, obj.body.getPosition().y - 2.0f , 2.0f,2.0f, 4f , 4f,1,1,(float) Math.toDegrees(obj.body.getAngle()));
					}else if(obj.type == Box.BOAT){
						// The boat is 28x12 with its origin 10 units above its bottom edge. The
						// sprite spans from y-10 to y+2 and pivots on the body position.
						batch.draw(Art.boat , obj.body.getPosition().x - 14.0f, obj.body.getPosition().y - 10.0f , 14.0f,10.0f, 28f , 12f,1,1,(float) Math.toDegrees(obj.body.getAngle()));
					}else if(obj.type == Box.ROUND){
						batch.draw(Art.barrel , obj.body.getPosition().x - 8.0f, obj.body.getPosition().y - 8.0f , 8.0f,8.0f, 16f , 16f,1,1,(float) Math.toDegrees(obj.body.getAngle()));
					}else if(obj.type == Box.SMALLRD){
						batch.draw(Art.barrel , obj.body.getPosition().x - 4.0f, obj.body.getPosition().y - 4.0f , 4.0f,4.0f, 8f , 8f,1,1,(float) Math.toDegrees(obj.body.getAngle()));
					}
					
		    	}
		    	
		    }
		    
		    
		}

		for (int i = 0; i < level.swings.size; i++)
		{
			Swing obj = level.swings.get(i);
		    
		    Vector2 pos = obj.body.getPosition();
		    
		    // Swings get a window widened by 40 in x and 30 in y, because their 40-long plank can
		    // reach well beyond the body position.
		    if(pos.x > camera.position.x - (rax + 40.0f) && pos.x < camera.position.x + (rax + 40.0f)){
		    	if(pos.y > camera.position.y - (ray + 30.0f) && pos.y < camera.position.y + (ray + 30.0f)){
		            
		    		
		    		if(obj.type == Swing.BRIDGE)
		    		{	
					  // The plank is three draws sharing origin (20,1), the plank centre: a 1x2
					  // end cap, a 38x2 middle starting 1 unit in, and the same cap with x scale
					  // -1. Mirroring the cap about x offset 20 moves it from local 0..1 to
					  // 39..40, the far end. BRIDGE adds 90 degrees so the plank stands upright.
					  batch.draw(Art.platformEnd, obj.flat.getPosition().x - 20.0f, obj.flat.getPosition().y - 1.0f , 20.0f, 1.0f,1,2,1,1,(float) Math.toDegrees(obj.flat.getAngle()) + 90.0f);
					  batch.draw(Art.platform, obj.flat.getPosition().x + 1.0f - 20.0f, obj.flat.getPosition().y - 1.0f, 19f,1f,38f,2f,1,1,(float) Math.toDegrees(obj.flat.getAngle()) + 90.0f);
					  batch.draw(Art.platformEnd, obj.flat.getPosition().x - 20.0f, obj.flat.getPosition().y - 1.0f , 20.0f, 1.0f,1,2,-1,1,(float) Math.toDegrees(obj.flat.getAngle()) + 90.0f);
					 
					  // The base is drawn unrotated as an 8x8 square centred on the anchor body.
					  batch.draw(Art.bridgeBase, obj.body.getPosition().x - 4.0f, obj.body.getPosition().y - 4.0f,8.0f, 8.0f);
					}else if(obj.type == Swing.SEESAW){
						
						  batch.draw(Art.platformEnd, obj.flat.getPosition().x - 20.0f, obj.flat.getPosition().y - 1.0f , 20.0f, 1.0f,1,2,1,1,(float) Math.toDegrees(obj.flat.getAngle()));
						  batch.draw(Art.platform, obj.flat.getPosition().x + 1.0f - 20.0f, obj.flat.getPosition().y - 1.0f, 19f,1f,38f,2f,1,1,(float) Math.toDegrees(obj.flat.getAngle()));
						  batch.draw(Art.platformEnd, obj.flat.getPosition().x - 20.0f, obj.flat.getPosition().y - 1.0f , 20.0f, 1.0f,1,2,-1,1,(float) Math.toDegrees(obj.flat.getAngle()));
						  
						
						  batch.draw(Art.bridgeBase, obj.body.getPosition().x - 4.0f, obj.body.getPosition().y - 4.0f,8.0f, 8.0f);
						  
						
					}else if(obj.type == Swing.DANGLE){
						
						  // DANGLE also adds 90 degrees to the plank angle, like BRIDGE.
						  batch.draw(Art.platformEnd, obj.flat.getPosition().x - 20.0f, obj.flat.getPosition().y - 1.0f , 20.0f, 1.0f,1,2,1,1,(float) Math.toDegrees(obj.flat.getAngle()) + 90.0f);
						  batch.draw(Art.platform, obj.flat.getPosition().x + 1.0f - 20.0f, obj.flat.getPosition().y - 1.0f, 19f,1f,38f,2f,1,1,(float) Math.toDegrees(obj.flat.getAngle()) + 90.0f);
						  batch.draw(Art.platformEnd, obj.flat.getPosition().x - 20.0f, obj.flat.getPosition().y - 1.0f , 20.0f, 1.0f,1,2,-1,1,(float) Math.toDegrees(obj.flat.getAngle()) + 90.0f);
						 
						  // A negative height starting at y+4 draws the base flipped vertically
						  // over the same 8x8 square.
						  batch.draw(Art.bridgeBase, obj.body.getPosition().x - 4.0f, obj.body.getPosition().y + 4.0f, 8.0f,-8.0f);
						}
					
		    	}
		    	
		    }
		    
		    
		}
		
		for (int i = 0; i < level.pegs.size; i++)
		{
			Body obj = level.pegs.get(i).body;
		    
		    Vector2 pos = obj.getPosition();
		    
		    if(pos.x > camera.position.x - (rax) && pos.x < camera.position.x + (rax)){
		    	if(pos.y > camera.position.y - (ray) && pos.y < camera.position.y + (ray)){
		            
		    		// The peg sprite is sized from the first fixture's shape radius. A radius of
		    		// 1.5 gives a 3x3 square from x-1.5, y-1.5.
		    		float radius = obj.getFixtureList().first().getShape().getRadius();
		    		batch.draw(Art.peg, obj.getPosition().x - radius, obj.getPosition().y - radius, (radius*2.0f), radius*2.0f);
		    			
		    	}
		    	
		    }
		}
		
		for (int i = 0; i < level.spinners.size; i++)
		{
			Spinner obj = level.spinners.get(i);
		    
		    Vector2 pos = obj.body.getPosition();
		    
		    if(pos.x > camera.position.x - (rax) && pos.x < camera.position.x + (rax)){
		    	if(pos.y > camera.position.y - (ray) && pos.y < camera.position.y + (ray)){
		            
		    		
		    		// Spinners are drawn at the blade body's position and angle, not the hub
		    		// body's, so the sprite turns with the blade.
		    		if(obj.type == Spinner.FLAT)
		    		{	
					  batch.draw(Art.spinFlat , obj.blade.getPosition().x - 12.0f, obj.blade.getPosition().y - 1.5f, 12.0f, 1.5f,24,3,1,1,(float) Math.toDegrees(obj.blade.getAngle()));
					}else if(obj.type == Spinner.COGLEFT || obj.type == Spinner.COGRIGHT){
						
						// Both cog directions share one 20x20 sprite centred on the blade.
						batch.draw(Art.cog , obj.blade.getPosition().x - 10.0f, obj.blade.getPosition().y - 10.0f, 10.0f, 10.0f,20,20,1,1,(float) Math.toDegrees(obj.blade.getAngle()));
					    
					}else if(obj.type == Spinner.CROSS){
						
						batch.draw(Art.spinX , obj.blade.getPosition().x - 14.0f, obj.blade.getPosition().y - 14.0f, 14.0f, 14.0f,28,28,1,1,(float) Math.toDegrees(obj.blade.getAngle()));
					    
					}
					
		    	}
		    	
		    }
		    
		    
		}
		
		for (int i = 0; i < level.steps.size; i++)
		{
			Step obj = level.steps.get(i);
		    
		    Vector2 pos = obj.body.getPosition();
		    
		    if(pos.x > camera.position.x - (rax) && pos.x < camera.position.x + (rax)){
		    	if(pos.y > camera.position.y - (ray) && pos.y < camera.position.y + (ray)){
		            
		    		// Forty 5x5 background tiles run leftward from x-3 in steps of 5. j=0 starts
		    		// at x-3 and j=39 at x-198.
		    		for(int j = 0; j < 40; j++)
		    		{
		    			batch.draw(Art.stepBG, obj.body.getPosition().x - 3.0f - (j*5), obj.body.getPosition().y - 4.0f, 5.0f, 5.0f);
		    		}
		    		
		    		// Two 8x5 step sprites sit side by side, from x-12 and from x-4. Each rotates
		    		// about the point (4,1) within its sprite.
		    		batch.draw(Art.step2, obj.body.getPosition().x - 12.0f, obj.body.getPosition().y - 4.0f, 4.0f, 1.0f,8,5,1,1,(float) Math.toDegrees(obj.body.getAngle()));
		    		batch.draw(Art.step, obj.body.getPosition().x - 4.0f, obj.body.getPosition().y - 4.0f, 4.0f, 1.0f,8,5,1,1,(float) Math.toDegrees(obj.body.getAngle()));
		    			
		    	}
		    	
		    }
		    
		    
		}
		
		for (int i = 0; i < level.plats.size; i++)
		{
			Platform obj = level.plats.get(i);
		 	    
		    Vector2 pos = obj.body.getPosition();
		    
		    if(pos.x > camera.position.x - (rax) && pos.x < camera.position.x + (rax)){
		    	if(pos.y > camera.position.y - (ray) && pos.y < camera.position.y + (ray)){
		            
		    		// Same three-part plank as the swings, sized from obj.length with origin at
		    		// length/2. For length 20: the cap starts at x-10, the middle runs from x-9
		    		// with width 18, and the mirrored cap lands at x+9..x+10.
		    		batch.draw(Art.platformEnd, obj.body.getPosition().x - (obj.length/2), obj.body.getPosition().y - 1.0f, obj.length/2, 1.0f,1,2,1,1,(float) Math.toDegrees(obj.body.getAngle()));
					batch.draw(Art.platform, obj.body.getPosition().x + 1.0f - (obj.length/2), obj.body.getPosition().y - 1.0f, (obj.length/2)-1,1f,obj.length-2,2f,1,1,(float) Math.toDegrees(obj.body.getAngle()));
					batch.draw(Art.platformEnd, obj.body.getPosition().x - (obj.length/2), obj.body.getPosition().y - 1.0f, obj.length/2, 1.0f,1,2,-1,1,(float) Math.toDegrees(obj.body.getAngle()));
		    			
		    	}
		    	
		    }
		    
		    
		    
		}
		
        
		for (int i = 0; i < level.lights.size; i++)
		{
			Light obj = level.lights.get(i);
		   
		    Vector2 pos = obj.body.getPosition();
		    
		    if(pos.x > camera.position.x - (rax) && pos.x < camera.position.x + (rax)){
		    	if(pos.y > camera.position.y - (ray) && pos.y < camera.position.y + (ray)){
		           
		    		// Only SPOT and ACTIVE lights get a 4x4 sprite; other light types draw nothing
		    		// here.
		    		if(obj.type == Light.SPOT || obj.type == Light.ACTIVE)
		    		{	
					  batch.draw(Art.spotLight , obj.body.getPosition().x - 2.0f, obj.body.getPosition().y - 2.0f , 2.0f,2.0f, 4f , 4f,1,1,(float) Math.toDegrees(obj.body.getAngle()));
					}
					
		    	}
		    	
		    }
		    
		    
		}
	}

	private void renderPowers()
	{
		for (int i = 0; i < level.powers.size; i++)
		{
			Power obj = level.powers.get(i);
		    
		    Vector2 pos = obj.body.getPosition();
			
			if(pos.x > camera.position.x - (rax) && pos.x < camera.position.x + (rax)){
		    	if(pos.y > camera.position.y - (ray) && pos.y < camera.position.y + (ray)){
		            
		    		float x = obj.body.getPosition().x;
		    		float y = obj.body.getPosition().y;
		    		
		    		// Only rockets have a sprite. Other types are skipped.
		    		if(obj.type == Power.ROCKET)
		    		{
		    			
		    			if(obj.active == true)
		    			{
		    				// The flame is 6x5 with its origin at 9.75, beyond its right edge. It
		    				// spans x-9.75 to x-3.75, meeting the rocket's left edge, and pivots
		    				// on the body while being scaled by obj.size.
		    				batch.draw(Art.rocketFire, x - 9.75f, y - 2.5f, 9.75f, 2.5f, 6f, 5f,obj.size,obj.size, (float) Math.toDegrees(obj.body.getAngle()));
		    				batch.draw(Art.rocket, x - 3.75f, y - 2.5f, 3.75f, 2.5f, 7.5f, 5f, 1f,1f, (float) Math.toDegrees(obj.body.getAngle()));
		    			}else{
		    				// An inactive rocket is drawn slightly larger, 9x6, and turned a
		    				// further 90 degrees.
		    				batch.draw(Art.rocket, x - 4.5f, y - 3.0f, 4.5f, 3.0f, 9f, 6.0f, 1f, 1f, (float) Math.toDegrees(obj.body.getAngle()) + 90);
		    				
		    			}
		    			
		    		}
		    	
		    	}
		    }
	    }
		
	}
	
	private void renderFlags()
	{
		// flags
		for (int i = 0; i < level.starts.size; i++)
		{
			Start st = level.starts.get(i);

			// Index 0 of starts is the start flag. Every later entry gets a checkpoint flag turned
			// by st.angle about its left-middle point (0,1.5).
			if(i == 0)
			{
				batch.draw(Art.flagStart, st.body.getPosition().x, st.body.getPosition().y + 1.0f, 4.0f, 3.0f);
			}else{
				// draw checkpoint flag
				batch.draw(Art.flagCP, st.body.getPosition().x, st.body.getPosition().y + 1.0f, 0, 1.5f,4,3,1,1,st.angle );
				
			}
			// draw flag pole
			batch.draw(Art.flagPole, st.body.getPosition().x - 1.0f, st.body.getPosition().y - 4.0f, 2.0f, 8.0f);

		}
	
	}
	
	/**
	 * Each finish gets a 20x2 strip centred on its body, with a pole and flag on each side 10 to
	 * 12 units out.
	 */
	private void renderFinish()
	{
		// flags
		batch.begin();
		for (int i = 0; i < level.finishs.size; i++)
		{
			Finish fin = level.finishs.get(i);

			batch.draw(Art.flagFinish,fin.body.getPosition().x - 11.0f, fin.body.getPosition().y + 6.0f, 4.0f,  3.0f);
			batch.draw(Art.flagPole,fin.body.getPosition().x - 12.0f, fin.body.getPosition().y + 1.0f, 2.0f, 8.0f);

			batch.draw(Art.finishArea, fin.body.getPosition().x - 10.0f, fin.body.getPosition().y - 1.0f, 20.0f, 2.0f);

			
			batch.draw(Art.flagFinish,fin.body.getPosition().x + 11.0f, fin.body.getPosition().y + 6.0f, 4.0f,  3.0f);
			batch.draw(Art.flagPole,fin.body.getPosition().x + 10.0f, fin.body.getPosition().y + 1.0f, 2.0f, 8.0f);

		}
		batch.end();
	}
	
	private void renderBiker()
	{
	    
		// The biker is drawn by the bike's own renderer into the open shared batch, so it must be
		// called between begin and end.
		level.bike.renderer.render(this.batch);
		
		            
	}
	
	/**
	 * Each particle type picks its texture and tint. Most use p.size as alpha and draw a 3x3
	 * sprite centred on p.pos, rotated by p.angle.
	 */
	private void drawParticles()
	{
		//draw particles
		for (int i = 0; i < level.particles.size; i++) 
		{
			Particle p = level.particles.get(i);
			
			// Explosions scale the 12x12 sprite by p.size and leave the batch colour untouched.
			if(p.type == Particle.EXPLODE){
				batch.draw(Art.explosion,p.pos.x - 6.0f, p.pos.y - 6.0f, 6.0f,6f, 12f , 12f, p.size, p.size, p.angle);
			}else if(p.type == Particle.TICKER){
				if(p.flare){
					// Flare tickers draw the explosion art as a 1x1 white square with alpha from
					// p.size. Other tickers use their own colour.
					batch.setColor(1.0f,1.0f,1.0f, p.size);
					batch.draw(Art.explosion, p.pos.x - 0.5f, p.pos.y - 0.5f,0.5f,1.0f,1f,1f,1.0f,1.0f,0.0f);
				}else{
					batch.setColor(p.color.r,p.color.g,p.color.b, p.size);
					batch.draw(Art.ticket, p.pos.x - 0.5f, p.pos.y - 0.5f,(1.0f*0.5f),(1.0f*0.5f),1f,1f,1.0f,1.0f,p.angle);
				}
				
				
				// The batch colour persists across draws, so it is reset to white after every
				// tinted draw to keep later sprites untinted.
				batch.setColor(Color.WHITE);
			}else if(p.type == Particle.GRASS){
				
				batch.setColor(1.0f,1.0f,1.0f, p.size);
				batch.draw(Art.grassBit, p.pos.x - 1.5f, p.pos.y - 1.5f,(3.0f*0.5f),(3.0f*0.5f),3f,3f,1.0f,1.0f,p.angle);
				batch.setColor(Color.WHITE);
				
			}
			else if(p.type == Particle.SMOKE)
			{
				// Smoke fades as it grows: size 0.25 gives alpha 0.75 and scale 1.25, so the 3x3
				// sprite covers 3.75 units.
				batch.setColor(1.0f,1.0f,1.0f, 1.0f - p.size);
				batch.draw(Art.smoke, p.pos.x - 1.5f, p.pos.y - 1.5f,(3.0f*0.5f),(3.0f*0.5f),3f,3f,(p.size + 1.0f),(p.size + 1.0f),p.angle);
				batch.setColor(Color.WHITE);
			}
			else if(p.type == Particle.MUD)
			{
				batch.setColor(1.0f,1.0f,1.0f, p.size);
				batch.draw(Art.mudBit, p.pos.x - 1.5f, p.pos.y - 1.5f,(3.0f*0.5f),(3.0f*0.5f),3f,3f,1.0f,1.0f,p.angle);
				batch.setColor(Color.WHITE);
			}
			else if(p.type == Particle.SAND)
			{
				batch.setColor(1.0f,1.0f,1.0f, p.size);
				batch.draw(Art.sandBit, p.pos.x - 1.5f, p.pos.y - 1.5f,(3.0f*0.5f),(3.0f*0.5f),3f,3f,1.0f,1.0f,p.angle);
				batch.setColor(Color.WHITE);
			}
			else if(p.type == Particle.ROCK)
			{
				batch.setColor(1.0f,1.0f,1.0f, p.size);
				batch.draw(Art.rockBit, p.pos.x - 1.5f, p.pos.y - 1.5f,(3.0f*0.5f),(3.0f*0.5f),3f,3f,1.0f,1.0f,p.angle);
				batch.setColor(Color.WHITE);
			}			
			else if(p.type == Particle.RUBBLE)
			{
				batch.setColor(1.0f,1.0f,1.0f, p.size);
				batch.draw(Art.rubble, p.pos.x - 1.5f, p.pos.y - 1.5f,(3.0f*0.5f),(3.0f*0.5f),3f,3f,1.0f,1.0f,p.angle);
				batch.setColor(Color.WHITE);
			}
			else if(p.type == Particle.METAL)
			{
				batch.setColor(1.0f,1.0f,1.0f, p.size);
				batch.draw(Art.metalBit, p.pos.x - 1.5f, p.pos.y - 1.5f,(3.0f*0.5f),(3.0f*0.5f),3f,3f,1.0f,1.0f,p.angle);
				batch.setColor(Color.WHITE);
			}
			else if(p.type == Particle.SNOW)
			{
				batch.setColor(1.0f,1.0f,1.0f, p.size);
				batch.draw(Art.snowBit, p.pos.x - 1.5f, p.pos.y - 1.5f,(3.0f*0.5f),(3.0f*0.5f),3f,3f,1.0f,1.0f,p.angle);
				batch.setColor(Color.WHITE);
			}
			else if(p.type == Particle.EXHAUST)
			{
				
				// Exhaust fades like smoke but scales by twice p.size. Size 0.5 gives alpha 0.5
				// and a 3x3 sprite at scale 1.0.
				batch.setColor(1.0f,1.0f,1.0f, 1.0f - p.size);
				batch.draw(Art.smoke, p.pos.x - 1.5f, p.pos.y - 1.5f,(3.0f*0.5f),(3.0f*0.5f),3f,3f,(p.size * 2.0f),(p.size * 2.0f),p.angle);
				batch.setColor(Color.WHITE);
			}
			
		}
	}
	
	/**
	 * Each mod opens and closes its own batch pass as needed, so this must run while the shared
	 * pass is ended.
	 */
	private void renderMods()
	{
		for (int i = 0; i < level.mods.size; i++)
		{
			Mod b = level.mods.get(i);
			
			if(b.type == Mod.WIND)
			{
				
	    		// Wind streaks are drawn without culling, each with its own alpha, scale and
	    		// angle.
	    		batch.begin();
			    for(Mod.Wind d : b.winds)
			    {
				batch.setColor(1.0f, 1.0f, 1.0f, d.alpha);
			        batch.draw(Art.wind, d.pos.x - 0.5f, d.pos.y - 2.5f, 0.5f, 2.5f, 1f, 5f, d.size,d.size, d.angle);
				batch.setColor(Color.WHITE);
			    }
			    batch.end();  
			 				
			}
			if(b.type == Mod.WATER)
			{
				Vector2 pos = b.body.getPosition();
			    
			    // The window is widened by half the water rectangle so a large body of water still
			    // draws while its centre is off screen.
			    if(pos.x > camera.position.x - (rax) - (b.rect.width/2.0f) && pos.x < camera.position.x + (rax) + (b.rect.width/2.0f))
			    {
			    	if(pos.y > camera.position.y - (ray) - (b.rect.height/2.0f) && pos.y < camera.position.y + (ray) + (b.rect.height/2.0f))
			    	{
			    		batch.begin();
			    		for(Wave.Drop d : b.wave.drops)
						{
							
							// Splash drops are drawn before the water sprite, so the water covers
							// them where they overlap.
							batch.draw(Art.splash, d.pos.x - 0.5f, d.pos.y, 0.5f, 0.0f,1f,1f,d.size,d.size, 0);
							
						}
						// The water sprite is anchored at the rectangle's lower-left corner and
						// drawn 10 units shorter than the rectangle.
						batch.draw(Art.water, b.body.getPosition().x - (b.rect.width/2), b.body.getPosition().y - (b.rect.height/2), b.rect.width, b.rect.height - 10.0f);
						batch.end();
						
			    	}
			    	
				}
			    
				// Called whether or not the window test passed, with the camera, shared strip
				// renderer and window sizes.
				b.renderWater(camera,gl20, rax, ray);
				
			}
		}
		
	}
	
	/**
	 * For each ground, first draws its polygon region, then draws its textured edge as a triangle
	 * strip using the texture for its type.
	 */
	private void renderGrounds()
	{
		
		for (int i = 0; i < level.grounds.size; i++)
		{
			Ground b = level.grounds.get(i);
			
			polyBatch.begin();
			// Region pixel sizes are divided by 9.9999, about 10 pixels per world unit. A 500x300
			// region comes out near 50x30.
			polyBatch.draw(b.bodyRegion, b.body.getPosition().x, b.body.getPosition().y, b.bodyRegion.getRegion().getRegionWidth()/9.9999f, b.bodyRegion.getRegion().getRegionHeight()/9.9999f);
			polyBatch.end();
			
			
			// Alpha blending is set before the strip so textures with transparency blend over what
			// is below.
			Gdx.gl.glEnable(GL20.GL_BLEND);
		    Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		    // If the type matches none of these checks, no bind happens here and the texture bound
		    // last stays in use.
		    if(b.type == Ground.GRASS)
		    {
	    		Art.grass.bind();
		    }
		    if(b.type == Ground.MUD)
		    {
		    	Art.mud.bind();
		    }
		    if(b.type == Ground.SAND)
		    {
		    	Art.sand.bind();
		    }
		    if(b.type == Ground.ROCK)
		    {
		    	Art.rock.bind();
		    }
		    if(b.type == Ground.METAL)
		    {
		    	Art.metal.bind();
		    }
		    if(b.type == Ground.SNOW)
		    {
		    	Art.snow.bind();
		    }
		    if(b.type == Ground.SPIKE)
		    {
		    	Art.spike.bind();
		    }
		       	
		    
		    
		    
		    // Vertices outside the window are skipped, so the strip joins only the vertices that
		    // pass the test.
		    gl20.begin(camera.combined, GL20.GL_TRIANGLE_STRIP);
		    for (int j = 0; j < b.tristrip.size; j++)
		    {
		    	 Vector2 v = b.tristrip.get(j);
	
	   		    if(v.x > camera.position.x - (rax) && v.x < camera.position.x + (rax))
	   		    {
	   		    	if(v.y > camera.position.y - (ray) && v.y < camera.position.y + (ray))
	   		    	{

			    	 // When the final vertex passes the test, the current strip is ended and a new
			    	 // one begun, so that vertex is sent into a fresh strip.
			    	 if(j == b.tristrip.size-1)
			    	 {
			    		 gl20.end();
			    		 gl20.begin(camera.combined, GL20.GL_TRIANGLE_STRIP);
			    	 }
		        
			       	  // texcoord is indexed in step with tristrip, so both lists are expected to
			       	  // be the same length.
			       	  Vector2 t = b.texcoord.get(j);
		                  
			        	  // Each vertex gets opaque white, so the bound texture shows untinted.
			        	  Color col = new Color(Color.WHITE);
			                  
			        	  gl20.color(col.r, col.g, col.b, col.a);
			        	  gl20.texCoord(t.x, t.y);
			        	  gl20.vertex(v.x, v.y, 0);
		              		          		
	   		    	}
	   		    }
	        		
		    }
		    gl20.end();	        	
        	
		}
		
	}
	
	/**
	 * Draws each surface as a triangle strip textured with the single surface texture, with the
	 * same per-vertex steps as grounds.
	 */
	private void renderSurface()
	{
		
		for (int i = 0; i < level.surfaces.size; i++)
		{
			Surface b = level.surfaces.get(i);
			
			
			Gdx.gl.glEnable(GL20.GL_BLEND);
		    Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		    Art.surface.bind();
		    
		    gl20.begin(camera.combined, GL20.GL_TRIANGLE_STRIP);
		    for (int j = 0; j < b.tristrip.size; j++)
		    {
		    	 Vector2 v = b.tristrip.get(j);
	
	   		    // Both x bounds are shifted left by 20, so this window spans camera.x-rax-20 to
	   		    // camera.x+rax-20.
	   		    if(v.x > camera.position.x - (rax) - 20.0f && v.x < camera.position.x + (rax) - 20.0f)
	   		    {
	   		    	if(v.y > camera.position.y - (ray) && v.y < camera.position.y + (ray))
	   		    	{

			    	 if(j == b.tristrip.size-1)
			    	 {
			    		 gl20.end();
			    		 gl20.begin(camera.combined, GL20.GL_TRIANGLE_STRIP);
			    	 }
		        
			       	  Vector2 t = b.texcoord.get(j);
		                  
			        	  Color col = new Color(Color.WHITE);
			                  
			        	  gl20.color(col.r, col.g, col.b, col.a);
			        	  gl20.texCoord(t.x, t.y);
			        	  gl20.vertex(v.x, v.y, 0);
		              		          		
	   		    	}
	   		    }
	        		
		    }
		    gl20.end();	        	
        	
		}
		
	}
	
	/**
	 * Draws roofs the same way as grounds: polygon region first, then a triangle strip textured by
	 * roof type.
	 */
	private void renderRoofs()
	{
		for (int i = 0; i < level.roofs.size; i++)
		{
			Roof b = level.roofs.get(i);
			
			polyBatch.begin();
			polyBatch.draw(b.bodyRegion, b.body.getPosition().x, b.body.getPosition().y, b.bodyRegion.getRegion().getRegionWidth()/9.9999f, b.bodyRegion.getRegion().getRegionHeight()/9.9999f);
			polyBatch.end();
			
			Gdx.gl.glEnable(GL20.GL_BLEND);
		    Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		    // A roof type with none of these values keeps whatever texture was bound last.
		    if(b.type == Roof.CAVE)
		    {
		    	Art.cave.bind();
		    }
		    if(b.type == Roof.GRASS)
		    {
	    		Art.grass.bind();
		    }
		    if(b.type == Roof.MUD)
		    {
		    	Art.mud.bind();
		    }
		    if(b.type == Roof.METAL)
		    {
		    	Art.metal.bind();
		    }
		    if(b.type == Roof.SPIKE)
		    {
		    	Art.spike.bind();
		    }
		    
		    gl20.begin(camera.combined, GL20.GL_TRIANGLE_STRIP);
		    for (int j = 0; j < b.tristrip.size; j++)
		    {
		    	 Vector2 v = b.tristrip.get(j);
	
	   		    if(v.x > camera.position.x - (rax) && v.x < camera.position.x + (rax))
	   		    {
	   		    	if(v.y > camera.position.y - (ray) && v.y < camera.position.y + (ray))
	   		    	{

			    	 if(j == b.tristrip.size-1)
			    	 {
			    		 gl20.end();
			    		 gl20.begin(camera.combined, GL20.GL_TRIANGLE_STRIP);
			    	 }
		        
			       	  Vector2 t = b.texcoord.get(j);
		                  
			        	  Color col = new Color(Color.WHITE);
			                  
			        	  gl20.color(col.r, col.g, col.b, col.a);
			        	  gl20.texCoord(t.x, t.y);
			        	  gl20.vertex(v.x, v.y, 0);
		              		          		
	   		    	}
	   		    }
	        		
		    }
		    gl20.end();	        	
        	
		}
	}
	
	/**
	 * Releases the GL resources this class created in its constructor. The object should not be
	 * rendered after this.
	 */
	public void dispose()
	{
		batch.dispose();
		polyBatch.dispose();
		shapeRend.dispose();
		gl20.dispose();
		debugRenderer.dispose();
	}
		
	

}
