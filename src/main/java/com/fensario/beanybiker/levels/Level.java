/*
 * Runs one playable level: a Box2D world with falling gravity, a box2dLight RayHandler for
 * lighting, and the biker plus every level object, each kept in its own per-type Array. The
 * constructors build the world and its contact listener, and createObjects turns saved
 * LevelObjects into bodies. The contact callbacks only set flags and mark objects (touching
 * wheels, ground type, bailout, destroy, remove, active power), and update() reads those flags
 * each frame after stepping the world. createBiker (or reset) must run before the world is
 * stepped, because the listener and update dereference bike and doll. update and tickerTape also
 * need at least one Start and one Finish. reset tears down and rebuilds only the movable objects
 * and the biker, and dispose frees the world and lights.
 */
package com.fensario.beanybiker.levels;

import box2dLight.RayHandler;

import com.fensario.beanybiker.Profile;
import com.fensario.beanybiker.levels.biker.Bike;
import com.fensario.beanybiker.levels.biker.Doll;
import com.fensario.beanybiker.levels.objects.Box;
import com.fensario.beanybiker.levels.objects.Finish;
import com.fensario.beanybiker.levels.objects.Light;
import com.fensario.beanybiker.levels.objects.Mod;
import com.fensario.beanybiker.levels.objects.Peg;
import com.fensario.beanybiker.levels.objects.Platform;
import com.fensario.beanybiker.levels.objects.Power;
import com.fensario.beanybiker.levels.objects.Slope;
import com.fensario.beanybiker.levels.objects.Spinner;
import com.fensario.beanybiker.levels.objects.Start;
import com.fensario.beanybiker.levels.objects.Step;
import com.fensario.beanybiker.levels.objects.Swing;
import com.fensario.beanybiker.services.LevelObject;
import com.fensario.beanybiker.upgrades.Upgrade;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Level {

	/**
	 * Created in createPhysicsWorld with gravity of -30 on y; every object constructor here is
	 * handed this world.
	 */
	public World world;
	/**
	 * Lighting over the world; its ambient light is driven from dimLevel in updateLights and
	 * starts at 1 (fully lit).
	 */
	public RayHandler rayHandler;
	
	/**
	 * Null until createBiker runs, yet the contact listener reads it on every contact.
	 */
	public Bike bike;
	/**
	 * Created before the bike in createBiker because the Bike constructor takes the doll.
	 */
	public Doll doll;

	public Array<Platform> plats = new Array<Platform>();
	public Array<Box> boxes = new Array<Box>();
	public Array<Peg> pegs = new Array<Peg>();
	public Array<Spinner> spinners = new Array<Spinner>();
	public Array<Slope> slopes = new Array<Slope>();
	public Array<Swing> swings = new Array<Swing>();
	public Array<Step> steps = new Array<Step>();
	/**
	 * Particles are built without the physics world; only EXPLODE particles own a light, which
	 * must be removed whenever one is dropped.
	 */
	public Array<Particle> particles = new Array<Particle>();
	public Array<Vector2> line = new Array<Vector2>();
	public Array<Ground> grounds = new Array<Ground>();
	public Array<Surface> surfaces = new Array<Surface>();
	public Array<Roof> roofs = new Array<Roof>();
	public Array<Light> lights = new Array<Light>();
	public Array<Mod> mods = new Array<Mod>();
	public Array<Power> powers = new Array<Power>();
	public Array<Start> starts = new Array<Start>();
	public Array<Finish> finishs = new Array<Finish>();
	
	float time = 0;
	/**
	 * Counts steps the doll's spine has dropped below, incremented in updateSteps and never reset
	 * in this class.
	 */
	public int stepCount = 0;
	
	/**
	 * Accumulates delta so tickerTape emits only once more than 0.01 s has built up.
	 */
	private float tickerTime = 0;
	/**
	 * Throttles tyre particles in updateBiker to one check per 0.02 s of accumulated delta.
	 */
	private float tyreTime = 0;
	/**
	 * Set by the contact callbacks when the left wheel touches or leaves a Ground body; read in
	 * updateBiker.
	 */
	private boolean groundTouch = false;
	/**
	 * Type of the last Ground the left wheel touched or left, used to pick the tyre particle.
	 */
	private int groundType = 0;
	/**
	 * Scratch flag used only inside beginContact and cleared there before it returns.
	 */
	private boolean dontBail = false;
	
	/**
	 * These sound flags are set to true by updateBoxes, updatePowers and generateSplashSound; this
	 * class never sets them back to false.
	 */
	public boolean boxSound = false;
	public boolean splashSmallSound = false;
	public boolean splashBigSound = false;
	public boolean poofSound = false;
	/**
	 * Volume from 0 to 1 worked out by generateSplashSound from the splash's distance to the doll.
	 */
	public float splashVolume = 0;
	
	/**
	 * When true, destroyed boxes keep their body and move to brokenBoxes instead of being
	 * destroyed.
	 */
	public boolean boxCount = false;
	public Array<Box> brokenBoxes = new Array<Box>();
	
	public boolean dim = false;
	/**
	 * Ambient light level from 0 to 1, moved toward 0 while dim is set and toward 1 otherwise.
	 */
	public float dimLevel = 1;
	/**
	 * When set, reset starts the level fully dark with dim on.
	 */
	public boolean dark = false;
	
	/**
	 * Id string from Power.checkActivePowers for the rocket the biker collected last.
	 */
	private String activePower = "";
	/**
	 * Id of the active power that updatePowers should retire; set on spike deaths and when a new
	 * rocket replaces the active one.
	 */
	private String removePower = "";
	
	Random rand = new Random();
	
	/** Creates a blank starting level */
	public Level() {
		// Leaves every object Array empty and bike and doll null; createBiker must follow before
		// update.
		createPhysicsWorld();
	}
	
	/** Creates a new level from saved objects */
	public Level(Array<LevelObject> objects) {
		// The world and rayHandler must exist first because every object constructor takes them.
		createPhysicsWorld();
		createObjects(objects);
	}
	
	
	/** Creates level objects and adds them to their Arrays */
	public void createObjects(Array<LevelObject> objects) {
		// Each object type is checked on its own, so a type that matches none of these branches is
		// skipped.
		for (int i=0; i<objects.size; i++) {
			
			LevelObject object = objects.get(i);
			
			if (object.type == LevelObject.SLOPE) {
				Slope slope = new Slope(world,object.pos.x,object.pos.y,object.style);
				// The constructor only takes x and y, so the saved angle is applied afterward
				// through setTransform.
				slope.body.setTransform(object.pos, object.angle);
				slopes.add(slope);
			}
			if (object.type == LevelObject.PEG) {
				Peg peg = new Peg(world,object.pos.x,object.pos.y);
				pegs.add(peg);
			}
			if (object.type == LevelObject.GROUND) {
				Ground ground = new Ground(world,object.points,object.style);
				grounds.add(ground);
			}
			if (object.type == LevelObject.START) {
				// Starts take the rayHandler for their light, which reset removes along with the
				// body.
				Start start = new Start(world,rayHandler,object.pos.x,object.pos.y);
				starts.add(start);
			}
			if (object.type == LevelObject.FINISH) {
				Finish finish = new Finish(world,object.pos.x,object.pos.y);
				finishs.add(finish);
			}
			if (object.type == LevelObject.BOX) {
				Box box = new Box(world,object.pos.x,object.pos.y,object.style);
				box.body.setTransform(object.pos, object.angle);
				boxes.add(box);
			}
			if (object.type == LevelObject.PLAT) {
				// The size argument is a fixed 12, not a saved field, unlike the style passed to
				// the other objects.
				Platform plat = new Platform(world,object.pos.x,object.pos.y,12);
				plat.body.setTransform(object.pos, object.angle);
				plats.add(plat);
			}
			if (object.type == LevelObject.SURFACE) {
				Surface surface = new Surface(world,object.points);
				surfaces.add(surface);
			}
			if (object.type == LevelObject.SPINNER) {
				Spinner spin = new Spinner(world,object.pos.x,object.pos.y,object.style,object.var);
				spinners.add(spin);
			}
			if (object.type == LevelObject.SWING) {
				Swing swing = new Swing(world,object.pos.x,object.pos.y,object.style);
				swings.add(swing);
			}
			if (object.type == LevelObject.ROOF) {
				Roof roof = new Roof(world,object.points,object.style);
				roofs.add(roof);
			}
			if (object.type == LevelObject.LIGHT) {
				Light light = new Light(world,rayHandler,object.pos.x,object.pos.y,object.style,object.angle,object.var);
				lights.add(light);
			}
			if (object.type == LevelObject.MOD) {
				Mod mod = new Mod(world,object.rect,object.style,object.angle,object.var);
				mods.add(mod);
			}
			if (object.type == LevelObject.POWER) {
				Power power = new Power(world,object.pos.x,object.pos.y,object.style,object.var);
				powers.add(power);
			}
		}
	}
	
	
	/** Starts the physics simulation and create world objects */
	private void createPhysicsWorld () {
		// The second argument lets resting bodies sleep.
		world = new World(new Vector2(0, -30), true);
		rayHandler = new RayHandler(world);
		rayHandler.setAmbientLight(1);
		// Sets the light map buffer to 200 by 120, so lights render at that resolution and are
		// scaled up.
		rayHandler.resizeFBO(200, 120);
		// The callbacks run during world.step while the world is locked, so they only set flags,
		// velocities and damping and never destroy bodies; removal happens later in updateBoxes
		// and updatePowers.
		world.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				// Check if left wheel has made contact with ground
				if (contact.getFixtureA().getBody() == bike.leftWheel || contact.getFixtureB().getBody() == bike.leftWheel) {
					bike.leftTouch = true;
					
					// Is left wheel touching ground or deck
					for (int i=0; i<grounds.size; i++) {
						Ground ground = grounds.get(i);
						if (contact.getFixtureA().getBody() == ground.body || contact.getFixtureB().getBody() == ground.body) {
							groundType = ground.type;
							groundTouch = true;
						}
					}
				}
				// Check if right wheel has made contact with ground
				if (contact.getFixtureA().getBody() == bike.rightWheel || contact.getFixtureB().getBody() == bike.rightWheel) {
					bike.rightTouch = true;
				}
				
				// If head is in contact with anything but is not safe
				if (!bike.bailout && (contact.getFixtureA().getBody() == doll.head || contact.getFixtureB().getBody() == doll.head)) {
					
					// Safe collisions
					for (int i=0; i<doll.bits.size; i++) {
						Body bit = doll.bits.get(i);
						if (contact.getFixtureA().getBody() == bit || contact.getFixtureB().getBody() == bit) {
							dontBail = true;
						}
					}
					for (int i=0; i<doll.bodies.size; i++) {
						Body body = doll.bodies.get(i);
						if (contact.getFixtureA().getBody() == body || contact.getFixtureB().getBody() == body) {
							// The head is one side of every contact here, so without this check it
							// would match itself and no head hit could ever bail.
							if (body != doll.head) {
								dontBail = true;
							}
						}
					}
					for (Mod mod : mods) {
						if (contact.getFixtureA().getBody() == mod.body || contact.getFixtureB().getBody() == mod.body) {
							dontBail = true;
						}
					}
					for (Power power : powers) {
						if (contact.getFixtureA().getBody() == power.body || contact.getFixtureB().getBody() == power.body) {
							dontBail = true;
						}
					}
					
					// If there was a safe collision, clear flag
					if (dontBail) {
						dontBail = false;
					} else {
						// Otherwise the player has bailed out
						bike.bailout = true;
					}
				}
				// Check collisions with crates
				for (int i=0; i<boxes.size; i++) {
					Box box = boxes.get(i);
					
					if (contact.getFixtureA().getBody() == box.body || contact.getFixtureB().getBody() == box.body) {
						
						// Deal with BOXes
						if (box.type == Box.BOX) {
							// Touching a BOX blows it up and sets the biker on fire
							for (int k=0; k<doll.bodies.size; k++) {
								Body body = doll.bodies.get(k);
								
								if (contact.getFixtureA().getBody() == body || contact.getFixtureB().getBody() == body) {
									Vector2 flame = new Vector2();
									flame.set(body.getPosition()).sub(box.body.getPosition()).nor();
									// Result is (2·nx + 1000, 2·ny + 1000) for unit direction n,
									// so a body straight above the crate, n = (0, 1), gets (1000,
									// 1002): always up and to the right whatever side it hit.
									flame.add(flame.x+1000, flame.y+1000);
									body.setLinearVelocity(flame);
									doll.onFire = true;
									box.destroy = true;
								}
							}
							for (int k=0; k<bike.bodies.size; k++) {
								Body body = bike.bodies.get(k);
								
								if (contact.getFixtureA().getBody() == body || contact.getFixtureB().getBody() == body) {
									Vector2 flame = new Vector2();
									flame.set(body.getPosition()).sub(box.body.getPosition()).nor();
									flame.add(flame.x+1000, flame.y+1000);
									body.setLinearVelocity(flame);
									doll.onFire = true;
									box.destroy = true;
								}
							}
						} else {
							
							// Set when the crate is touching a Mod, which does no damage
							boolean split = false;
							// Check to see if its hit by a Mod
							for (int k=0; k<mods.size; k++) {
								Mod mod = mods.get(k);
								if (contact.getFixtureA().getBody() == mod.body || contact.getFixtureB().getBody() == mod.body) {
									split = true;
								}
							}
							if (!split) {
								// Damage the BOX
								box.changeHealth(box.body);
								
								if (contact.getFixtureA().getBody() == box.body) {
									box.changeHealth(contact.getFixtureB().getBody());
								}
								if (contact.getFixtureB().getBody() == box.body) {
									box.changeHealth(contact.getFixtureA().getBody());
								}
							}
							
						}
					}
					// Deal with bombs
					if (box.type == Box.BOMB && box.boom != null) {
						if (contact.getFixtureA().getBody() == box.boom || contact.getFixtureB().getBody() == box.boom)  {
							Body body = null;
							if (contact.getFixtureA().getBody() == box.boom) {
								body = contact.getFixtureB().getBody();
							}
							if (contact.getFixtureB().getBody() == box.boom) {
								body = contact.getFixtureA().getBody();
							}

							Vector2 boom = new Vector2();
							boom.set(body.getPosition()).sub(box.boom.getPosition()).nor();
							// Adds 50 times the unit direction, giving 51 times the unit vector: a
							// body at direction (0.6, 0.8) from the blast gets velocity (30.6,
							// 40.8), a speed of 51 outward.
							boom.add((boom.x*50), (boom.y*50));
							body.setLinearVelocity(boom);
						}
					}
					
				}
				
				// Check collision with mods
				for (Mod mod : mods) {
					if (contact.getFixtureA().getBody() == mod.body || contact.getFixtureB().getBody() == mod.body) {
						
						// Is the water being splashed
						Body body = null;
						if (contact.getFixtureA().getBody() == mod.body) {
							body = contact.getFixtureB().getBody();
						}
						if (contact.getFixtureB().getBody() == mod.body) {
							body = contact.getFixtureA().getBody();
						}
						
						// The (int) cast happens before the division, so it is whole-number
						// division: contact x of 15 with rect.x of 10 gives 5/2 = 2 as the wave
						// column; a body falling at y speed -15 gives a splash strength of 0.5.
						if (mod.type == Mod.WATER && body.getLinearVelocity().len() > 2) {
							mod.wave.splash((int)(contact.getWorldManifold().getPoints()[0].x-mod.rect.x)/2, -body.getLinearVelocity().y/30);
							generateSplashSound(body);
						}
						if (mod.type == Mod.TRIGGER) {
							// Only the doll's spine sets off a trigger; updateMods then passes the
							// boxes to the trigger.
							if (body == doll.spine) {
								mod.triggered = true;
							}
						}
						
					}
				}
				
				// Check collisions with Powerups
				for (Power power : powers) {
					// No rocket can be collected after a bailout.
					if (!bike.bailout) {
						if (contact.getFixtureA().getBody() == power.body || contact.getFixtureB().getBody() == power.body) {
							Body body = getBody(contact,power.body);
							// Only rockets are collected, and only by the doll's spine or
							// the bike frame.
							if (power.type == Power.ROCKET && (body == doll.spine || body == bike.frame)) {
								if (!power.active) {
									// If a power is already active and checkPowerType matches it
									// against this type, the old one is handed to updatePowers for
									// removal before the new id replaces it.
									if (!activePower.equals("")) {
										if (Power.checkPowerType(power.type,activePower)) {
											removePower = activePower;
										}
									}
									activePower = Power.checkActivePowers(Power.ROCKET,power.id);
									// Marking it active stops the same rocket being collected
									// again on later contacts.
									power.active = true;
								}
							}
						}
					}
				}
				
			}
			
			@Override
			public void endContact(Contact contact) {
				
				// Check if left wheel has made contact with ground
				if (contact.getFixtureA().getBody() == bike.leftWheel || contact.getFixtureB().getBody() == bike.leftWheel) {
					bike.leftTouch = false;
					
					// Is left wheel touching ground or deck
					for (int i=0; i<grounds.size; i++) {
						Ground ground = grounds.get(i);
						if (contact.getFixtureA().getBody() == ground.body || contact.getFixtureB().getBody() == ground.body) {
							groundType = ground.type;
							groundTouch = false;
						}
					}
				}
				// Check if right wheel has made contact with ground
				if (contact.getFixtureA().getBody() == bike.rightWheel || contact.getFixtureB().getBody() == bike.rightWheel) {
					bike.rightTouch = false;
				}
				
				// Revert all changed values if object separation has occured
				for (int i=0; i<mods.size; i++) {
					Mod mod = mods.get(i);
					if (contact.getFixtureA().getBody() == mod.body || contact.getFixtureB().getBody() == mod.body) {
						
						if (contact.getFixtureA().getBody() == bike.frame || contact.getFixtureB().getBody() == bike.frame) {
							bike.floating = false;
						}
						
						Body body = null;
						if (contact.getFixtureA().getBody() == mod.body) {
							body = contact.getFixtureB().getBody();
						}
						if (contact.getFixtureB().getBody() == mod.body) {
							body = contact.getFixtureA().getBody();
						}
						body.setLinearDamping(0);
						if (mod.type == Mod.WATER) {
							body.setAngularDamping(0);
							if (body.getLinearVelocity().len() > 2) {
								// Exit splashes use the body's position, not a contact point, with
								// the same column and strength math as entry splashes.
								mod.wave.splash((int)(body.getPosition().x-mod.rect.x)/2, -body.getLinearVelocity().y/30);
								generateSplashSound(body);
							}
						}
					}
				}
			}
			
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
				
				// Check if left wheel has made contact with ground
				if (contact.getFixtureA().getBody() == bike.leftWheel || contact.getFixtureB().getBody() == bike.leftWheel) {
					bike.leftTouch = true;
					
					// Is left wheel touching ground or deck
					for (int i=0; i<grounds.size; i++) {
						Ground ground = grounds.get(i);
						if (contact.getFixtureA().getBody() == ground.body || contact.getFixtureB().getBody() == ground.body) {
							groundType = ground.type;
							groundTouch = true;
						}
					}
					
					// If bike lands on the boat, push it along
					for (Box box : boxes) {
						if (box.type == Box.BOAT) {
							if (contact.getFixtureA().getBody() == box.body || contact.getFixtureB().getBody() == box.body) {
								box.body.applyForceToCenter(250, 0, true);
							}
						}
					}
				}
				
				// Check if right wheel has made contact with ground
				if (contact.getFixtureA().getBody() == bike.rightWheel || contact.getFixtureB().getBody() == bike.rightWheel) {
					bike.rightTouch = true;
				}
				
				// Check for collisions with a Mod
				for (int i=0; i<mods.size; i++) {
					Mod mod = mods.get(i);
					if (contact.getFixtureA().getBody() == mod.body || contact.getFixtureB().getBody() == mod.body) {
						
						Body body = null;
						if (contact.getFixtureA().getBody() == mod.body) {
							body = contact.getFixtureB().getBody();
						}
						if (contact.getFixtureB().getBody() == mod.body) {
							body = contact.getFixtureA().getBody();
						}
						
						// Doll bits and spinner blades get no wind or water force, but their
						// contact is still disabled and their damping still changed.
						boolean ignore = false;
						
						for (Body bit : doll.bits) {
							if (bit == body) {
								ignore = true;
							} 
						}
						
						for (Spinner spinner : spinners) {
							if (spinner.blade == body) {
								ignore = true;
							}
						}
						
						if (!ignore) {
							
							if (mod.type == Mod.WIND) {
								// Bodies slower than 3 get applyIntWindForce; faster ones get
								// applyWindForce.
								if (body.getLinearVelocity().len() < 3) {
									mod.applyIntWindForce(body);
								} else {
									mod.applyWindForce(body);
								}
							}
							
							if (mod.type == Mod.WATER) {
								mod.applyWaterForce(body,bike.bodies,doll);
								for (Box box : boxes) {
									if (body == box.body) {
										mod.wave.boxSplash((int)(contact.getWorldManifold().getPoints()[0].x-mod.rect.x)/2, body);
									}
								}
							}
							
						}
						// A wheel inside a Mod region does not count as touching the ground.
						if (body == bike.leftWheel) {
							bike.leftTouch = false;
						}
						if (body == bike.rightWheel) {
							bike.rightTouch = false;
						}
						
						if (mod.type != Mod.TRIGGER) {
							
							if (body == bike.frame) {
								bike.floating = true;
							}
							if (mod.type == Mod.WATER) {
								// Water damps bodies strongly (linear 1, angular 0.2); other
								// non-trigger mods use only light linear damping of 0.1.
								// endContact resets both to 0.
								body.setLinearDamping(1);
								body.setAngularDamping(0.2f);
							} else {
								body.setLinearDamping(0.1f);
							}
							
						}

						// Box2D re-enables contacts on every step, so this must run in every
						// preSolve call for the body to keep passing through.
						contact.setEnabled(false);
					}
				}
			}
			
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				
				// Check if left wheel has made contact with ground
				if (contact.getFixtureA().getBody() == bike.leftWheel || contact.getFixtureB().getBody() == bike.leftWheel) {
					bike.leftTouch = true;
					
					// Is left wheel touching ground or deck
					for (int i=0; i<grounds.size; i++) {
						Ground ground = grounds.get(i);
						if (contact.getFixtureA().getBody() == ground.body || contact.getFixtureB().getBody() == ground.body) {
							groundType = ground.type;
							groundTouch = true;
						}
					}
				}
				// Check if right wheel has made contact with ground
				if (contact.getFixtureA().getBody() == bike.rightWheel || contact.getFixtureB().getBody() == bike.rightWheel) {
					bike.rightTouch = true;
				}
				
				// Spike surfaces stop whatever doll or bike body hits them. For the doll, a
				// bailout and power removal happen only if that body still has joints; any bike
				// body always triggers both.
				for (Ground ground : grounds) {
					if (ground.type == Ground.SPIKE) {
						if (contact.getFixtureA().getBody() == ground.body || contact.getFixtureB().getBody() == ground.body) {
							Body body = getBody(contact,ground.body);
							
							for (Body bit : doll.bodies) {
								if (body == bit) {
									bit.setLinearVelocity(0, 0);
									if (bit.getJointList().size > 0) {
										removePower = activePower;
										bike.bailout = true;										
									}
								}
							}
							for (Body bit : bike.bodies) {
								if (body == bit) {
									bit.setLinearVelocity(0, 0);
									removePower = activePower;
									bike.bailout = true;
								}
							}
						}
					}
				}
				// Spiked roofs apply the same rules as spiked grounds.
				for (Roof roof : roofs) {
					if (roof.type == Roof.SPIKE) {
						if (contact.getFixtureA().getBody() == roof.body || contact.getFixtureB().getBody() == roof.body) {
							Body body = getBody(contact,roof.body);
							
							for (Body bit : doll.bodies) {
								if (body == bit) {
									bit.setLinearVelocity(0, 0);
									if (bit.getJointList().size > 0) {
										removePower = activePower;
										bike.bailout = true;										
									}
								}
							}
							
							for (Body bit : bike.bodies) {
								if (body == bit) {
									bit.setLinearVelocity(0, 0);
									removePower = activePower;
									bike.bailout = true;
								}
							}
						}
					}
				}
			}
		});
	}

	/** Returns the level to its original state */
	public void reset(Array<LevelObject> objects, Vector2 startPos, Upgrade upgrades, Profile profile) {

		// The biker is destroyed first and rebuilt by createBiker at the end, so it does not exist
		// while objects are rebuilt.
		doll.destroy(world);
		bike.destroy(world);
		
		// removeIndex(i) shifts later items down while i still moves on, so each pass removes
		// every other item and the while repeats until empty. With A, B, C: pass one removes A
		// then C, pass two removes B.
		while (starts.size > 0) {
			for (int i=0; i<starts.size; i++) {
				Start start = starts.get(i);
				start.light.remove();
				world.destroyBody(start.body);
				starts.removeIndex(i);
			}
		}
		
		while (boxes.size > 0) {
			for (int i=0; i<boxes.size; i++) {
				Box box = boxes.get(i);
				world.destroyBody(box.body);
				if (box.boom != null) {
					world.destroyBody(box.boom);
				}
				boxes.removeIndex(i);
			}
		}
		
		while (spinners.size > 0) {
			for (int i=0; i<spinners.size; i++) {
				Spinner spinner = spinners.get(i);
				world.destroyBody(spinner.body);
				world.destroyBody(spinner.blade);
				spinners.removeIndex(i);
			}
		}
		
		while (swings.size > 0) {
			for (int i=0; i<swings.size; i++) {
				Swing swing = swings.get(i);
				world.destroyBody(swing.body);
				world.destroyBody(swing.flat);
				swings.removeIndex(i);
			}
		}
		
		while (powers.size > 0) {
			for (int i=0; i<powers.size; i++) {
				Power power = powers.get(i);
				world.destroyBody(power.body);
				powers.removeIndex(i);
			}
		}
		
		// Particles have no bodies, but EXPLODE particles must have their lights removed from the
		// rayHandler.
		while (particles.size > 0) {
			for (int i=0; i<particles.size; i++) {
				if (particles.get(i).type == Particle.EXPLODE) {
					particles.get(i).light.remove();
				}
				particles.removeIndex(i);
			}
		}
		
		// Only starts, boxes, spinners, swings and powers are rebuilt from the saved objects;
		// grounds, platforms, slopes, pegs, roofs, lights, mods, finishes and surfaces persist
		// across resets.
		for (int i=0; i<objects.size; i++) {
			
			LevelObject object = objects.get(i);

			if (object.type == LevelObject.START) {
				Start start = new Start(world,rayHandler,object.pos.x,object.pos.y);
				starts.add(start);
			}
			
			if (object.type == LevelObject.BOX) {
				Box box = new Box(world,object.pos.x,object.pos.y,object.style);
				box.body.setTransform(object.pos, object.angle);
				boxes.add(box);
			}
			
			if (object.type == LevelObject.SPINNER) {
				Spinner spin = new Spinner(world,object.pos.x,object.pos.y,object.style,object.var);
				spinners.add(spin);
			}
			
			if (object.type == LevelObject.SWING) {
				Swing swing = new Swing(world,object.pos.x,object.pos.y,object.style);
				swings.add(swing);
			}
			
			if (object.type == LevelObject.POWER) {
				Power power = new Power(world,object.pos.x,object.pos.y,object.style,object.var);
				powers.add(power);
			}
			
		}
		
		createBiker(startPos,upgrades,profile);

		// A dark level restarts at dimLevel 0 rather than fading down from full light.
		if (dark) {
			dim = true;
			dimLevel = 0;
		} else {
			dim = false;
			dimLevel = 1;
		}
		
		// Water waves are flattened and triggers re-armed, since the mods themselves are not
		// rebuilt.
		for (Mod mod : mods) {
			if (mod.type == Mod.WATER) {
				mod.wave.reset();
			}
			if (mod.type == Mod.TRIGGER) {
				mod.triggered = false;
			}
		}
		
	}
	
	/** Creates a doll and bike */
	public void createBiker(Vector2 playerPos, Upgrade upgrades, Profile profile) {
		// Both are placed 5 units left of the given position, with the doll 3 units above the
		// bike.
		doll = new Doll(world,rayHandler,playerPos.x-5,playerPos.y+3,profile);
		bike = new Bike(world,rayHandler,doll,playerPos.x-5,playerPos.y,upgrades,profile);
	}

	/** Update the ticker tape effect */
	public void tickerTape(float delta) {
		
		// At 60 frames per second delta is about 0.0167, which is above 0.01, so a pair is emitted
		// on nearly every call.
		tickerTime += delta;
		
		if (tickerTime > 0.01f) {
			// Two ticker particles are emitted, one 10 units left of the first finish and one 12
			// units right, both 8 units above it; an empty finishs Array makes first() throw.
			generateParticles(finishs.first().body.getPosition().x - 10, finishs.first().body.getPosition().y + 8,Particle.TICKER);
			generateParticles(finishs.first().body.getPosition().x + 12, finishs.first().body.getPosition().y + 8,Particle.TICKER);
			tickerTime = 0;
		}
		
	}
	
	/** Update Physics and Create Game Objects */
	public void update(float delta) {
		
		// A fixed step of about 0.0222 s is used whatever delta is, so the simulation speed
		// follows how often update is called; delta drives only timers and particles.
		float timeStep = 0.02f / 0.9f;
		
		// 8 velocity and 3 position solver iterations per step.
		world.step(timeStep, 8, 3);
		rayHandler.update();
		
		updateBiker(delta);
		
		// Keeps the doll no more than 20 units left of the first start: only the spine is moved
		// back, while both spine and frame lose horizontal speed.
		if (doll.spine.getPosition().x < starts.first().body.getPosition().x-20) {
			doll.spine.setLinearVelocity(0, doll.spine.getLinearVelocity().y);
			doll.spine.setTransform(starts.first().body.getPosition().x-20, doll.spine.getPosition().y, doll.spine.getAngle());
			bike.frame.setLinearVelocity(0, bike.frame.getLinearVelocity().y);
		}
		
		// Runs after the world step so it sees flags and marks set by the contact callbacks during
		// that step.
		updateStarts(delta);
		updateBoxes();
		updateParticles(delta);
		updateLights(delta);
		updateMods(delta);
		updatePowers(delta);
		
	}
	
	/** Allow infinite number of steps */
	public void updateSteps() {
		// Makes steps endless. A step is counted once when the spine drops below it, and once the
		// spine is 200 below, the step is moved 480 right and 400 down, for example from (0, 0) to
		// (480, -400), and can be counted again.
		for (int i=0; i<steps.size; i++) {
			Body step = steps.get(i).body;
			Step s = steps.get(i);
			if (doll.spine.getPosition().y < step.getPosition().y && !s.passed) {
				stepCount++;
				s.passed = true;
			}
			if (doll.spine.getPosition().y < step.getPosition().y-200) {
				step.setTransform(step.getPosition().x+480, step.getPosition().y-400, 0);
				s.passed = false;
			}
		}
	}
	
	/** Update the Biker */
	private void updateBiker(float delta) {
		bike.update(world,doll);
		
		// Tyre particles use only the left wheel and only while it is on a Ground; a ground type
		// matched by none of these branches yields particle type 0.
		if (groundTouch) {
			
			tyreTime += delta;
			int groundParticle = 0;
			
			if (groundType == Ground.GRASS) {
				groundParticle = Particle.GRASS;
			}
			if (groundType == Ground.MUD) {
				groundParticle = Particle.MUD;
			}
			if (groundType == Ground.SAND) {
				groundParticle = Particle.SAND;
			}
			if (groundType == Ground.ROCK) {
				groundParticle = Particle.ROCK;
			}
			if (groundType == Ground.METAL) {
				groundParticle = Particle.METAL;
			}
			if (groundType == Ground.SNOW) {
				groundParticle = Particle.SNOW;
			}
			
			if (tyreTime > 0.02f) {
				// Negative angular velocity sprays particles 1 unit left of the wheel, positive 1
				// unit right; spins within ±2, or a wheel moving at 30 or faster, make none.
				if (bike.leftWheel.getAngularVelocity() < -2.0f && bike.leftWheel.getLinearVelocity().len() < 30) {
					generateParticles(bike.leftWheel.getPosition().x-1, bike.leftWheel.getPosition().y-3,groundParticle);
				}
				if (bike.leftWheel.getAngularVelocity() > 2.0f && bike.leftWheel.getLinearVelocity().len() < 30) {
					generateParticles(bike.leftWheel.getPosition().x+1, bike.leftWheel.getPosition().y-3,groundParticle);
				}
				tyreTime = 0;
			}
		}
	}
	
	/** Updates all the Boxes */
	private void updateBoxes() {
		// Removing at i while moving forward means the box that slides into slot i is not updated
		// until the next call.
		for (int i=0; i<boxes.size; i++) {
			Box box = boxes.get(i);
			box.update(world,doll.spine);
			
			// Rubble is emitted only once per crate, on the first update after it cracks.
			if (box.crack && !box.rubble) {
				generateParticles(box.body.getPosition().x,box.body.getPosition().y,Particle.RUBBLE);
				box.rubble = true;
			}
			
			if (box.destroy == true) {
				generateParticles(box.body.getPosition().x,box.body.getPosition().y,Particle.SMOKE);
				
				// Only explosive crates and bombs add a flash particle that owns a light.
				if (box.type == Box.BOX || box.type == Box.BOMB) {
					Particle p = new Particle(box.body.getPosition().x,box.body.getPosition().y,Particle.EXPLODE);
					p.createLight(rayHandler);
					particles.add(p);
				}
				
				// When boxCount is set, the body stays alive and the box moves to brokenBoxes instead
				// of being destroyed.
				if (boxCount) {
					brokenBoxes.add(box);
				} else {
					world.destroyBody(box.body);
				}
				
				boxes.removeIndex(i);
				boxSound = true;
			}
		}
	}

	/** Updates all the Game Starts */
	private void updateStarts(float delta) {
		for (int i=0; i<starts.size; i++) {
			Start start = starts.get(i);
			start.update(delta);
		}
	}
	
	/** Update all Lights and dim or brighten the level */
	private void updateLights(float delta) {
		
		for (int i=0; i<lights.size; i++) {
			
			Light l = lights.get(i);
			
			// The spine within 2 units right of a DIMDOWN light turns dimming on, and within 2
			// units left turns it off; DIMUP lights do the opposite, so crossing a light either
			// way sets the matching state.
			if (doll.spine.getPosition().x > l.body.getPosition().x && 
					doll.spine.getPosition().x < l.body.getPosition().x + 2) {
				if (l.type == Light.DIMDOWN) {
					dim = true;
				}
				if (l.type == Light.DIMUP) {
					dim = false;
				}
			}
			
			if (doll.spine.getPosition().x < l.body.getPosition().x && 
					doll.spine.getPosition().x > l.body.getPosition().x - 2) {
				if (l.type == Light.DIMDOWN) {
					dim = false;
				}
				if (l.type == Light.DIMUP) {
					dim = true;
				}
			}
			
			l.update(doll.spine,dim);
		
		}
		
		if (dim) {
			// dimLevel changes by delta/2 per call, so a full fade between 1 and 0 takes 2 seconds
			// of accumulated delta.
			dimLevel = dimLevel - delta/2;
			if (dimLevel < 0) {
				dimLevel = 0;
			}
			rayHandler.setAmbientLight(dimLevel);
			// The bike and doll lights come on as soon as dimming starts and go off only while
			// brightening once dimLevel is above 0.6.
			if (bike.light.isActive() == false) {
				bike.light.setActive(true);
			}
			if (doll.light.isActive() == false) {
				doll.light.setActive(true);
			}
		} else {
			dimLevel = dimLevel + delta/2;
			if (dimLevel > 1) {
				dimLevel = 1;
			}
			rayHandler.setAmbientLight(dimLevel);
			if (dimLevel > 0.6f) {
				if (bike.light.isActive()) {
					bike.light.setActive(false);
				}
				if (doll.light.isActive()) {
					doll.light.setActive(false);
				}
			}
		}
		
	}
	
	/** Update Mods should they do stuff */
	private void updateMods(float delta) {
		for (int i=0; i<mods.size; i++) {
			
			Mod mod = mods.get(i);
			mod.update(delta,doll.spine);
			
			if (mod.type == Mod.TRIGGER) {
				// Trigger mods get the crate list so a triggered mod can act on crates.
				mod.updateTrigger(boxes);
			}
			
		}
	}
	
	/** Update powerups if they do something, disappear, reset or spawn effect */
	private void updatePowers(float delta) {
		for (int i=0; i<powers.size; i++) {
			
			Power power = powers.get(i);
			power.update(delta,bike.frame);
			
			if (power.active) {
				// Retires the active power whose id equals the pending removal, then clears the
				// pending id so it is handled only once.
				if (Power.checkActivePowers(power.type,power.id).equals(removePower)) {
					power.active = false;
					power.remove = true;
					removePower = "";
				}
			}
			
			// Each time smokeTime passes 0.025, one exhaust particle is emitted at
			// getRadialPosistion(body, 180, 6) and the timer restarts.
			if (power.smokeTime > 0.025f) { // Get the Smoke
				Vector2 smoke = power.getRadialPosistion(power.body, 180, 6);
				generateParticles(smoke.x,smoke.y,Particle.EXHAUST);
				power.smokeTime = 0;
			}
			
			if (power.remove) {
				generateParticles(power.body.getPosition().x, power.body.getPosition().y, Particle.SMOKE);
				// Bodies are destroyed here, outside the contact callbacks, where the world is not
				// locked.
				world.destroyBody(power.body);
				powers.removeIndex(i);
				poofSound = true;
			}
			
		}
	}
	
	/** Update Particles should it reach the end of it's lifespan */
	private void updateParticles(float delta) {
		
		for (int i=0; i<particles.size; i++) {
			
			Particle particle = particles.get(i);
			particle.update(delta);
			
			// Smoke and exhaust particles grow and are dropped once their size passes 1; all other
			// types shrink and are dropped at size 0 or below.
			if (particle.type == Particle.SMOKE || particle.type == Particle.EXHAUST) {
				if (particle.size > 1f) {
					particles.removeIndex(i);
				}
			} else if (particle.type == Particle.EXPLODE) {
				if (particle.size <= 0) {
					particle.light.remove();
					particles.removeIndex(i);
				}
			} else {
				if (particle.size <= 0) {
					particles.removeIndex(i);
				}
			}
			
		}
	}
	
	/** Add new particles like tyre tracks and explodions */
	public void generateParticles(float x, float y, int type) {
		
		if (type == Particle.TICKER) {
			Particle particle = new Particle(x,y,type);
			// Ticker particles rise at 2 to 3 units and drift sideways between -1 and 1.
			particle.vel.y = rand.nextFloat() + 2;
			particle.vel.x = rand.nextFloat()*2 - 1;
			particles.add(particle);
		} else if (type == Particle.GRASS || 
				type == Particle.MUD || 
				type == Particle.SAND || 
				type == Particle.ROCK || 
				type == Particle.METAL || 
				type == Particle.SNOW) {
			Particle particle = new Particle(x,y,type);
			// Speed comes from the left wheel whatever wheel called, clamped to ±20. Upward speed
			// is |speed|/20 and sideways is speed/100, so a spin of -30 clamps to -20 and gives
			// vel (-0.2, 1).
			float speed = bike.leftWheel.getAngularVelocity();
			if (speed > 20) {
				speed = 20;
			}
			if (speed < -20) {
				speed = -20;
			}
			if (bike.leftWheel.getAngularVelocity() < 0) {
				particle.vel.y = -(speed/20);
			} else {
				particle.vel.y = speed/20;
			}
			particle.vel.x = speed/100;
			particles.add(particle);
		} else if (type == Particle.SMOKE) {
			// One smoke call adds 20 particles scattered within 5 units of the point on each axis.
			for (int i=0; i<20; i++) {
				Particle particle = new Particle(x,y,type);
				particle.pos.x = x - 5 + (rand.nextFloat()*10);
				particle.pos.y = y - 5 + (rand.nextFloat()*10);
				particles.add(particle);
			}
		} else if (type == Particle.EXHAUST) {
			Particle particle = new Particle(x,y,type);
			particles.add(particle);
		} else {
			// Any other type, such as rubble, adds 10 particles rising at up to 0.5 and drifting
			// between -0.7 and 0.7.
			for (int i=0; i<10; i++) {
				Particle particle = new Particle(x,y,type);
				particle.vel.y = rand.nextFloat()/2;
				particle.vel.x = rand.nextFloat()*1.4f - 0.7f;
				particles.add(particle);
			}
		}
		
	}
	
	/** Determine splash sound volume and whether the splash is big or small */
	public void generateSplashSound(Body body) {
		
		boolean ignore = false;
		// Splashes from doll bits make no sound.
		for (Body bit : doll.bits) {
			if (bit == body) {
				ignore = true;
			}
		}
		
		if (!ignore) {
			
			Vector2 pos = body.getPosition();
			Vector2 pPos = doll.spine.getPosition();
			
			// Only splashes within 100 units horizontally and 60 vertically of the spine are
			// heard.
			if (pos.x > pPos.x - 100 && pos.x < pPos.x + 100 && 
				pos.y > pPos.y - 60 && pos.y < pPos.y + 60) { // Dont play distant splashes
				// Volume falls off over 80 units: a splash 40 units away plays at 0.5, and
				// anything 80 or more away is clamped to 0 but still sets a sound flag.
				splashVolume = 1 - pos.sub(pPos).len()/80;
				if (splashVolume < 0) {
					splashVolume = 0;
				}
				// Bodies moving faster than 30 make the big splash sound, all others the small
				// one.
				if (body.getLinearVelocity().len() > 30) {
					splashBigSound = true;
				} else {
					splashSmallSound = true;
				}
			}
			
		}
	}
	
	/** Get the body colliding with another body */
	private Body getBody(Contact contact, Body b) {
		// Returns the other body in the contact, or null when b is on neither side.
		Body body = null;
		if (contact.getFixtureA().getBody() == b) {
			body = contact.getFixtureB().getBody();
		}
		if (contact.getFixtureB().getBody() == b) {
			body = contact.getFixtureA().getBody();
		}
		return body;
	}

	/** Destroy level world and raytracer */
	public void dispose() {
		// Frees the native Box2D world and the light buffers; the level cannot be updated
		// afterward.
		world.dispose();
		rayHandler.dispose();
	}
	
}
