/*
 * Copies a session's id and six of its attributes into a new DZFSessionVO, the value that
 * SessionCache stores in Redis.
 */
package com.cylaria.pub.session;

import com.cylaria.model.pub.DZFSessionVO;

import javax.servlet.http.HttpSession;

public class DzfSessionTool {

	/**
	 * The session's id and login attributes.
	 */
	public static DZFSessionVO createSession(HttpSession session) {
		DZFSessionVO vo = new DZFSessionVO();
		vo.setSessionid(session.getId());
		// Each cast assumes a String attribute: a missing one gives a null field, and any other
		// type throws ClassCastException.
		vo.setLogin_user((String) session.getAttribute("login_user"));
		vo.setLogin_corp((String) session.getAttribute("login_corp"));
		vo.setLogin_date((String) session.getAttribute("login_date"));
		vo.setAppid((String) session.getAttribute("appid"));
		vo.setLogin_token((String) session.getAttribute("login_token"));
		vo.setRemote_address((String) session.getAttribute("remote_address"));
		return vo;
	}
}
