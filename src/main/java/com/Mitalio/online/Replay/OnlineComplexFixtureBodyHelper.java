/*
 * Builds a replay car in a Box2D world from two line-oriented text assets. readFromFile parses the
 * body file in strict line order: upgrade-scene position, car type, body polygons, an optional
 * roof polygon, wheel settings, then tuning values. It creates bodies, fixtures and joints as it
 * goes and applies the CarUpgrade levels. It then calls readCabin, which reads the cabin polygon
 * and welds it to the main body. Every fixture uses the replay collision category and mask.
 */
package com.Mitalio.online.Replay;

import com.Mitalio.Car.Car;
import com.Mitalio.Car.CarUpgrade;
import com.Mitalio.Physics.CzakBody;
import com.Mitalio.PhysicsFactory.BodyUserStrings;
import com.Mitalio.PhysicsFactory.FilterCat;
import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.Mitalio.PhysicsFactory.PhysicsFactory;
import com.Mitalio.SalarII.MainActivity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJointDef;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OnlineComplexFixtureBodyHelper {
    /**
     * Sprite scale of the car body, written by readFromFile and read by readCabin. readCabin gets
     * the right sizes only after readFromFile has set these in the same build.
     */
    static float scaleX;
    static float scaleY;

    static public Car readFromFile(float X, float Y, String bodyPath, String cabinPath,
                                   Car retCar, World pPhysicsWorld, CarUpgrade upgrade, boolean isUpgradeScene)
    {
        FileHandle f = Gdx.files.internal(bodyPath);
        InputStream inputStream = f.read();
        BufferedReader dis = new BufferedReader(new InputStreamReader(inputStream));

        String in = null;
        int temp;
        int counter;
        float posX;
        float posY;
        float rat = PhysicsConstant.PIXEL_TO_METER;

        try {
            // The first line is skipped, and the next two give the car's position in the upgrade
            // scene. Parse errors here are printed rather than thrown.
            dis.readLine();
            retCar.upgradeSceneX = Float.valueOf(dis.readLine());
            retCar.upgradeSceneY = Float.valueOf(dis.readLine());
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // In the upgrade scene the position from the file replaces the caller's X and Y.
        if(!isUpgradeScene) {
            posX = X;
            posY = Y;
        }
        else {
            posX = retCar.upgradeSceneX;
            posY = retCar.upgradeSceneY;
        }

        scaleX = retCar.body.getmSprite().get(0).getScaleX();
        scaleY = retCar.body.getmSprite().get(0).getScaleY();

        // Body size in world units is sprite size times its scale, divided by PIXEL_TO_METER. File
        // vertices are fractions of this size, so a vertex (0.5, 0.25) on a W by H body becomes
        // (0.5W, -0.25H), with y negated.
        float width = retCar.getWidth()*scaleX /PhysicsConstant.PIXEL_TO_METER;
        float height = retCar.getHeight()*scaleY /PhysicsConstant.PIXEL_TO_METER;

        final FixtureDef BODY_FIX = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 10.0f,
                false, FilterCat.CATEGORYBIT_REPLAY, FilterCat.MASKBITS_REPLAY, (short) 0);

        // The car keeps collideWheelFixture. Polygons flagged 1 in the file use it instead of
        // BODY_FIX, and both are given the same settings here.
        retCar.collideWheelFixture = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 10.0f, false, FilterCat.CATEGORYBIT_REPLAY, FilterCat.MASKBITS_REPLAY, (short) 0);

        final BodyDef mBodyDef = new BodyDef();
        mBodyDef.type = BodyDef.BodyType.DynamicBody;

        mBodyDef.position.x = posX/rat;
        mBodyDef.position.y = posY/rat;

        final Body body = pPhysicsWorld.createBody(mBodyDef);

        body.setUserData(BodyUserStrings.CarBodyString);

        try {
            Vector2[] vertices;

            in = dis.readLine();



            in = dis.readLine();
            // Car type: 0 regular, 1 motorcycle, 2 no roof. Any other value leaves carType
            // unchanged.
            temp = Integer.valueOf(in);
            if(temp == 0)
                retCar.carType = Car.CarType.RegualarCar;
            if(temp == 1)
                retCar.carType = Car.CarType.MotorCycle;
            if(temp == 2)
                retCar.carType = Car.CarType.NoRoof;

            in = dis.readLine();

            in = dis.readLine();
            // Each polygon block holds a vertex count, a collide-wheel flag, then one "x y" line
            // per vertex. The lines read just before this count and the car type are discarded.
            int polygonCounter = Integer.valueOf(in);

            for(int i=0; i<polygonCounter; i++)
            {
                in = dis.readLine();
                int vertexCounter = Integer.valueOf(in);

                in = dis.readLine();
                int isCollideWheel = Integer.valueOf(in);

                vertices = new Vector2[vertexCounter];

                for(int j=0; j<vertexCounter; j++)
                {
                    in = dis.readLine();
                    String[] val = in.split(" ", 2);

                    vertices[j] = new Vector2(Float.valueOf(val[0])*width, -Float.valueOf(val[1])*height);
                }

                // One PolygonShape serves both fixture defs. Box2D copies the shape into the
                // fixture in createFixture, so the polygon can be disposed at the end of each
                // pass.
                final PolygonShape mPoly = new PolygonShape();		//Create polygon
                mPoly.set(vertices);
                BODY_FIX.shape = mPoly;

                retCar.collideWheelFixture.shape = mPoly;

                if(isCollideWheel == 1)
                    body.createFixture(retCar.collideWheelFixture);
                else
                    body.createFixture(BODY_FIX);

                mPoly.dispose();
            }

            // Only regular cars read a roof polygon, after one discarded line. It becomes a
            // separate body at the main body's position, with vertices in the same local frame,
            // welded on. For other types the parser goes straight to the wheel section.
            if(retCar.carType == Car.CarType.RegualarCar) {
                in = dis.readLine();

                in = dis.readLine();
                counter = Integer.valueOf(in);

                vertices = new Vector2[counter];
                for (int j = 0; j < counter; j++) {
                    in = dis.readLine();
                    String[] val = in.split(" ", 2);

                    vertices[j] = new Vector2(Float.valueOf(val[0]) * width, -Float.valueOf(val[1]) * height);
                }

                final BodyDef mBodyDefine = new BodyDef();
                mBodyDefine.type = BodyDef.BodyType.DynamicBody;

                mBodyDefine.position.x = body.getPosition().x;
                mBodyDefine.position.y = body.getPosition().y;

                retCar.ceilBody = pPhysicsWorld.createBody(mBodyDefine);

                retCar.ceilBody.setUserData(BodyUserStrings.ReplayBodyString);

                final PolygonShape mPoly = new PolygonShape();
                mPoly.set(vertices);

                BODY_FIX.shape = mPoly;
                retCar.ceilBody.createFixture(BODY_FIX);

                mPoly.dispose();

                // collideConnected false keeps the welded roof and body from colliding with each
                // other.
                WeldJointDef mWeldJoint = new WeldJointDef();
                mWeldJoint.bodyA = body;
                mWeldJoint.bodyB = retCar.ceilBody;
                mWeldJoint.collideConnected = false;
                retCar.weldJoint = (WeldJoint)pPhysicsWorld.createJoint(mWeldJoint);
            }

            // setBody must come before the wheels and the cabin, because createWheel and readCabin
            // both reach the main body through car.body.
            retCar.setBody(body);

            in = dis.readLine();

            in = dis.readLine();
            float WheelFriction = Float.valueOf(in);

            in = dis.readLine();
            retCar.wheelNum = Integer.valueOf(in);

            // The four per-wheel arrays are sized from the wheel count. loadWheelSprites is called
            // only after the different-wheels flag is read, and createWheel takes each wheel's
            // radius from those sprites.
            retCar.wheelBody = new CzakBody[retCar.wheelNum];
            retCar.isWheelDrive = new boolean[retCar.wheelNum];
            retCar.wheelJoint = new WheelJoint[retCar.wheelNum];
            retCar.wheelSprite = new Sprite[retCar.wheelNum];

            in = dis.readLine();
            in = dis.readLine();
            temp = Integer.valueOf(in);
            if(temp == 0)
                retCar.isWheelsDifferent = false;
            else
                retCar.isWheelsDifferent = true;

            retCar.loadWheelSprites();

            for(int i=0; i<retCar.wheelNum; i++)
            {
                final float bounce = 0.01f;
                // Tire friction grows linearly with the upgrade level: for example, base 1.0 with
                // level 2 and step 0.1 gives 1.2.
                final float friction = WheelFriction + upgrade.carATTLVLs.tireLVL * upgrade.upgradeStep.tireFriction;

                final FixtureDef WHEEL_FIX = PhysicsFactory.createFixtureDef(1.0f, bounce, friction,
                        false, FilterCat.CATEGORYBIT_REPLAY, FilterCat.MASKBITS_REPLAY, (short) 0);

                in = dis.readLine();
                if(Integer.valueOf(in) == 0)
                    retCar.isWheelDrive[i] = false;
                else
                    retCar.isWheelDrive[i] = true;

                in = dis.readLine();
                String[] val = in.split(" ", 2);

                float inX=Float.valueOf(val[0]);
                float inY=Float.valueOf(val[1]);
                // Unlike polygon vertices, the wheel offset is scaled back to pixels (width*rat),
                // because posX and posY are pixel values. For example, 0.5 on a 100 px tall body
                // at scale 1 gives inY = -50.
                inX *= width*rat;
                inY *= -height*rat;

                // Suspension length, raised by the height upgrade, is subtracted from the wheel's
                // y. With inY -50 and sl 10 the wheel is created at posY - 60. Spring frequency
                // and damping follow on the next two lines.
                float sl = Float.valueOf(dis.readLine());
                sl += upgrade.carATTLVLs.heightLVL *upgrade.upgradeStep.height;
                float fqz = Float.valueOf(dis.readLine());
                float damping = Float.valueOf(dis.readLine());

                createWheel(retCar, posX+inX, posY+inY-sl, fqz, damping, WHEEL_FIX, i, pPhysicsWorld, upgrade);
            }

            in = dis.readLine();

            // After one discarded line come, in order: forward torque, forward speed, brake
            // torque, reverse torque, reverse speed, tank size (plus the fuel upgrade) and flip
            // torque (scaled by MainActivity.TorqueMultip).
            retCar.CAR_FORWARDS_TORQUE = Float.valueOf(dis.readLine());

            retCar.CAR_FORWARDS_SPEED = Float.valueOf(dis.readLine());

            retCar.CAR_BRAKE_TORQUE = Float.valueOf(dis.readLine());

            retCar.CAR_REVERSE_TORQUE = Float.valueOf(dis.readLine());

            retCar.CAR_REVERSE_SPEED = Float.valueOf(dis.readLine());

            retCar.gasTankFull = Float.valueOf(dis.readLine()) + upgrade.carATTLVLs.fuelLVL * upgrade.upgradeStep.fuel;

            retCar.rotationFlipTorque = Float.valueOf(dis.readLine())* MainActivity.TorqueMultip;

            // The cabin is read last because it is placed at the main body's position and welded
            // to it.
            readCabin(posX, posY, pPhysicsWorld, cabinPath, retCar);
            dis.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return retCar;
    }

    /**
     * Creates wheel id as a circle body whose radius is half its sprite width, tags it with its
     * index, and joins it to the main body with a wheel joint.
     */
    public static Body createWheel(Car car, float x, float y, float fqz, float damp, FixtureDef pFixtureDef, int id, World world, CarUpgrade upgrade){
        int wheelNumber = id;

        car.wheelBody[wheelNumber] = new CzakBody();
        car.wheelBody[wheelNumber].setBody(PhysicsFactory.createCircleBody(world, x, y,  car.wheelSprite[wheelNumber].getWidth()/2,
                BodyDef.BodyType.DynamicBody, pFixtureDef));
        car.wheelBody[wheelNumber].addSprite(car.wheelSprite[wheelNumber]);
        car.wheelBody[wheelNumber].setUserData(BodyUserStrings.WheelBodyString + " " + String.valueOf(wheelNumber));

        final WheelJointDef mWheelJoint = new WheelJointDef();

        // The joint is anchored at the wheel's center on a vertical (0, 1) axis, so the wheel
        // rides a spring up and down relative to the body. collideConnected true still lets the
        // wheel and body collide.
        mWheelJoint.initialize(car.body.mBody, car.wheelBody[wheelNumber].mBody,
                car.wheelBody[wheelNumber].mBody.getWorldCenter(), new Vector2(0, 1));
        mWheelJoint.collideConnected = true;
        // Each suspension upgrade level lowers the damping ratio by one step and raises the spring
        // frequency by one step.
        mWheelJoint.dampingRatio = damp -upgrade.carATTLVLs.suspentionLVL * upgrade.upgradeStep.suspentionDamping;
        mWheelJoint.frequencyHz = upgrade.carATTLVLs.suspentionLVL * upgrade.upgradeStep.suspentionFreq + fqz;
        // The motor starts off at zero speed; maxMotorTorque 500 caps its torque if it is enabled.
        mWheelJoint.enableMotor = false;
        mWheelJoint.maxMotorTorque = 500;
        mWheelJoint.motorSpeed = 0;

        car.wheelJoint[wheelNumber] = (WheelJoint)world.createJoint(mWheelJoint);

        return null;
    }

    /**
     * Reads the cabin file: a vertex count, then one "x y" line per vertex, scaled like the body
     * polygons using the shared scaleX and scaleY. The cabin fixture is very light, with tiny
     * friction and restitution.
     */
    private static void readCabin(float x, float y, World pPhysicsWorld, String address, Car car){
        InputStream inputStream = Gdx.files.internal(address).read();
        BufferedReader dis = new BufferedReader(new InputStreamReader(inputStream));

        String in = null;

        try {
            final FixtureDef cabinFixtureDef = PhysicsFactory.createFixtureDef(0.001f, 0.005f, 0.001f, false, FilterCat.CATEGORYBIT_REPLAY, FilterCat.MASKBITS_REPLAY, (short) 0);

            float rat = PhysicsConstant.PIXEL_TO_METER;
            float width = car.body.getWidth()*scaleX /rat;
            float height = car.body.getHeight()*scaleY /rat;

            in = dis.readLine();
            int vertexCounter = Integer.valueOf(in);

            Vector2 vertices[] = new Vector2[vertexCounter];

            for(int j=0; j<vertexCounter; j++)
            {
                in = dis.readLine();
                String[] val = in.split(" ", 2);

                vertices[j] = new Vector2(Float.valueOf(val[0])*width, -Float.valueOf(val[1])*height);
            }

            final BodyDef mBodyDefine = new BodyDef();
            mBodyDefine.type = BodyDef.BodyType.DynamicBody;

            // Starting the cabin at the body's position keeps its vertices, which share the body
            // polygons' origin, lined up with the car.
            mBodyDefine.position.x = car.body.mBody.getPosition().x;
            mBodyDefine.position.y = car.body.mBody.getPosition().y;

            car.cabinBody = pPhysicsWorld.createBody(mBodyDefine);

            car.cabinBody.setUserData(BodyUserStrings.CarCabinBodyString);

            final PolygonShape mPoly = new PolygonShape();
            mPoly.set(vertices);

            cabinFixtureDef.shape = mPoly;

            car.cabinBody.createFixture(cabinFixtureDef);

            // The weld joins cabin and body rigidly, and collideConnected false stops the two from
            // colliding with each other.
            WeldJointDef mWeldJoint = new WeldJointDef();
            mWeldJoint.bodyA = car.body.mBody;
            mWeldJoint.bodyB = car.cabinBody;
            mWeldJoint.collideConnected = false;
            pPhysicsWorld.createJoint(mWeldJoint);
            mPoly.dispose();
            dis.close();
        } catch (IOException e) {
        }
    }
}
