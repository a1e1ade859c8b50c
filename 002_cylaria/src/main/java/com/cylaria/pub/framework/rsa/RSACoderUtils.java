package com.cylaria.pub.framework.rsa;

import java.security.SecureRandom;

import javax.servlet.http.HttpSession;

public class RSACoderUtils {

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Puts a new random token (32 hex digits) in the session attribute login_token.
	 */
	public static void createToken(HttpSession session) {
		byte[] bs = new byte[16];
		RANDOM.nextBytes(bs);
		StringBuilder token = new StringBuilder();
		for (byte b : bs) {
			token.append(String.format("%02x", b & 0xff));
		}
		session.setAttribute("login_token", token.toString());
	}
}
