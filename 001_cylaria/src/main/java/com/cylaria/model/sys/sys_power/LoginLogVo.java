/*
 * Records one login in sm_loginlog, keyed by pk_loginlog and with no parent row: the user, the
 * corp, a timestamp, a session, a status, the IP and a memo. FieldValidateUtils.Validate checks
 * only String values against column lengths. So logindate, loginstatus, dr and ts are never
 * length-checked, while project_name, loginip and memo can be refused for being too long.
 */
package com.cylaria.model.sys.sys_power;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFDateTime;
import java.sql.Timestamp;

/**
 * One login of a user (table sm_loginlog).
 */
public class LoginLogVo extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_loginlog;
	private String pk_user;
	private String pk_corp;
	/**
	 * A java.sql.Timestamp, unlike ts, which is a DZFDateTime. It keeps the JDBC type, including
	 * its nanosecond part.
	 */
	private Timestamp logindate;
	private String loginsession;
	/**
	 * A boxed Integer, so an unset status is null. Code that compares it to an int must check for
	 * null before unboxing.
	 */
	private Integer loginstatus;
	/**
	 * If project_name, loginip or memo is longer than its sm_loginlog column, Validate throws a
	 * BusinessException naming that field.
	 */
	private String project_name;
	private String loginip;
	private String memo;
	private Integer dr;
	private DZFDateTime ts;

	public String getPk_loginlog() {
		return pk_loginlog;
	}

	public void setPk_loginlog(String pk_loginlog) {
		this.pk_loginlog = pk_loginlog;
	}

	public String getPk_user() {
		return pk_user;
	}

	public void setPk_user(String pk_user) {
		this.pk_user = pk_user;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public Timestamp getLogindate() {
		return logindate;
	}

	public void setLogindate(Timestamp logindate) {
		this.logindate = logindate;
	}

	public String getLoginsession() {
		return loginsession;
	}

	public void setLoginsession(String loginsession) {
		this.loginsession = loginsession;
	}

	public Integer getLoginstatus() {
		return loginstatus;
	}

	public void setLoginstatus(Integer loginstatus) {
		this.loginstatus = loginstatus;
	}

	public String getProject_name() {
		return project_name;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public String getLoginip() {
		return loginip;
	}

	public void setLoginip(String loginip) {
		this.loginip = loginip;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Integer getDr() {
		return dr;
	}

	public void setDr(Integer dr) {
		this.dr = dr;
	}

	public DZFDateTime getTs() {
		return ts;
	}

	public void setTs(DZFDateTime ts) {
		this.ts = ts;
	}

	@Override
	public String getParentPKFieldName() {
		return null;
	}

	@Override
	public String getPKFieldName() {
		return "pk_loginlog";
	}

	@Override
	public String getTableName() {
		return "sm_loginlog";
	}
}
