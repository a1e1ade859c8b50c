/*
 * Carries one task record as a mutable value object. Each private field holds one column value and
 * is tagged with a @FieldAlias key. Fields are read and written only through plain getters and
 * setters, with no checks or defaults. The three SuperVO overrides give fixed metadata: table
 * fct_task, key field pk_task, and no parent key field. All numbers are boxed Integer, flags are
 * DZFBoolean and times are DZFDateTime, so any unset field reads as null.
 */
package com.cylaria.model.task;

import com.cylaria.pub.Field.FieldAlias;
import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFBoolean;
import com.cylaria.pub.lang.DZFDateTime;

public class FctTaskVO extends SuperVO {
	/**
	 * Fixed so serialized instances keep deserializing after recompiles; changing it makes earlier
	 * serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7802297650635219195L;
	/**
	 * The alias taskid differs from the field name pk_task, and getPKFieldName returns the field
	 * name, so the key is known by two different strings.
	 */
	@FieldAlias("taskid")
	private String pk_task;
	@FieldAlias("factoryid")
	private String pk_factory;
	@FieldAlias("customerid")
	private String pk_customer;
	@FieldAlias("busigroupid")
	private String pk_busigroup;
	@FieldAlias("operid")
	private String coperatorid;
	@FieldAlias("imagegroupid")
	private String pk_image_group;
	@FieldAlias("wait")
	private Integer waittime;
	@FieldAlias("begin")
	private DZFDateTime begintime;
	@FieldAlias("iscrvali")
	private DZFBoolean iscrossvalidate;
	@FieldAlias("work")
	private DZFBoolean isworkamount;
	@FieldAlias("state")
	private Integer vstatus;
	@FieldAlias("isfct")
	private DZFBoolean isfctupdate;
	@FieldAlias("iskj")
	private DZFBoolean iskjupdate;
	/**
	 * As with the key, the alias pk_pz is shorter than the field name pk_tzpz_h_fct, whose
	 * accessors sit at the end of the class.
	 */
	@FieldAlias("pk_pz")
	private String pk_tzpz_h_fct;
	
	public DZFBoolean getIsfctupdate() {
		return isfctupdate;
	}
	public void setIsfctupdate(DZFBoolean isfctupdate) {
		this.isfctupdate = isfctupdate;
	}
	public DZFBoolean getIskjupdate() {
		return iskjupdate;
	}
	public void setIskjupdate(DZFBoolean iskjupdate) {
		this.iskjupdate = iskjupdate;
	}
	@FieldAlias("dr")
	private Integer dr;
	@FieldAlias("ts")
	private DZFDateTime ts;
	public String getPk_task() {
		return pk_task;
	}
	public void setPk_task(String pk_task) {
		this.pk_task = pk_task;
	}
	public String getPk_factory() {
		return pk_factory;
	}
	public void setPk_factory(String pk_factory) {
		this.pk_factory = pk_factory;
	}
	public String getPk_customer() {
		return pk_customer;
	}
	public void setPk_customer(String pk_customer) {
		this.pk_customer = pk_customer;
	}
	public String getPk_busigroup() {
		return pk_busigroup;
	}
	public void setPk_busigroup(String pk_busigroup) {
		this.pk_busigroup = pk_busigroup;
	}
	public String getCoperatorid() {
		return coperatorid;
	}
	public void setCoperatorid(String coperatorid) {
		this.coperatorid = coperatorid;
	}
	public String getPk_image_group() {
		return pk_image_group;
	}
	public void setPk_image_group(String pk_image_group) {
		this.pk_image_group = pk_image_group;
	}
	public Integer getWaittime() {
		return waittime;
	}
	public void setWaittime(Integer waittime) {
		this.waittime = waittime;
	}
	public DZFDateTime getBegintime() {
		return begintime;
	}
	public void setBegintime(DZFDateTime begintime) {
		this.begintime = begintime;
	}
	public DZFBoolean getIscrossvalidate() {
		return iscrossvalidate;
	}
	public void setIscrossvalidate(DZFBoolean iscrossvalidate) {
		this.iscrossvalidate = iscrossvalidate;
	}
	public DZFBoolean getIsworkamount() {
		return isworkamount;
	}
	public void setIsworkamount(DZFBoolean isworkamount) {
		this.isworkamount = isworkamount;
	}
	public Integer getVstatus() {
		return vstatus;
	}
	public void setVstatus(Integer vstatus) {
		this.vstatus = vstatus;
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
		// Null means the record names no parent key field.
		return null;
	}
	@Override
	public String getPKFieldName() {
		// Must stay in step with the field pk_task if that field is renamed.
		return "pk_task";
	}
	@Override
	public String getTableName() {
		return "fct_task";
	}
	public String getPk_tzpz_h_fct() {
		return pk_tzpz_h_fct;
	}
	public void setPk_tzpz_h_fct(String pk_tzpz_h_fct) {
		this.pk_tzpz_h_fct = pk_tzpz_h_fct;
	}

}
