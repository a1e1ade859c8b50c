/*
 * Carries one row of ynt_datatruans: a corp key and a due date, keyed by pk_datatruans and with no
 * parent row. The table name does not follow the class name, so code that needs the table must ask
 * getTableName.
 */
package com.cylaria.model.sys.sys_power;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.pub.lang.DZFDateTime;

/**
 * 公司的购买记录：到期日
 */
public class DatatruansVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_datatruans;
	private String pk_corp;
	private DZFDate duedate;
	private Integer dr;
	private DZFDateTime ts;

	public String getPk_datatruans() {
		return pk_datatruans;
	}

	public void setPk_datatruans(String pk_datatruans) {
		this.pk_datatruans = pk_datatruans;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public DZFDate getDuedate() {
		return duedate;
	}

	public void setDuedate(DZFDate duedate) {
		this.duedate = duedate;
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
		return "pk_datatruans";
	}

	@Override
	public String getTableName() {
		// FieldValidateUtils.Validate reads column sizes from the table named here. Changing it
		// changes which columns the String fields are checked against.
		return "ynt_datatruans";
	}
}
