/*
 * Static angle helpers: conversion between radians and degrees, and folding an angle into a single
 * turn in the unit chosen by a type constant.
 */
package flat.util.geometry;

public class Geometry
{
	public final static int RADIANS = 1;
	public final static int DEGREES = 2;

	public final static double TWO_PI = 2.0 * Math.PI;
	public final static double HALF_PI = 0.5 * Math.PI;


	/**
	 * Normalize given angle to between -PI and PI (or -180 and 180 degrees);
	 */
	public static double normalizeAngle(double a, int type)
	{
		double angle = a;

		// Whole turns are removed until the angle is in range, e.g. 7 rad becomes about 0.717; a
		// type other than these two returns the angle unchanged.
		if (type == RADIANS) {
			while (angle > Math.PI)
				angle -= TWO_PI;
			while (angle < -Math.PI)
				angle += TWO_PI;
		}

		if (type == DEGREES) {
			while (angle > 180)
				angle -= 360;
			while (angle < -180)
				angle += 360;
		}

		return angle;
	}


	public static double toDegrees(double rad)
	{
		return (rad * 180.0 / Math.PI);
	}


	public static double toRadians(double deg)
	{
		return (deg * Math.PI / 180.0);
	}
}
