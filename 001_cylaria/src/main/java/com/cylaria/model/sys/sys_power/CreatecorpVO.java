/*
 * Holds one row of bd_createcorp as a plain bean with no parent row. SuperVO reads and writes its
 * fields by reflection, and the three overrides at the end give it the key field and the table
 * name. The year and month are kept as Strings, so nothing here checks their format or range.
 */
package com.cylaria.model.sys.sys_power;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFDateTime;

/**
 * A function a corp has been set up for (table bd_createcorp), with the year and month it was set up.
 */
public class CreatecorpVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_createcorp;
	private String pk_corp;
	private String funccode;
	private String accountyear;
	private String accountmonth;
	/**
	 * An Integer rather than an int, so a row that never had dr set holds null, not 0.
	 */
	private Integer dr;
	private DZFDateTime ts;

	public String getPk_createcorp() {
		return pk_createcorp;
	}

	public void setPk_createcorp(String pk_createcorp) {
		this.pk_createcorp = pk_createcorp;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getFunccode() {
		return funccode;
	}

	public void setFunccode(String funccode) {
		this.funccode = funccode;
	}

	public String getAccountyear() {
		return accountyear;
	}

	public void setAccountyear(String accountyear) {
		this.accountyear = accountyear;
	}

	public String getAccountmonth() {
		return accountmonth;
	}

	public void setAccountmonth(String accountmonth) {
		this.accountmonth = accountmonth;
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
		// Null marks a row that belongs to no head row; EAModelBVO is an example that names its
		// head's key here instead.
		return null;
	}

	@Override
	public String getPKFieldName() {
		// SuperVO.getPrimaryKey and setPrimaryKey find this name among the declared fields of the
		// class and its superclasses, ignoring case. If the field is renamed without changing this
		// string, they throw IllegalArgumentException.
		return "pk_createcorp";
	}

	@Override
	public String getTableName() {
		return "bd_createcorp";
	}
}
