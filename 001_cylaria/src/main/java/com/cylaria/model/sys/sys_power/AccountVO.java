/*
 * Holds one bd_account row for SingleObjectBO, which matches its fields to the table's columns by
 * lower-case name; the getters and setters only pass values through.
 */
package com.cylaria.model.sys.sys_power;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFDateTime;

/**
 * An accounting firm (table bd_account), under its corp's pk_corp; unitname is stored encoded by CodeUtils1.
 */
public class AccountVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_corp;
	private String innercode;
	private String unitname;
	private Integer dr;
	/**
	 * Stamped with the current DZFDateTime on every insert and update.
	 */
	private DZFDateTime ts;

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getInnercode() {
		return innercode;
	}

	public void setInnercode(String innercode) {
		this.innercode = innercode;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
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
		// Keyed by pk_corp like CorpVO, so queryVOByID with a corp's key selects its bd_account
		// row by "pk_corp = ?".
		return "pk_corp";
	}

	@Override
	public String getTableName() {
		return "bd_account";
	}
}
