/*
 * Holds seven string fields behind plain getters and setters with no checks.
 * DzfSessionTool.createSession fills them from the session id and the session attributes of the
 * same names. SessionCache and SSOServerUtils store the object in Redis as Java-serialized bytes,
 * which the tests read back with ObjectInputStream.
 */
package com.cylaria.model.pub;

import java.io.Serializable;

/**
 * The login attributes of a web session, as kept in Redis under the session id (SessionCache)
 * or under a single-sign-on ticket (SSOServerUtils).
 */
public class DZFSessionVO implements Serializable {
	/**
	 * Entries already in Redis are read back against this class, so an incompatible field change,
	 * such as a new type for a field, makes those reads fail.
	 */
	private static final long serialVersionUID = 1L;

	private String sessionid;
	private String login_user;
	private String login_corp;
	private String login_date;
	private String appid;
	private String login_token;
	private String remote_address;

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getLogin_user() {
		return login_user;
	}

	public void setLogin_user(String login_user) {
		this.login_user = login_user;
	}

	public String getLogin_corp() {
		return login_corp;
	}

	public void setLogin_corp(String login_corp) {
		this.login_corp = login_corp;
	}

	public String getLogin_date() {
		return login_date;
	}

	public void setLogin_date(String login_date) {
		this.login_date = login_date;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getLogin_token() {
		return login_token;
	}

	public void setLogin_token(String login_token) {
		this.login_token = login_token;
	}

	public String getRemote_address() {
		return remote_address;
	}

	public void setRemote_address(String remote_address) {
		this.remote_address = remote_address;
	}
}
