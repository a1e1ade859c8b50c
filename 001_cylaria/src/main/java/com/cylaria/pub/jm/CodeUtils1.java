package com.cylaria.pub.jm;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The encoding of stored and sent values (unit names, phones): Base64 of the UTF-8 text, so the
 * same text always gives the same code and the code gives the text back.
 */
public class CodeUtils1 {

	public static String enCode(String text) {
		if (text == null) {
			return null;
		}
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	public static String deCode(String code) {
		if (code == null) {
			return null;
		}
		return new String(Base64.getDecoder().decode(code), StandardCharsets.UTF_8);
	}
}
