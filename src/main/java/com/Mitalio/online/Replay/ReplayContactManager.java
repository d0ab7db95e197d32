/*
 * Tracks a replayed car's physics contacts through a Box2D ContactListener built by makeContact.
 * Each begin contact between the ground and a wheel body raises that wheel's count in the public
 * wheelCounter array, and each end contact lowers it, so a count above zero means the wheel
 * touches ground. Begin contacts also mark the ReplayCar as crashed in two cases: when its roof
 * body hits ground on a regular car, or when the driver's head hits ground on any other car type.
 */
package com.Mitalio.online.Replay;

import com.Mitalio.Car.Car;
import com.Mitalio.PhysicsFactory.BodyUserStrings;
import com.Mitalio.online.ReplayCar;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

public class ReplayContactManager{

    /**
     * Indexed by the number after the space in a wheel's user data, so wheel ids must be 0 to 9.
     */
    public int[] wheelCounter = new int[10];

    ReplayCar replayCar;

    public ReplayContactManager(ReplayCar car){
        this.replayCar = car;
    }

    /**
     * Each call makes a new listener, but every listener shares this manager's wheelCounter and
     * car.
     */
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

    /**
     * Both fixture orders are checked, since Box2D gives no fixed order for A and B.
     */
    private void carCrash(Fixture x1, Fixture x2) {
        String data1 = x1.getBody().getUserData().toString();
        String data2 = x2.getBody().getUserData().toString();

        if((data1.equals(BodyUserStrings.CarCeilBodyString) && data2.equals(BodyUserStrings.GroundString))
                ||
           (data2.equals(BodyUserStrings.CarCeilBodyString)
            && data1.equals(BodyUserStrings.GroundString)))
        {
            ceilCrash();
        }
        else if((data1.equals(BodyUserStrings.HumanHeadString)
                && data2.equals(BodyUserStrings.GroundString))
                ||
                (data2.equals(BodyUserStrings.HumanHeadString)
                && data1.equals(BodyUserStrings.GroundString))){

            humanCrash();
        }
    }

    private void ceilCrash(){

        Car.CarType carType = replayCar.getCar().carType;

        if(carType == Car.CarType.RegualarCar){
            replayCar.setHasCrashed(true);
        }
    }

    private void humanCrash(){
        Car.CarType carType = replayCar.getCar().carType;

        if(carType != Car.CarType.RegualarCar){
            replayCar.setHasCrashed(true);
        }
    }

    protected void wheelEnd(Contact contact, Fixture x1, Fixture x2) {

        String data1 = x1.getBody().getUserData().toString();
        String data2 = x2.getBody().getUserData().toString();

        // Swaps so that, if either body is ground, data2 holds the ground and data1 holds the
        // other body.
        if(data1 == BodyUserStrings.GroundString){
            String tmps = data1;
            data1 = data2;
            data2 = tmps;
        }

        if(data2 == BodyUserStrings.GroundString){

            // Wheel bodies carry user data such as "w 2": a first character 'w', then a space and
            // the id, so "w 2" adjusts wheelCounter[2].
            if(data1.charAt(0) == 'w'){
                int wheelId = Integer.valueOf(data1.split(" ")[1]);
                wheelCounter[wheelId]--;
            }

        }

    }

    protected void wheelBegin(Contact contact, Fixture x1, Fixture x2) {

        String data1 = x1.getBody().getUserData().toString();
        String data2 = x2.getBody().getUserData().toString();

        // Uses the same ground-last swap and wheel parsing as wheelEnd, but increments the count.
        if(data1 == BodyUserStrings.GroundString){
            String tmps = data1;
            data1 = data2;
            data2 = tmps;
        }

        if(data2 == BodyUserStrings.GroundString){

            if(data1.charAt(0) == 'w'){
            int wheelId = Integer.valueOf(data1.split(" ")[1]);
            wheelCounter[wheelId]++;
            }

        }

    }

}
