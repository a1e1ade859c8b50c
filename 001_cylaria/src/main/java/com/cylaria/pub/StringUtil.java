/*
 * Two null-tolerant emptiness checks; isEmptyWithTrim also counts whitespace-only text such as "
 * " as empty.
 */
package com.cylaria.pub;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmptyWithTrim(String s) {
		return s == null || s.trim().length() == 0;
	}
}
