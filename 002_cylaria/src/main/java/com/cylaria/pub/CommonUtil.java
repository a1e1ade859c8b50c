package com.cylaria.pub;

import javax.servlet.http.HttpServletRequest;

public class CommonUtil {

	/**
	 * The client's address: the first address of the X-Forwarded-For header when a proxy set one,
	 * else the request's remote address.
	 */
	public static String getIpAddr(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		if (StringUtil.isEmptyWithTrim(ip)) {
			return request.getRemoteAddr();
		}
		return ip.split(",")[0].trim();
	}
}
