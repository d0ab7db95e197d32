/*
 * Builds a Box2D contact listener for the normal game scene and turns collisions into game-state
 * changes. beginContact runs the ceiling crash, head crash, wheel-ground count, wheel smoke, coin
 * and magma handlers in that order. endContact undoes the wheel and magma counts and swaps sensors
 * once the human is free. preSolve switches off collision response between magma and car or human
 * bodies. Each handler reads the body user data strings and sometimes swaps the pair so one kind
 * of body sits in a known slot. State is shared through the public counters here and through
 * flags, lists and a timer on the game scene, and end-of-game is flagged by a task scheduled three
 * seconds later.
 */
package com.Mitalio.Contact;

import com.Mitalio.Car.Car;
import com.Mitalio.Misc.ParticlePair;
import com.Mitalio.PhysicsFactory.BodyUserStrings;
import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.GameSceneNormal;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.utils.Timer;

public class GameSceneContactManager {
    MainActivity activity;

    /**
     * Holds, for each wheel, the number of open ground contacts, indexed by the number after the
     * space in the wheel's user data. Begin adds one and end subtracts one, so a value above zero
     * means that wheel is on the ground. Wheel ids must be below 10.
     */
    public int[] wheelCounter = new int[10];
    /**
     * Holds the number of contacts now open between the magma body and any car or human body, so
     * zero means nothing of the car or driver touches it.
     */
    public int carPartsOnMud = 0;
    GameSceneNormal gameScene;

    public GameSceneContactManager(MainActivity act, GameSceneNormal s){
        activity  = act;
        gameScene = s;
    }

    /**
     * Returns a new listener on each call, and it has no effect until it is set on the physics
     * world. The callbacks run inside the world step.
     */
    public ContactListener makeContact(){
        ContactListener cl = new ContactListener() {
            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
                Fixture x1 = contact.getFixtureA();
                Fixture x2 = contact.getFixtureB();

                // Box2D re-enables contacts every step, so the pair has to be disabled here again
                // on each step for as long as it touches.
                handleMudPreSolve(contact,x1,x2);
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }

            @Override
            public void endContact(Contact contact) {
                Fixture x1 = contact.getFixtureA();
                Fixture x2 = contact.getFixtureB();

                humanEndContact(contact, x1, x2);
                wheelEnd(contact, x1, x2);
                handleMudEndContact(contact,x1,x2);
            }

            @Override
            public void beginContact(Contact contact) {
                Fixture x1 = contact.getFixtureA();
                Fixture x2 = contact.getFixtureB();

                ceilCrash(contact, x1, x2);
                humanOnMotorBeginContact(contact, x1, x2);
                wheelBegin(contact, x1, x2);
                wheelParticle(contact, x1, x2);
                coinContactBegin(contact, x1, x2);
                handleMudBeginContact(contact,x1,x2);
            }
        };

