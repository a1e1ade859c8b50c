/*
 * Holds one ynt_eamodel_b row: a subject key pk_accsubj and an integer direction vdirect, keyed by
 * pk_model_b. Unlike the other VOs shown here with their own overrides, getParentPKFieldName is
 * not null. It names pk_model_h, which is also the key field of EAModelHVO, so a body row can
 * point back to its head.
 */
package com.cylaria.model.sys.sys_trade;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFDateTime;

/**
 * A row of a voucher template (table ynt_eamodel_b): the subject and its direction.
 */
public class EAModelBVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_model_b;
	private String pk_model_h;
	private String pk_accsubj;
	/**
	 * No range is checked here. Any Integer, or null, is stored as given.
	 */
	private Integer vdirect;
	private Integer dr;
	private DZFDateTime ts;

	public String getPk_model_b() {
		return pk_model_b;
	}

	public void setPk_model_b(String pk_model_b) {
		this.pk_model_b = pk_model_b;
	}

	public String getPk_model_h() {
		return pk_model_h;
	}

	public void setPk_model_h(String pk_model_h) {
		this.pk_model_h = pk_model_h;
	}

	public String getPk_accsubj() {
		return pk_accsubj;
	}

	public void setPk_accsubj(String pk_accsubj) {
		this.pk_accsubj = pk_accsubj;
	}

	public Integer getVdirect() {
		return vdirect;
	}

	public void setVdirect(Integer vdirect) {
		this.vdirect = vdirect;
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
		// Must equal EAModelHVO's key field name. getFieldValue("pk_model_h") on this row then
		// gives the key of the head it points to.
		return "pk_model_h";
	}

	@Override
	public String getPKFieldName() {
		return "pk_model_b";
	}

	@Override
	public String getTableName() {
		return "ynt_eamodel_b";
	}
}
