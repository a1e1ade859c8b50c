/*
 * Computes MD5 digests and writes each as 32 lower-case hex characters. The String overload hashes
 * the UTF-8 bytes, so the same text gives the same digest whatever the platform's default charset.
 */
package com.cylaria.pub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class MD516 {

	public static String Md5(String s) {
		return Md5(s.getBytes(StandardCharsets.UTF_8));
	}

	public static String Md5(byte[] bytes) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask maps each byte to 0 to 255 so it prints as exactly two hex digits: 10
				// gives 0a and -1 gives ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform is required to provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}
