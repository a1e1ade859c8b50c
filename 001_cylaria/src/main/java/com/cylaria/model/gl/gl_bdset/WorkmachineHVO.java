/*
 * Holds one ynt_workmachine row; SingleObjectBO matches its fields to the table's columns by
 * lower-case name. saveObject on it saves the children it holds under its key. The getters and
 * setters only pass values through.
 */
package com.cylaria.model.gl.gl_bdset;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.pub.lang.DZFDateTime;

/**
 * A work-machine rule (table ynt_workmachine): the roles it binds (pk_roles, keys joined) may log in only from its machines, between begindate and enddate. coperatorname is display-only.
 */
public class WorkmachineHVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_workmachine;
	private String code;
	private String name;
	private String pk_corp;
	private String pk_roles;
	/**
	 * DZFDate fields are filled from the column value's text unless it is already a DZFDate, and
	 * are written back as text.
	 */
	private DZFDate begindate;
	private DZFDate enddate;
	private String coperatorid;
	/**
	 * Written or read only when ynt_workmachine has a column of this name: fields the table lacks
	 * are left out of inserts and updates, and find no column when read.
	 */
	private String coperatorname;
	private DZFDate doperatedate;
	private Integer dr;
	private DZFDateTime ts;

	public String getPk_workmachine() {
		return pk_workmachine;
	}

	public void setPk_workmachine(String pk_workmachine) {
		this.pk_workmachine = pk_workmachine;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getPk_roles() {
		return pk_roles;
	}

	public void setPk_roles(String pk_roles) {
		this.pk_roles = pk_roles;
	}

	public DZFDate getBegindate() {
		return begindate;
	}

	public void setBegindate(DZFDate begindate) {
		this.begindate = begindate;
	}

	public DZFDate getEnddate() {
		return enddate;
	}

	public void setEnddate(DZFDate enddate) {
		this.enddate = enddate;
	}

	public String getCoperatorid() {
		return coperatorid;
	}

	public void setCoperatorid(String coperatorid) {
		this.coperatorid = coperatorid;
	}

	public String getCoperatorname() {
		return coperatorname;
	}

	public void setCoperatorname(String coperatorname) {
		this.coperatorname = coperatorname;
	}

	public DZFDate getDoperatedate() {
		return doperatedate;
	}

	public void setDoperatedate(DZFDate doperatedate) {
		this.doperatedate = doperatedate;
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
		// Null, so this class can only come first in deleteObjectByID, where its own key field is
		// used instead.
		return null;
	}

	@Override
	public String getPKFieldName() {
		// Used as the where column by queryVOByID, update and deleteObjectByID.
		return "pk_workmachine";
	}

	@Override
	public String getTableName() {
		return "ynt_workmachine";
	}
}
