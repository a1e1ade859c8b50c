/*
 * Holds one body row of an application: the customer it covers, its begin and end dates, apply and
 * confirm flags, a status, and who applied for, confirmed or stopped the row and when, with their
 * display names. It extends SuperVO and supplies three overrides naming its table fct_busiapply_b,
 * its own key field pk_busiapply_b and its parent key field pk_busiapply. That parent key is the
 * same field that BusiapplyHVO names as its own key, so a row belongs to the header whose key it
 * stores. Every field carries a FieldAlias name that differs from its Java name.
 */
package com.cylaria.model.busiapply;

import com.cylaria.pub.Field.FieldAlias;
import com.cylaria.pub.SuperVO;

/**
 * 开通业务申请表体
 */
@SuppressWarnings("serial")
public class BusiapplyBVO extends SuperVO {
	
	/**
	 * An explicit serialVersionUID fixes the serialized form's identity, so changing it makes
	 * instances serialized before the change unreadable.
	 */
	private static final long serialVersionUID = -7823717157973164802L;
	
	/**
	 * Link to the header row: it holds the value of BusiapplyHVO's pk_busiapply and uses the same
	 * alias, busiapplyid.
	 */
	@FieldAlias("busiapplyid")
	private String pk_busiapply;
	
	/**
	 * The row's own key, the field named by getPKFieldName below.
	 */
	@FieldAlias("busiapplybid")
	private String pk_busiapply_b;//主键id
	
	/**
	 * The begin and end dates use the same aliases, bdate and edate, as the matching header
	 * fields.
	 */
	@FieldAlias("bdate")
	private com.cylaria.pub.lang.DZFDate begindate;//开始日期
	
	@FieldAlias("edate")
	private com.cylaria.pub.lang.DZFDate enddate;//结束日期
	
	/**
	 * The customer key, name and code sit side by side, and callers set each one separately.
	 */
	@FieldAlias("customerid")
	private String pk_customer;//客户方主键

	@FieldAlias("customername")
	private String customername;//客户方名称
	
	@FieldAlias("customercode")
	private String customercode;//客户方代码
	
	/**
	 * Because DZFBoolean is an object type, both flags are null until they are set, so a check
	 * must treat null apart from false.
	 */
	@FieldAlias("apply")
	private com.cylaria.pub.lang.DZFBoolean isapply;//申请
	
	@FieldAlias("confim")
	private com.cylaria.pub.lang.DZFBoolean isconfirm;//确认

	/**
	 * Integer status, null until set; this class gives no meaning to any particular value.
	 */
	@FieldAlias("state")
	private Integer vstatus;//状态
	
	/**
	 * The apply, confirm and stop steps are each a pair of a date and an operator id, with the
	 * same aliases as in the header.
	 */
	@FieldAlias("appdate")
	private com.cylaria.pub.lang.DZFDate applydate;//申请日期
	
	@FieldAlias("appid")
	private String applyoperatorid;//申请操作员id
	
	@FieldAlias("condate")
	private com.cylaria.pub.lang.DZFDate confirmdate;//确认日期
	
	@FieldAlias("conid")
	private String confirmoperatorid;//确认操作员id
	
	@FieldAlias("stdate")
	private com.cylaria.pub.lang.DZFDate stopdate;//中止日期
	
	@FieldAlias("stid")
	private String stopoperatorid;//中止操作员id
	
	@FieldAlias("note")
	private String note;//原因
	
	/**
	 * ts is a DZFDateTime, while every other date here is a DZFDate.
	 */
	@FieldAlias("ts")
	private com.cylaria.pub.lang.DZFDateTime ts;
	
	@FieldAlias("dr")
	private Integer dr;
	
	//申请
	@FieldAlias("appname")
	private String applyoperatorname;	
	//确认
	@FieldAlias("conname")
	private String confirmoperatorname;
	//停用
	@FieldAlias("stname")
	private String stopoperatorname;
	
	/**
	 * Each accessor from here on reads or writes its field directly, with no checks and no derived
	 * values, and this includes the three operator-name fields declared above.
	 */
	public java.lang.String getCustomercode() {
		return customercode;
	}

	public void setCustomercode(java.lang.String customercode) {
		this.customercode = customercode;
	}

	public java.lang.String getApplyoperatorname() {
		return applyoperatorname;
	}

	public void setApplyoperatorname(java.lang.String applyoperatorname) {
		this.applyoperatorname = applyoperatorname;
	}

	public java.lang.String getConfirmoperatorname() {
		return confirmoperatorname;
	}

