package com.cylaria.pub.util;

/**
 * Checks of entered values.
 */
public class DZFValidator {

	/** An 11-digit Chinese mobile number, starting with 1. */
	public static boolean isMobile(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}
}