        return cl;
    }
    /**
     * The car and human pass through magma as if it were a sensor, while begin and end events
     * still fire so carPartsOnMud can track the overlap.
     */
    protected void handleMudPreSolve(Contact contact, Fixture x1, Fixture x2){
        String data1 = x1.getBody().getUserData().toString();
        String data2 = x2.getBody().getUserData().toString();

        if ( data1 == BodyUserStrings.MAGMABodyString || data2 == BodyUserStrings.MAGMABodyString){
            if( BodyUserStrings.isCar(data2) || BodyUserStrings.isCar(data1) || BodyUserStrings.isHuman(data1) || BodyUserStrings.isHuman(data2))
                contact.setEnabled(false);
        }
    }
    protected void handleMudEndContact(Contact contact, Fixture x1, Fixture x2) {
        String data1 = x1.getBody().getUserData().toString();
        String data2 = x2.getBody().getUserData().toString();

        if ( data1 == BodyUserStrings.MAGMABodyString || data2 == BodyUserStrings.MAGMABodyString){
            if( BodyUserStrings.isCar(data2) || BodyUserStrings.isCar(data1) || BodyUserStrings.isHuman(data1) || BodyUserStrings.isHuman(data2)){
                carPartsOnMud--;
                contact.setEnabled(false);
            }
        }
    }
    protected void handleMudBeginContact(Contact contact, Fixture x1, Fixture x2){
        String data1 = x1.getBody().getUserData().toString();
        String data2 = x2.getBody().getUserData().toString();

        if ( data1 == BodyUserStrings.MAGMABodyString || data2 == BodyUserStrings.MAGMABodyString){
            if( BodyUserStrings.isCar(data2) || BodyUserStrings.isCar(data1) || BodyUserStrings.isHuman(data1) || BodyUserStrings.isHuman(data2)){
                // Every car or human fixture entering counts separately, so a car whose two wheels
                // and body overlap at once adds three.
                carPartsOnMud++;
                contact.setEnabled(false);
            }
        }
    }

    protected void coinContactBegin(Contact contact, Fixture x1, Fixture x2) {
        String data1 = x1.getBody().getUserData().toString();
        String data2 = x2.getBody().getUserData().toString();

        boolean coinInvolved = false;
        // A coin is recognised only by user data starting with 'c'. An empty user data string
        // would throw here, because charAt(0) needs one character.
        if (data1.charAt(0) == 'c' || data2.charAt(0) == 'c')
            coinInvolved = true;

        if (coinInvolved) {
            // Puts the coin in data1. If both bodies start with 'c', the second one ends up in
            // data1.
            if (data2.charAt(0) == 'c') {
                String tmps = data1;
                data1 = data2;
                data2 = tmps;
            }

            // Only wheels (prefix 'w'), the car body, the ceiling, and the hand, head and main
            // body of the human collect a coin. Ground or other coins do not.
            if (   data2.charAt(0) == 'w'
                    || data2 == BodyUserStrings.CarBodyString
                    || data2 == BodyUserStrings.CarCeilBodyString
                    || data2 == BodyUserStrings.HumanHandString
                    || data2 == BodyUserStrings.HumanHeadString
                    || data2 == BodyUserStrings.HumanMainBodyString){

                // The scene receives the coin's user data string, not the body, and acts on that
                // list later.
                gameScene.collectedCoin.add(data1);
            }
        }
    }
    protected void wheelParticle(Contact contact, Fixture x1, Fixture x2) {

        // Skips all the work below when particles are turned off in the scene.
        if (!gameScene.isParticle)
            return;

        String data1 = x1.getBody().getUserData().toString();
        String data2 = x2.getBody().getUserData().toString();

        // Swaps both the strings and the fixtures so that x1 stays the wheel fixture whose
        // velocity is read below.
        if (data1 == BodyUserStrings.GroundString) {
            String tmps = data1;
            data1 = data2;
            data2 = tmps;

            Fixture tmp = x1;
            x1 = x2;
            x2 = tmp;
        }

        if (data2 == BodyUserStrings.GroundString && data1.charAt(0) == 'w') {
            // For example, user data "w 2" gives wheelId 2.
            int wheelId = Integer.valueOf(data1.split(" ")[1]);
            float rat = PhysicsConstant.PIXEL_TO_METER;
            WorldManifold manifold = contact.getWorldManifold();

            Vector2 worldPoint = manifold.getPoints()[0];
            Vector2 v1 = x1.getBody().getLinearVelocityFromWorldPoint(worldPoint);
            Vector2 v2 = x2.getBody().getLinearVelocityFromWorldPoint(worldPoint);

            // This is the wheel's velocity relative to the ground at the first contact point, so a
            // wheel landing on a moving body is measured against that body.
            Vector2 minus = new Vector2(v1.x - v2.x, v1.y - v2.y);

            float speed = minus.len();

            // For example, a speed of 5 with frictions 0.8 and 0.9 gives 5 × 0.72 = 3.6, above 3,
            // so smoke is emitted. A speed of 4 gives 2.88, and no smoke is emitted.
            float fric =  x1.getFriction() * x2.getFriction();
            float intensity = speed * fric;

            // X and Y are the centre of the wheel sprite in pixel units, which is where the smoke
            // is placed.
            float X = gameScene.car.wheelSprite[wheelId].getX() + gameScene.car.wheelSprite[wheelId].getWidth() / 2;
            float Y = gameScene.car.wheelSprite[wheelId].getY() + gameScene.car.wheelSprite[wheelId].getHeight() / 2;

            Vector2 position = new Vector2(X / rat, Y / rat);

            if (intensity > 3) {
                // Copies the smoke template. The timer task only sets shouldDispose after one
                // second, and the actual disposal is left to whoever reads gameScene.particle.
                ParticleEffect p = new ParticleEffect(gameScene.smokeParticle);
                p.setPosition(X, Y);

                final ParticlePair pair = new ParticlePair();
                pair.particle = p;
                pair.shouldDispose = false;
                gameScene.particle.add(pair);
                gameScene.particleTimer.scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        pair.shouldDispose = true;
                    }
                }, 1);
            }
        }
    }
    protected void wheelEnd(Contact contact, Fixture x1, Fixture x2){
        String data1 = x1.getBody().getUserData().toString();
        String data2 = x2.getBody().getUserData().toString();

        if (data1 == BodyUserStrings.GroundString) {
            String tmps = data1;
            data1 = data2;
            data2 = tmps;
        }

        // Does the same test as wheelBegin, so each begin is matched by one end for the same
        // wheel.
        if (data2 == BodyUserStrings.GroundString && data1.charAt(0) == 'w') {
            int wheelId = Integer.valueOf(data1.split(" ")[1]);
            wheelCounter[wheelId]--;
        }
    }

    protected void wheelBegin(Contact contact, Fixture x1, Fixture x2) {
        String data1 = x1.getBody().getUserData().toString();
        String data2 = x2.getBody().getUserData().toString();

        if (data1 == BodyUserStrings.GroundString) {
            String tmps = data1;
            data1 = data2;
            data2 = tmps;
        }

        if (data2 == BodyUserStrings.GroundString && data1.charAt(0) == 'w') {
            int wheelId = Integer.valueOf(data1.split(" ")[1]);
            wheelCounter[wheelId]++;
        }
    }
    /**
     * When the human's head touches ground on a car type other than RegualarCar, a NoRoof car
     * kills the human and plays the neck sound once. Any other type queues freeing the human
     * instead. Both paths flag game end after three seconds. The guard skips this when the human
     * is already free or freeing is pending.
     */
    private void humanOnMotorBeginContact(Contact contact, Fixture x1, Fixture x2) {
        if (gameScene.car.carType == Car.CarType.RegualarCar || gameScene.human.isFree || gameScene.shouldFreeHumanHelper)
            return;

        String data1 = x1.getBody().getUserData().toString();
        String data2 = x2.getBody().getUserData().toString();

        if ((data2 == BodyUserStrings.HumanHeadString && data1 == BodyUserStrings.GroundString)
                || (data1 == BodyUserStrings.HumanHeadString && data2 == BodyUserStrings.GroundString)) {
            if (data2 == BodyUserStrings.HumanHeadString && data1 == BodyUserStrings.GroundString) {
            }
            if (gameScene.car.carType == Car.CarType.NoRoof) {
                if (!gameScene.neckSoundPlayed) {
                    gameScene.neckSoundPlayed = true;
                    gameScene.act.audioManager.playNeckSound();
                }
                gameScene.human.kill();
            }
            else {
                // Setting shouldFreeHumanHelper makes the guard above return early, so for these
                // car types later head hits do nothing more.
                gameScene.shouldFreeHumanHelper = true;
                gameScene.shouldFreeHuman = true;
            }
            gameScene.particleTimer.scheduleTask(new Timer.Task(){
                @Override
                public void run() {
                    gameScene.shouldEndGame = true;
                }
            }, 3);
        }



    }

    /**
     * When the human, once free, separates from the cabin, the human turns solid and the cabin's
     * first fixture turns into a sensor.
     */
    private void humanEndContact(Contact contact, Fixture x1, Fixture x2) {
        String data1 = x1.getBody().getUserData().toString();
        String data2 = x2.getBody().getUserData().toString();

        if ( (data2 == "Human" && data1 == "cabin")
                || (data1 == "Human" && data2 == "cabin")) {
            if (gameScene.human.isFree) {
                if (data2 == BodyUserStrings.HumanMainBodyString &&
                        data1 == BodyUserStrings.CarCabinBodyString) {
                }
                // the freed human collides again, the cabin no longer does
                gameScene.human.setSensor(false);
                gameScene.car.cabinBody.getFixtureList().get(0).setSensor(true);
            }
        }
    }

    /**
     * A car ceiling touching ground kills the human, marks the car dead, plays the crash sound and
     * flags game end three seconds later.
     */
    private void ceilCrash(Contact contact, Fixture x1, Fixture x2) {
        String data1 = x1.getBody().getUserData().toString();
        String data2 = x2.getBody().getUserData().toString();

        if(data2 == BodyUserStrings.CarCeilBodyString && data1 == BodyUserStrings.GroundString){
            Fixture tmp = x1;
            x1 = x2;
            x2 = tmp;
        }
        // Re-reads the strings because only the fixtures were swapped, which puts the ceiling in
        // data1.
        data1 = x1.getBody().getUserData().toString();
        data2 = x2.getBody().getUserData().toString();

        if (data1 == BodyUserStrings.CarCeilBodyString && data2 == BodyUserStrings.GroundString && !gameScene.shouldEndGameHelper) {
            // This flag makes the crash happen once, so later ceiling hits neither replay the
            // sound nor schedule more end tasks.
            gameScene.shouldEndGameHelper = true;
            gameScene.human.kill();
            gameScene.car.isDead = true;
            gameScene.act.audioManager.playCarCrashSound();
            gameScene.particleTimer.scheduleTask(new Timer.Task(){
                @Override
                public void run() {
                    gameScene.shouldEndGame = true;
                }
            }, 3);
        }
    }
}
