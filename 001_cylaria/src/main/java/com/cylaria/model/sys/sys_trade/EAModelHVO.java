/*
 * Holds one ynt_eamodel_h head row: its corp, an account-scheme key and three descriptive Strings,
 * keyed by pk_model_h. EAModelBVO rows can be attached to it through SuperVO.setChildren. Each
 * such row carries this head's key in its own pk_model_h. The head itself has no parent.
 */
package com.cylaria.model.sys.sys_trade;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFDateTime;

/**
 * A voucher template of a corp (table ynt_eamodel_h): one per account scheme, company nature, invoice type and settlement method; its rows are EAModelBVO.
 */
public class EAModelHVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_model_h;
	private String pk_corp;
	/**
	 * A plain String key. Nothing here checks that it refers to an existing row.
	 */
	private String pk_trade_accountschema;
	/**
	 * chargedeptname, vspstylecode and szstylecode are Strings. FieldValidateUtils.Validate
	 * refuses any of them that is longer than its ynt_eamodel_h column.
	 */
	private String chargedeptname;
	private String vspstylecode;
	private String szstylecode;
	private Integer dr;
	private DZFDateTime ts;

	public String getPk_model_h() {
		return pk_model_h;
	}

	public void setPk_model_h(String pk_model_h) {
		this.pk_model_h = pk_model_h;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getPk_trade_accountschema() {
		return pk_trade_accountschema;
	}

	public void setPk_trade_accountschema(String pk_trade_accountschema) {
		this.pk_trade_accountschema = pk_trade_accountschema;
	}

	public String getChargedeptname() {
		return chargedeptname;
	}

	public void setChargedeptname(String chargedeptname) {
		this.chargedeptname = chargedeptname;
	}

	public String getVspstylecode() {
		return vspstylecode;
	}

	public void setVspstylecode(String vspstylecode) {
		this.vspstylecode = vspstylecode;
	}

	public String getSzstylecode() {
		return szstylecode;
	}

	public void setSzstylecode(String szstylecode) {
		this.szstylecode = szstylecode;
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
		// Null because this is the head: body rows point at it, and it points at nothing.
		return null;
	}

	@Override
	public String getPKFieldName() {
		// The same name that EAModelBVO returns as its parent field. A linked body row's
		// pk_model_h therefore equals this head's getPrimaryKey.
		return "pk_model_h";
	}

	@Override
	public String getTableName() {
		return "ynt_eamodel_h";
	}
}
