/*
 * Describes one sm_role row keyed by pk_role: a code, a name, the owning corp and an integer
 * roletype, with no parent row. BeanHelper.getPropertiesAry lists only properties that have both a
 * getter and a setter, so every field here with an accessor pair is listed.
 */
package com.cylaria.model.sys.sys_power;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFDateTime;

/**
 * A role (table sm_role); roles of the group corp 000001 have roletype 4 or 5 for the firms.
 */
public class RoleVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_role;
	private String role_code;
	private String role_name;
	private String pk_corp;
	/**
	 * No range is enforced here. Any Integer, including null, is stored exactly as set.
	 */
	private Integer roletype;
	private Integer dr;
	private DZFDateTime ts;

	public String getPk_role() {
		return pk_role;
	}

	public void setPk_role(String pk_role) {
		this.pk_role = pk_role;
	}

	public String getRole_code() {
		return role_code;
	}

	public void setRole_code(String role_code) {
		this.role_code = role_code;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public Integer getRoletype() {
		return roletype;
	}

	public void setRoletype(Integer roletype) {
		this.roletype = roletype;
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
		// Matched against the declared fields ignoring case by SuperVO, so setPrimaryKey writes
		// pk_role.
		return "pk_role";
	}

	@Override
	public String getTableName() {
		return "sm_role";
	}
}
