/*
 * Builds box2dLight point and cone lights with xray on, so light passes through bodies, and with
 * zero softness length. The four-argument overload fills in 40 rays and opaque white.
 */
package com.Mitalio.Misc.Light;

import box2dLight.ConeLight;
import box2dLight.PointLight;
import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.Color;

public class LightBuilder {
    
    public static PointLight CreatePointLight(RayHandler rayHandler , int rayNum , Color color, float distance, float x, float y ) {
        PointLight pointLight = new PointLight(rayHandler, rayNum, color, distance, x, y);
        pointLight.setXray(true);
        pointLight.setSoftnessLength(0);
        return pointLight;
    }

    /**
     * The int distance is widened to float, and the light gets 40 rays of white at full alpha.
     */
    public static PointLight CreatePointLight(RayHandler rayHandler , int pixelDistance  , float pixelX, float pixelY ) {
        return CreatePointLight(rayHandler , 40 , new Color(1 , 1 , 1.0f ,1) , pixelDistance , pixelX , pixelY );
    }
    
    public static ConeLight CreateConeLight(RayHandler rayHandler , int rayNum , Color color, float distance, float x, float y , float directionDegree , float coneDegree){
        ConeLight coneLight = new ConeLight(rayHandler, rayNum, color, distance, x, y , directionDegree,coneDegree);
        coneLight.setXray(true);
        coneLight.setSoftnessLength(0);
        return coneLight;
    }
}
