/*
 * Holds mutable static values for pixel-to-meter scale and world size.
 */
package com.Mitalio.PhysicsFactory;

public class PhysicsConstant {

	public static float PIXEL_TO_METER=100.0f;
	
	public static float WORLD_WIDTH=25.0f;
	public static float WORLD_HEIGHT=15.0f;
}
