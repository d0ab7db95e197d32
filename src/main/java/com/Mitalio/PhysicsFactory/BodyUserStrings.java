package com.Mitalio.PhysicsFactory;

/**
 * Body user data. The contact code compares these with ==, so they stay compile-time constants.
 * It also treats a first letter 'c' as a coin and 'w' as a wheel, so only WheelBodyString may
 * start with one of those letters.
 */
public class BodyUserStrings {
	public static final String GroundString = "Ground";
	public static final String CarBodyString = "CarBody";
	public static final String CarCeilBodyString = "CarCeil";
	public static final String CarCabinBodyString = "Cabin";
	// ComplexFixtureBodyHelper appends " <id>".
	public static final String WheelBodyString = "w";
	public static final String HumanHeadString = "HumanHead";
	public static final String HumanHandString = "HumanHand";
	public static final String HumanMainBodyString = "Human";
	public static final String MAGMABodyString = "Magma";
	public static final String ReplayBodyString = "Replay";

	public static boolean isCar(String s) {
		return s == CarBodyString || s == CarCeilBodyString || s == CarCabinBodyString || s.charAt(0) == 'w';
	}

	public static boolean isHuman(String s) {
		return s == HumanHeadString || s == HumanHandString || s == HumanMainBodyString;
	}
}
