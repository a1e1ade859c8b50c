package com.cylaria.model.pub.app;

import java.io.Serializable;

/**
 * A login QR code as kept in QRCodeCache: its state (0 new, 1 scanned, 2 authorised), the site
 * module, the browser's address and session, and the user and corp the phone app gave.
 */
public class LoginQRVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer istatus;
	private String uuid;
	private String modules;
	private String loginip;
	private String sessionid;
	private String coperatorid;
	private String pk_corp;

	public Integer getIstatus() {
		return istatus;
	}

	public void setIstatus(Integer istatus) {
		this.istatus = istatus;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getModules() {
		return modules;
	}

	public void setModules(String modules) {
		this.modules = modules;
	}

	public String getLoginip() {
		return loginip;
	}

	public void setLoginip(String loginip) {
		this.loginip = loginip;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getCoperatorid() {
		return coperatorid;
	}

	public void setCoperatorid(String coperatorid) {
		this.coperatorid = coperatorid;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}
}
