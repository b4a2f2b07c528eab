/*
 * Turns accelerometer x and y into a rotation of 0, 90, 180 or 270 using the larger axis; e.g. x =
 * -6, y = 2 gives 90, and readings below the thresholds give 0.
 */
package com.hp.marykay.utils;

public class AngleUtil {

	public static int getSensorAngle(float x, float y) {
		int returnAngle = 0;
		boolean xGreaterY = false;

		xGreaterY = Math.abs(x) > Math.abs(y);

		if (xGreaterY) {
			if (x > 4) {
				returnAngle = 270;
			} else if (x < -4) {
				returnAngle = 90;
			}
		} else {
			if (y > 7) {
				returnAngle = 0;
			} else if (y < -7) {
				returnAngle = 180;
			}
		}
		return returnAngle;
	}
}
