/*
 * Builds a Box2D contact listener for the online game scene that counts each wheel's ground
 * contacts and reports crashes. beginContact adds to the wheel counters and checks for a crash,
 * and endContact subtracts from them. A crash is reported through setHasCrashed(true): a ceiling
 * on the ground counts for a RegualarCar, and a head on the ground counts for every other car
 * type.
 */
package com.Mitalio.Contact;

import com.Mitalio.Car.Car;
import com.Mitalio.PhysicsFactory.BodyUserStrings;
import com.Mitalio.online.scene.OnlineGameScene;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

public class OnlineGameSceneContactManager {

    /**
     * Holds, for each wheel, the number of open ground contacts, keyed by the number in the
     * wheel's user data, such as "w 1" going to index 1. Ids must be below 10.
     */
    public int[] wheelCounter = new int[10];
    OnlineGameScene gameScene;

    public OnlineGameSceneContactManager(OnlineGameScene s){
        gameScene = s;
    }

    public ContactListener makeContact(){
        ContactListener cl = new ContactListener() {
            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {
                Fixture x1 = contact.getFixtureA();
                Fixture x2 = contact.getFixtureB();
            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }

            @Override
            public void endContact(Contact contact) {
                Fixture x1 = contact.getFixtureA();
                Fixture x2 = contact.getFixtureB();

                wheelEnd(contact, x1, x2);
            }

            @Override
            public void beginContact(Contact contact) {
                Fixture x1 = contact.getFixtureA();
                Fixture x2 = contact.getFixtureB();

                wheelBegin(contact, x1, x2);
                carCrash(x1, x2);
            }
        };

        return cl;
    }

    private void carCrash(Fixture x1, Fixture x2) {
        String data1 = x1.getBody().getUserData().toString();
        String data2 = x2.getBody().getUserData().toString();

        // Matches the ceiling or head against ground in either fixture order, comparing the
        // strings by content.
        if ( (data1.equals(BodyUserStrings.CarCeilBodyString) && data2.equals(BodyUserStrings.GroundString))
                ||(data2.equals(BodyUserStrings.CarCeilBodyString) && data1.equals(BodyUserStrings.GroundString))) {
            ceilCrash();
        }
        else if ((data1.equals(BodyUserStrings.HumanHeadString) && data2.equals(BodyUserStrings.GroundString))
                ||(data2.equals(BodyUserStrings.HumanHeadString) && data1.equals(BodyUserStrings.GroundString))) {
            humanCrash();
        }
    }

    private void ceilCrash() {
        Car.CarType carType = gameScene.getCar().carType;

        // Only a RegualarCar crashes by its ceiling hitting ground, so other types ignore this
        // contact.
        if (carType == Car.CarType.RegualarCar) {
            gameScene.setHasCrashed(true);
        }
    }

    private void humanCrash() {
        Car.CarType carType = gameScene.getCar().carType;

        // Every car type except RegualarCar crashes when the head hits ground, which mirrors the
        // ceiling rule.
        if (carType != Car.CarType.RegualarCar) {
            gameScene.setHasCrashed(true);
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

        // The ground is in data2 after the swap, and any body whose user data starts with 'w'
        // counts as a wheel. Its id is parsed from the text after the first space.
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

        // Applies the same test as wheelEnd, so the counter returns to zero once each wheel
        // contact has ended.
        if (data2 == BodyUserStrings.GroundString && data1.charAt(0) == 'w') {
            int wheelId = Integer.valueOf(data1.split(" ")[1]);
            wheelCounter[wheelId]++;
        }
    }
}
