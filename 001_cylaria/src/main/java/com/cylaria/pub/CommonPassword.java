/*
 * Holds a static, non-final array of two initial password strings.
 */
package com.cylaria.pub;

/**
 * 用户初始化密码
 */

public class CommonPassword {
	public static String[] INIT_PASSWORD = { "123abc!@#", "1234abcd!@#$"};
}
