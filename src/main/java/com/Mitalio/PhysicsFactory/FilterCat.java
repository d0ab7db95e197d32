package com.Mitalio.PhysicsFactory;

/**
 * Collision filter bits. Ground, coins and stones keep the default category 1, so every mask
 * includes it. The body parts in HOOD are the only ones that touch the wheels; the cabin only
 * meets the rider.
 */
public class FilterCat {
	public static final short CATEGORYBIT_DEFAULT = 0x0001;
	public static final short CATEGORYBIT_CAR = 0x0002;
	public static final short CATEGORYBIT_HOOD = 0x0004;
	public static final short CATEGORYBIT_WHEEL = 0x0008;
	public static final short CATEGORYBIT_CABIN = 0x0010;
	public static final short CATEGORYBIT_HUMAN = 0x0020;
	public static final short CATEGORYBIT_REPLAY = 0x0040;

	public static final short MASKBITS_CAR = CATEGORYBIT_DEFAULT;
	public static final short MASKBITS_HOOD = CATEGORYBIT_DEFAULT | CATEGORYBIT_WHEEL;
	public static final short MASKBITS_WHEEL = CATEGORYBIT_DEFAULT | CATEGORYBIT_HOOD;
	public static final short MASKBITS_CABIN = CATEGORYBIT_HUMAN;
	public static final short MASKBITS_HUMAN = CATEGORYBIT_DEFAULT;
	public static final short MASKBITS_REPLAY = CATEGORYBIT_DEFAULT;
}
