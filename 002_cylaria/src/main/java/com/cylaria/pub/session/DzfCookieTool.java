package com.cylaria.pub.session;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The cookie dzfsessionid (path /) that carries the id of the logged-in session.
 */
public class DzfCookieTool {

	public static final String COOKIE_NAME = "dzfsessionid";

	public static void writeCookie(HttpSession session, HttpServletRequest request, HttpServletResponse response) {
		Cookie cookie = new Cookie(COOKIE_NAME, session.getId());
		cookie.setPath("/");
		response.addCookie(cookie);
	}

	/**
	 * Expires the cookie when the request carries it.
	 */
	public static void deleteCookie(HttpServletRequest request, HttpServletResponse response) {
		Cookie[] cookies = request.getCookies();
		if (cookies == null) {
			return;
		}
		for (Cookie c : cookies) {
			if (COOKIE_NAME.equals(c.getName())) {
				Cookie cookie = new Cookie(COOKIE_NAME, "");
				cookie.setPath("/");
				cookie.setMaxAge(0);
				response.addCookie(cookie);
			}
		}
	}
}
