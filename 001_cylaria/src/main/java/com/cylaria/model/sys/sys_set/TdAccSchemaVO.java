/*
 * Carries one ynt_tdaccschema row: a name accname tied to a corp, with a doperatedate. It is keyed
 * by pk_tdaccschema and has no parent row.
 */
package com.cylaria.model.sys.sys_set;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.pub.lang.DZFDateTime;

/**
 * 科目方案
 */
public class TdAccSchemaVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_tdaccschema;
	/**
	 * A String, so FieldValidateUtils.Validate checks it against its column. For example, with a
	 * column size of 50, a 51-character name throws a BusinessException naming accname.
	 */
	private String accname;
	private String pk_corp;
	private DZFDate doperatedate;
	private Integer dr;
	private DZFDateTime ts;

	public String getPk_tdaccschema() {
		return pk_tdaccschema;
	}

	public void setPk_tdaccschema(String pk_tdaccschema) {
		this.pk_tdaccschema = pk_tdaccschema;
	}

	public String getAccname() {
		return accname;
	}

	public void setAccname(String accname) {
		this.accname = accname;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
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
		return null;
	}

	@Override
	public String getPKFieldName() {
		return "pk_tdaccschema";
	}

	@Override
	public String getTableName() {
		// FieldValidateUtils reads column sizes from this table name, which differs from the class
		// name.
		return "ynt_tdaccschema";
	}
}