	public void setConfirmoperatorname(java.lang.String confirmoperatorname) {
		this.confirmoperatorname = confirmoperatorname;
	}

	public java.lang.String getStopoperatorname() {
		return stopoperatorname;
	}

	public void setStopoperatorname(java.lang.String stopoperatorname) {
		this.stopoperatorname = stopoperatorname;
	}

	public java.lang.String getCustomername() {
		return customername;
	}

	public void setCustomername(java.lang.String customername) {
		this.customername = customername;
	}

	public java.lang.String getPk_busiapply() {
		return pk_busiapply;
	}

	public void setPk_busiapply(java.lang.String pk_busiapply) {
		this.pk_busiapply = pk_busiapply;
	}

	public java.lang.String getPk_busiapply_b() {
		return pk_busiapply_b;
	}

	public void setPk_busiapply_b(java.lang.String pk_busiapply_b) {
		this.pk_busiapply_b = pk_busiapply_b;
	}

	public com.cylaria.pub.lang.DZFDate getBegindate() {
		return begindate;
	}

	public void setBegindate(com.cylaria.pub.lang.DZFDate begindate) {
		this.begindate = begindate;
	}

	public com.cylaria.pub.lang.DZFDate getEnddate() {
		return enddate;
	}

	public void setEnddate(com.cylaria.pub.lang.DZFDate enddate) {
		this.enddate = enddate;
	}

	public java.lang.String getPk_customer() {
		return pk_customer;
	}

	public void setPk_customer(java.lang.String pk_customer) {
		this.pk_customer = pk_customer;
	}

	public com.cylaria.pub.lang.DZFBoolean getIsapply() {
		return isapply;
	}

	public void setIsapply(com.cylaria.pub.lang.DZFBoolean isapply) {
		this.isapply = isapply;
	}

	public com.cylaria.pub.lang.DZFBoolean getIsconfirm() {
		return isconfirm;
	}

	public void setIsconfirm(com.cylaria.pub.lang.DZFBoolean isconfirm) {
		this.isconfirm = isconfirm;
	}

	public Integer getVstatus() {
		return vstatus;
	}

	public void setVstatus(Integer vstatus) {
		this.vstatus = vstatus;
	}

	public com.cylaria.pub.lang.DZFDate getApplydate() {
		return applydate;
	}

	public void setApplydate(com.cylaria.pub.lang.DZFDate applydate) {
		this.applydate = applydate;
	}

	public java.lang.String getApplyoperatorid() {
		return applyoperatorid;
	}

	public void setApplyoperatorid(java.lang.String applyoperatorid) {
		this.applyoperatorid = applyoperatorid;
	}

	public com.cylaria.pub.lang.DZFDate getConfirmdate() {
		return confirmdate;
	}

	public void setConfirmdate(com.cylaria.pub.lang.DZFDate confirmdate) {
		this.confirmdate = confirmdate;
	}

	public java.lang.String getConfirmoperatorid() {
		return confirmoperatorid;
	}

	public void setConfirmoperatorid(java.lang.String confirmoperatorid) {
		this.confirmoperatorid = confirmoperatorid;
	}

	public com.cylaria.pub.lang.DZFDate getStopdate() {
		return stopdate;
	}

	public void setStopdate(com.cylaria.pub.lang.DZFDate stopdate) {
		this.stopdate = stopdate;
	}

	public java.lang.String getStopoperatorid() {
		return stopoperatorid;
	}

	public void setStopoperatorid(java.lang.String stopoperatorid) {
		this.stopoperatorid = stopoperatorid;
	}

	public java.lang.String getNote() {
		return note;
	}

	public void setNote(java.lang.String note) {
		this.note = note;
	}

	public com.cylaria.pub.lang.DZFDateTime getTs() {
		return ts;
	}

	public void setTs(com.cylaria.pub.lang.DZFDateTime ts) {
		this.ts = ts;
	}

	public Integer getDr() {
		return dr;
	}

	public void setDr(Integer dr) {
		this.dr = dr;
	}

	@Override
	public java.lang.String getParentPKFieldName() {
		// This string must match the field name pk_busiapply declared above, and it equals the
		// string that BusiapplyHVO.getPKFieldName returns; renaming either field without its
		// string puts them out of step.
		return "pk_busiapply";
	}

	@Override
	public java.lang.String getPKFieldName() {
		// This string matches the field pk_busiapply_b declared above.
		return "pk_busiapply_b";
	}

	@Override
	public java.lang.String getTableName() {
		// The body table; the header class maps to fct_busiapply.
		return "fct_busiapply_b";
	}

}
