/*
 * Builds a car's Box2D bodies from two internal text files read line by line. readFromFile reads
 * the body file in a fixed order: the upgrade-scene spawn point, the car type, the polygon
 * fixtures, a welded roof body for regular cars only, the wheels and their joints, then the drive
 * and fuel figures. It ends by calling readCabin, which welds a light cabin body onto the chassis
 * using the second file. Every vertex is a fraction of the sprite's scaled size in meters, with y
 * negated, and CarUpgrade levels raise tire friction, suspension height and frequency, and fuel.
 */
package com.Mitalio.Physics;

import com.Mitalio.Car.Car;
import com.Mitalio.Car.CarUpgrade;
import com.Mitalio.PhysicsFactory.BodyUserStrings;
import com.Mitalio.PhysicsFactory.FilterCat;
import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.Mitalio.PhysicsFactory.PhysicsFactory;
import com.Mitalio.SalarII.MainActivity;
import com.badlogic.gdx.Gdx;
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
import java.io.InputStreamReader;

public class ComplexFixtureBodyHelper {
    /**
     * These hold the scale of the car body's first sprite; readFromFile sets them and readCabin
     * reads them, so readCabin sees the scale of the car being built.
     */
    static float scaleX,scaleY;
    /**
     * X and Y are pixel positions and are used only when isUpgradeScene is false; otherwise the
     * spawn point stored in the file is used. retCar must already have a body sprite and a size,
     * because scale and width come from them. Only IOException is caught after the first three
     * lines, so a malformed number later in the file throws NumberFormatException out of this
     * method.
     */
    public static Car readFromFile(float X , float Y ,String bodyPath, String cabinPath, Car retCar, World world, CarUpgrade upgrade, boolean isUpgradeScene) {
        BufferedReader dis = new BufferedReader(new InputStreamReader(
                Gdx.files.internal(bodyPath).read()));
        try {
            // The first line of every section is a label and is skipped; the next two lines are
            // the upgrade-scene x and y in pixels.
            dis.readLine();
            retCar.upgradeSceneX = Float.valueOf(dis.readLine());
            retCar.upgradeSceneY = Float.valueOf(dis.readLine());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        float posX , posY ;
        if(!isUpgradeScene){
            posX = X;
            posY = Y;
        }else{
            posX = retCar.upgradeSceneX;
            posY = retCar.upgradeSceneY;
        }
        FixtureDef WHEEL_FIX;
        scaleX = retCar.body.getmSprite().get(0).getScaleX();
        scaleY = retCar.body.getmSprite().get(0).getScaleY();
        int polygonCounter = 0;
        // This is the scaled sprite size in meters. For example, a 200 by 100 pixel sprite at
        // scale 0.5 with PIXEL_TO_METER at 32 gives 3.125 by 1.5625, and the file vertex "0.5
        // -0.2" then becomes (1.5625, 0.3125).
        float width = retCar.getWidth()*scaleX/PhysicsConstant.PIXEL_TO_METER;
        float height = retCar.getHeight()*scaleY/PhysicsConstant.PIXEL_TO_METER;
        float rat = PhysicsConstant.PIXEL_TO_METER;
        // The two defs differ in their third argument (1 versus 10) and in filter category and
        // mask, CAR versus HOOD.
        FixtureDef BODY_FIX = PhysicsFactory.createFixtureDef(1, 0.5f, 1, false , FilterCat.CATEGORYBIT_CAR , FilterCat.MASKBITS_CAR, (short) 0);
        retCar.collideWheelFixture = PhysicsFactory.createFixtureDef(1,0.5f,10,false,FilterCat.CATEGORYBIT_HOOD,FilterCat.MASKBITS_HOOD,(short) 0);
        BodyDef mBodyDef = new BodyDef();

        mBodyDef.type = BodyDef.BodyType.DynamicBody;
        mBodyDef.position.x = posX/rat;
        mBodyDef.position.y = posY/rat;

        Body body = world.createBody(mBodyDef);
        body.setUserData(BodyUserStrings.CarBodyString);

        try {
            dis.readLine();
            // Any code other than 0, 1 or 2 leaves carType as it was.
            int carTypeCode = Integer.valueOf(dis.readLine());//0-> regular car, 1-> motorcycle ,2-> no roof car
			if(carTypeCode == 0) {
				retCar.carType = Car.CarType.RegualarCar;
			}
			if(carTypeCode == 1) {
				retCar.carType = Car.CarType.MotorCycle;
			}
            if(carTypeCode == 2) {
                retCar.carType = Car.CarType.NoRoof;
            }
            dis.readLine();// polygon counter :
            polygonCounter = Integer.valueOf(dis.readLine()); // number of polygon part

            // Each polygon is written as a vertex-count line, a flag line, then one "x y" line per
            // vertex; because split is limited to 2 parts, everything after the first space goes
            // into val[1].
            for(int i = 0 ; i<polygonCounter ; i ++){ // read & create fixture
                int vertexCounter = Integer.valueOf(dis.readLine());
                int isCollideWheel = Integer.valueOf(dis.readLine());
                Vector2 vertices[] = new Vector2[vertexCounter];

                for(int j = 0 ; j<vertexCounter; j++){
                    String line = dis.readLine();
                    String val[] = line.split(" ", 2);
                    // y is negated relative to the file, so file and world y point in opposite
                    // directions.
                    vertices[j] = new Vector2(Float.valueOf(val[0])*width, -Float.valueOf(val[1])*height);
                }

                PolygonShape mPoly = new PolygonShape();
                mPoly.set(vertices);
                BODY_FIX.shape = mPoly;
                // Both defs share one shape. A flag of 1 gives the part the HOOD filter
                // category.
                retCar.collideWheelFixture.shape = mPoly;
                if(isCollideWheel == 1) body.createFixture(retCar.collideWheelFixture);
                else                    body.createFixture(BODY_FIX);
                mPoly.dispose();
            }

            // Only regular cars have a roof section in the file, so for motorcycles and no-roof
            // cars the next label line belongs to the wheel section.
            if(retCar.carType == Car.CarType.RegualarCar) {
                //creating ceil :
                dis.readLine();
                int vertexCounter = Integer.valueOf(dis.readLine());

                Vector2 vertices[] = new Vector2[vertexCounter];

                for(int j = 0 ; j<vertexCounter; j++){
                    String line = dis.readLine();
                    String val[] = line.split(" ", 2);
                    vertices[j] = new Vector2(Float.valueOf(val[0])*width, -Float.valueOf(val[1])*height);
                }
                BodyDef mBodyDefine = new BodyDef();
                mBodyDefine.type = BodyDef.BodyType.DynamicBody;
                mBodyDefine.position.x = body.getPosition().x;
                mBodyDefine.position.y = body.getPosition().y;

                // The roof is a separate body created at the chassis origin, so its vertices are
                // in the same frame as the chassis polygons.
                retCar.ceilBody = world.createBody(mBodyDefine);
                retCar.ceilBody.setUserData(BodyUserStrings.CarCeilBodyString);
                PolygonShape mPoly = new PolygonShape();
                mPoly.set(vertices);
                BODY_FIX.shape = mPoly;
                retCar.ceilBody.createFixture(BODY_FIX);
                mPoly.dispose();

                // Create weld joint :
                WeldJointDef mWeldJoint = new WeldJointDef();
                mWeldJoint.bodyA = body;
                mWeldJoint.bodyB = retCar.ceilBody;
                // With collideConnected false, the roof and chassis do not collide with each
                // other, so their polygons may overlap.
                mWeldJoint.collideConnected = false;

                //create weld joint :
                retCar.weldJoint = (WeldJoint) world.createJoint(mWeldJoint);
            }
            // Now complex body prepared 

            retCar.setBody(body);

            // Now read wheels :
            dis.readLine();
            float WheelFriction = Float.valueOf(dis.readLine());
            retCar.wheelNum = Integer.valueOf(dis.readLine());
            // The four per-wheel arrays are sized from the wheel count read here, and index i in
            // each one refers to the same wheel.
            retCar.wheelBody = new CzakBody[retCar.wheelNum];
            retCar.isWheelDrive = new boolean[retCar.wheelNum];
            retCar.wheelJoint = new WheelJoint[retCar.wheelNum];
            retCar.wheelSprite = new Sprite[retCar.wheelNum];

            dis.readLine();//wheels is same : yes=0 , no = 1
            int wheelsDifferent = Integer.valueOf(dis.readLine());
            if(wheelsDifferent == 0) retCar.isWheelsDifferent = false;
            else          retCar.isWheelsDifferent = true;

            // This runs after the count and the same-or-different flag are known, and before
            // createWheel, which takes each wheel's radius from its sprite.
            retCar.loadWheelSprites();
            for(int i = 0 ; i < retCar.wheelNum ; i++) { // read & create wheel
                float in1 , in2 , wx , wy , sl , fqz , damping ;
                float bounce = 0.01f ;
                // For example, a file friction of 0.8 with tire level 2 and a tireFriction step of
                // 0.1 gives 1.0.
                float friction = WheelFriction + upgrade.carATTLVLs.tireLVL*upgrade.upgradeStep.tireFriction;

                WHEEL_FIX = PhysicsFactory.createFixtureDef(1, bounce, friction, false, FilterCat.CATEGORYBIT_WHEEL , FilterCat.MASKBITS_WHEEL, (short) 0);
                int wheelDrive = Integer.valueOf(dis.readLine());
                if(wheelDrive == 0)   retCar.isWheelDrive[i] = false;
                else            retCar.isWheelDrive[i] = true;

                String line = dis.readLine();
                String val[] = line.split(" ", 2);
                in1 = Float.valueOf(val[0]);
                in2 = Float.valueOf(val[1]);
                // The anchor fractions are scaled like vertices but multiplied back by rat, so wx
                // and wy are in pixels like posX and posY.
                wx = in1*width*rat;
                wy = -in2*height*rat;
                sl = Float.valueOf(dis.readLine());
                // sl is subtracted from the wheel's y below, so each height level lowers the wheel
                // further. For example, sl 10 with height level 2 and a step of 5 puts the wheel
                // 20 pixels below its anchor.
                sl+=upgrade.carATTLVLs.heightLVL*upgrade.upgradeStep.height;

                fqz = Float.valueOf(dis.readLine());
                damping = Float.valueOf(dis.readLine());
                createWheel(retCar,posX+wx, posY+wy-sl , fqz, damping , WHEEL_FIX, i,world,upgrade);
            }

            dis.readLine();
            // The drive figures follow in a fixed order; the fuel line gets fuelLVL times the fuel
            // step added, and the flip torque is multiplied by MainActivity.TorqueMultip.
            retCar.CAR_FORWARDS_TORQUE = Float.valueOf(dis.readLine());
            retCar.CAR_FORWARDS_SPEED = Float.valueOf(dis.readLine());
            retCar.CAR_BRAKE_TORQUE = Float.valueOf(dis.readLine());
            retCar.CAR_REVERSE_TORQUE = Float.valueOf(dis.readLine());
            retCar.CAR_REVERSE_SPEED = Float.valueOf(dis.readLine());
            retCar.gasTankFull = Float.valueOf(dis.readLine()) + upgrade.carATTLVLs.fuelLVL*upgrade.upgradeStep.fuel;
            retCar.rotationFlipTorque = Float.valueOf(dis.readLine())*MainActivity.TorqueMultip;
            dis.close();
            // readCabin comes last because it sizes itself from car.body and welds to
            // car.body.mBody, both set above.
            readCabin(posX, posY, world, cabinPath, retCar);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return retCar;

    }
    /**
     * Makes a circle body whose radius is half the wheel sprite's width at pixel position (x, y),
     * then joins it to the chassis with a wheel joint along world y at the wheel's center.
     * Upgrades lower damping and raise frequency: for example, damp 0.7 with suspension level 2
     * and a damping step of 0.1 gives 0.5. The results are stored in car.wheelBody and
     * car.wheelJoint at index id, and the method returns null.
     */
    public static Body createWheel(Car car ,float x , float y ,float fqz ,float damp ,  FixtureDef pFixtureDef , int id,World world,CarUpgrade upgrade){
        int wheelNumber = id;
        car.wheelBody[wheelNumber] = new CzakBody();
        car.wheelBody[wheelNumber].setBody( PhysicsFactory.createCircleBody(world, x , y, car.wheelSprite[wheelNumber].getWidth()/2, BodyDef.BodyType.DynamicBody, pFixtureDef));
        car.wheelBody[wheelNumber].addSprite(car.wheelSprite[wheelNumber]);
        // The user data is the wheel tag, a space and the index, so the fourth wheel ends in " 3".
        car.wheelBody[wheelNumber].setUserData(BodyUserStrings.WheelBodyString+" "+String.valueOf(wheelNumber));
        //create wheel joint :
        WheelJointDef mWheelJoint = new WheelJointDef();


        mWheelJoint.initialize(car.body.mBody,car.wheelBody[wheelNumber].mBody,car.wheelBody[wheelNumber].mBody.getWorldCenter(),new Vector2(0.0f,1.0f));
        // This lets wheel and chassis fixtures collide, so whether they actually touch depends on
        // their filter bits.
        mWheelJoint.collideConnected = true;
        mWheelJoint.dampingRatio = damp - upgrade.carATTLVLs.suspentionLVL*upgrade.upgradeStep.suspentionDamping;
        mWheelJoint.frequencyHz = upgrade.carATTLVLs.suspentionLVL*upgrade.upgradeStep.suspentionFreq+fqz;
        // The motor starts off, and maxMotorTorque 500 takes effect only once enableMotor is set.
        mWheelJoint.enableMotor = false ;
        mWheelJoint.maxMotorTorque = 500;
        mWheelJoint.motorSpeed = 0.0f;

        car.wheelJoint[wheelNumber] = (WheelJoint) world.createJoint(mWheelJoint);

        return null;
    }
    /**
     * The cabin file holds a vertex count followed by one "x y" line per vertex, scaled by the
     * static scaleX and scaleY and by car.body's size. If an IOException occurs, no cabin is built
     * and the method returns normally.
     */
    private static void readCabin(float x, float y, World pPhysicsWorld , String address , Car car ){
        BufferedReader dis = new BufferedReader(new InputStreamReader(
                Gdx.files.internal(address).read()));

        try {

            // The very low density means the cabin adds almost no mass to the car.
            FixtureDef cabinFixtureDef = PhysicsFactory.createFixtureDef(0.001f, 0.005f, 0.001f, false , FilterCat.CATEGORYBIT_CABIN, FilterCat.MASKBITS_CABIN, (short) 0);
            float rat = PhysicsConstant.PIXEL_TO_METER;
            float width = car.body.getWidth()*scaleX/rat;
            float height = car.body.getHeight()*scaleY/rat;
            //--------- cabin vertex counter
            int vertexCounter = Integer.valueOf(dis.readLine());

            Vector2 vertices[] = new Vector2[vertexCounter];

            for(int j = 0 ; j<vertexCounter; j++){
                String line = dis.readLine();
                String val[] = line.split(" ", 2);
                vertices[j] = new Vector2(Float.valueOf(val[0])*width, -Float.valueOf(val[1])*height);
            }
            dis.close();

            BodyDef mBodyDefine = new BodyDef();
            mBodyDefine.type = BodyDef.BodyType.DynamicBody;
            // The cabin starts at the chassis position, so its vertices share the chassis frame.
            mBodyDefine.position.x = car.body.mBody.getPosition().x;
            mBodyDefine.position.y = car.body.mBody.getPosition().y;

            car.cabinBody = pPhysicsWorld.createBody(mBodyDefine);
            car.cabinBody.setUserData(BodyUserStrings.CarCabinBodyString);

            PolygonShape mPoly = new PolygonShape();
            mPoly.set(vertices);
            cabinFixtureDef.shape = mPoly;
            car.cabinBody.createFixture(cabinFixtureDef);

            WeldJointDef mWeldJoint = new WeldJointDef();
            mWeldJoint.bodyA = car.body.mBody;
            mWeldJoint.bodyB = car.cabinBody;
            // Disabling collision between the welded bodies lets the cabin polygon sit inside the
            // chassis.
            mWeldJoint.collideConnected = false;

            //create weld joint :
            pPhysicsWorld.createJoint(mWeldJoint);

            mPoly.dispose();
        } catch (IOException e) {
        }
    }
}
