/*
 * Holds one sm_user row: login code, name, password, corp, a lock flag and a disable date. Its key
 * field is cuserid rather than a pk_-prefixed name. SuperVO.getPrimaryKey reads whichever field
 * getPKFieldName names, so renaming cuserid means changing that string too.
 */
package com.cylaria.model.sys.sys_power;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFBoolean;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.pub.lang.DZFDateTime;

/**
 * A user (table sm_user).
 */
public class UserVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String cuserid;
	private String user_code;
	private String user_name;
	/**
	 * Kept exactly as set; nothing in this class transforms or compares it.
	 */
	private String user_password;
	private String pk_corp;
	/**
	 * A DZFBoolean object, so it can be null as well as true or false. Readers must allow for all
	 * three.
	 */
	private DZFBoolean locked_tag;
	private DZFDate disable_time;
	private Integer dr;
	private DZFDateTime ts;

	public String getCuserid() {
		return cuserid;
	}

	public void setCuserid(String cuserid) {
		this.cuserid = cuserid;
	}

	public String getUser_code() {
		return user_code;
	}

	public void setUser_code(String user_code) {
		this.user_code = user_code;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_password() {
		return user_password;
	}

	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public DZFBoolean getLocked_tag() {
		return locked_tag;
	}

	public void setLocked_tag(DZFBoolean locked_tag) {
		this.locked_tag = locked_tag;
	}

	public DZFDate getDisable_time() {
		return disable_time;
	}

	public void setDisable_time(DZFDate disable_time) {
		this.disable_time = disable_time;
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
		// SuperVO matches this name ignoring case, so setPrimaryKey writes the cuserid field.
		return "cuserid";
	}

	@Override
	public String getTableName() {
		return "sm_user";
	}
}
