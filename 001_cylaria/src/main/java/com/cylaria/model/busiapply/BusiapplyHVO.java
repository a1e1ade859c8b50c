/*
 * Holds the header of an application: a contract number, the firm it belongs to, a service level,
 * a body count, and date and operator pairs for the apply, confirm, stop, approve and change
 * steps, plus creator, corp and display-name fields. It extends SuperVO and, through three
 * overrides, names its table fct_busiapply and its key pk_busiapply, and it returns null for a
 * parent key. A null parent key marks it as the top of the pair, while each BusiapplyBVO row
 * points back to it by storing this key in its own pk_busiapply field. Every field carries a
 * FieldAlias name, and many of these aliases match those of the body class.
 */
package com.cylaria.model.busiapply;

import com.cylaria.pub.Field.FieldAlias;
import com.cylaria.pub.SuperVO;

@SuppressWarnings("serial")
public class BusiapplyHVO extends SuperVO {
	
	/**
	 * An explicit serialVersionUID fixes the serialized identity, so changing it makes earlier
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 7802288870635219195L;
	
	/**
	 * The header key; body rows store this same value in their pk_busiapply, under the same alias
	 * busiapplyid.
	 */
	@FieldAlias("busiapplyid")
	private String pk_busiapply;//主键id
	
	@FieldAlias("contractno")
	private String contractnum;//合同编号
	
	/**
	 * The aliases cross over here: accountfactoryid is exposed as factoryid, while pk_factory
	 * below is exposed as pk_factoryid, so match the aliases with care.
	 */
	@FieldAlias("factoryid")
	private String accountfactoryid;//代账公司编号
	
	@FieldAlias("factoryname")
	private String factoryname;//代账公司
	
	@FieldAlias("pk_factoryid")
	private String pk_factory;//代账公司主键id
	
	/**
	 * Integer service level, null until set; this class gives no meaning to any particular value.
	 */
	@FieldAlias("slevel")
	private Integer servicelevel;//服务级别
	
	/**
	 * Callers set this value; this class does not count body rows itself.
	 */
	@FieldAlias("bcount")
	private Integer bodycount;//申请数量

	/**
	 * The apply, confirm and stop pairs use the same aliases (appdate, appid, condate, conid,
	 * stdate, stid) as the body class.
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
	
	/**
	 * The end date is declared before the begin date, but the aliases edate and bdate match the
	 * body fields.
	 */
	@FieldAlias("edate")
	private com.cylaria.pub.lang.DZFDate enddate;//结束日期
	
	@FieldAlias("bdate")
	private com.cylaria.pub.lang.DZFDate begindate;//开始日期
		
	/**
	 * Integer status, null until set; this class gives no meaning to any particular value.
	 */
	@FieldAlias("state")
	private Integer vstatus;//状态

	/**
	 * The approve and change pairs exist only on the header, and the body class has no matching
	 * fields.
	 */
	@FieldAlias("aprid")
	private String approveid;//审批操作员
	
	@FieldAlias("aprdate")
	private com.cylaria.pub.lang.DZFDate approvedate;//审批日期
	
	@FieldAlias("chid")
	private String changeoperatorid;//修改操作员id
	
	@FieldAlias("chdate")
	private com.cylaria.pub.lang.DZFDate changedate;//修改日期
	
	/**
	 * ts is a DZFDateTime, while every other date here is a DZFDate; ts and dr use the same
	 * aliases as in the body.
	 */
	@FieldAlias("ts")
	private com.cylaria.pub.lang.DZFDateTime ts;
	
	@FieldAlias("dr")
	private Integer dr;
	
	/**
	 * pk_corp appears only on the header, and body rows carry no corp field of their own.
	 */
	@FieldAlias("pk_corp")
	private java.lang.String pk_corp;
	
	/**
	 * Creator id and date, aliased operid and operdate; coperatorname, declared below, holds the
	 * matching display name.
	 */
	@FieldAlias("operid")
	private java.lang.String coperatorid;
	
	@FieldAlias("operdate")
	private com.cylaria.pub.lang.DZFDate doperatedate;
	
	//操作员名称
	@FieldAlias("opername")
	private String coperatorname;
	//审批人
	@FieldAlias("aprname")
	private String approvename;
	//申请
	@FieldAlias("appname")
	private String applyoperatorname;
	//确认
	@FieldAlias("conname")
	private String confirmoperatorname;
	//停用
	@FieldAlias("stname")
	private String stopoperatorname;
	//修改人
	@FieldAlias("chname")
	private String changeoperatorname;
	
	//客户名称
	@FieldAlias("accountcorpname")
	private String corpname;
	
	//客户代码
	@FieldAlias("accountcorpcode")
	private String corpcode;
	
	/**
	 * Accessors from here on read or write each field directly, with no checks. The name fields
	 * declared above (coperatorname, approvename, changeoperatorname and the others) sit beside
	 * their id fields, and nothing here fills one from the other.
	 */
	public Integer getServicelevel() {
		return servicelevel;
	}

	public void setServicelevel(Integer servicelevel) {
		this.servicelevel = servicelevel;
	}

	public java.lang.String getCorpcode() {
		return corpcode;
	}

	public void setCorpcode(java.lang.String corpcode) {
		this.corpcode = corpcode;
	}

	public java.lang.String getCorpname() {
		return corpname;
	}

	public void setCorpname(java.lang.String corpname) {
		this.corpname = corpname;
	}

	public java.lang.String getChangeoperatorname() {
		return changeoperatorname;
	}

	public void setChangeoperatorname(java.lang.String changeoperatorname) {
		this.changeoperatorname = changeoperatorname;
	}

	public java.lang.String getCoperatorname() {
		return coperatorname;
	}

	public void setCoperatorname(java.lang.String coperatorname) {
		this.coperatorname = coperatorname;
	}

	public java.lang.String getApprovename() {
		return approvename;
	}

	public void setApprovename(java.lang.String approvename) {
		this.approvename = approvename;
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

	public java.lang.String getPk_busiapply() {
		return pk_busiapply;
	}

	public void setPk_busiapply(java.lang.String pk_busiapply) {
		this.pk_busiapply = pk_busiapply;
	}

	public java.lang.String getContractnum() {
		return contractnum;
	}

	public void setContractnum(java.lang.String contractnum) {
		this.contractnum = contractnum;
	}

	public java.lang.String getAccountfactoryid() {
		return accountfactoryid;
	}

	public void setAccountfactoryid(java.lang.String accountfactoryid) {
		this.accountfactoryid = accountfactoryid;
	}

	public java.lang.String getPk_factory() {
		return pk_factory;
	}

	public void setPk_factory(java.lang.String pk_factory) {
		this.pk_factory = pk_factory;
	}

	public java.lang.String getFactoryname() {
		return factoryname;
	}

	public void setFactoryname(java.lang.String factoryname) {
		this.factoryname = factoryname;
	}

	public Integer getBodycount() {
		return bodycount;
	}

	public void setBodycount(Integer bodycount) {
		this.bodycount = bodycount;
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

	public com.cylaria.pub.lang.DZFDate getEnddate() {
		return enddate;
	}

	public void setEnddate(com.cylaria.pub.lang.DZFDate enddate) {
		this.enddate = enddate;
	}

	public com.cylaria.pub.lang.DZFDate getBegindate() {
		return begindate;
	}

	public void setBegindate(com.cylaria.pub.lang.DZFDate begindate) {
		this.begindate = begindate;
	}

	public Integer getVstatus() {
		return vstatus;
	}

	public void setVstatus(Integer vstatus) {
		this.vstatus = vstatus;
	}

	public java.lang.String getApproveid() {
		return approveid;
	}

	public void setApproveid(java.lang.String approveid) {
		this.approveid = approveid;
	}

	public com.cylaria.pub.lang.DZFDate getApprovedate() {
		return approvedate;
	}

	public void setApprovedate(com.cylaria.pub.lang.DZFDate approvedate) {
		this.approvedate = approvedate;
	}

	public java.lang.String getChangeoperatorid() {
		return changeoperatorid;
	}

	public void setChangeoperatorid(java.lang.String changeoperatorid) {
		this.changeoperatorid = changeoperatorid;
	}

	public com.cylaria.pub.lang.DZFDate getChangedate() {
		return changedate;
	}

	public void setChangedate(com.cylaria.pub.lang.DZFDate changedate) {
		this.changedate = changedate;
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

	public java.lang.String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(java.lang.String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public java.lang.String getCoperatorid() {
		return coperatorid;
	}

	public void setCoperatorid(java.lang.String coperatorid) {
		this.coperatorid = coperatorid;
	}

	public com.cylaria.pub.lang.DZFDate getDoperatedate() {
		return doperatedate;
	}

	public void setDoperatedate(com.cylaria.pub.lang.DZFDate doperatedate) {
		this.doperatedate = doperatedate;
	}

	@Override
	public java.lang.String getParentPKFieldName() {
		// A null parent key marks this as the top-level record, unlike BusiapplyBVO, which returns
		// pk_busiapply.
		return null;
	}

	@Override
	public java.lang.String getPKFieldName() {
		// This string must match the field name pk_busiapply declared above and the parent key
		// string returned by BusiapplyBVO.
		return "pk_busiapply";
	}

	@Override
	public java.lang.String getTableName() {
		// The header table; the body rows live in fct_busiapply_b.
		return "fct_busiapply";
	}

}
