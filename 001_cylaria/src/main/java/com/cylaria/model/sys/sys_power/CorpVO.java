/*
 * Holds one bd_corp row as fields that BeanListProcessor fills and SingleObjectBO writes by
 * reflection, matching columns by lower-case name, so a field renamed here stops matching its
 * column. Fields the table lacks are left out of writes, and columns with no field are skipped on
 * reads. The three overrides at the end give the key, the parent key and the table.
 */
package com.cylaria.model.sys.sys_power;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFBoolean;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.pub.lang.DZFDateTime;

/**
 * A company (table bd_corp): an accounting firm, its client companies and the group corp 000001.
 */
public class CorpVO extends SuperVO {
	/**
	 * Static, so it is never treated as a column.
	 */
	private static final long serialVersionUID = 1L;

	private String pk_corp;
	private String innercode;
	private String unitname;
	private String unitshortname;
	private String fathercorp;
	private String companyproperty;
	/**
	 * Filled from the column value's text through new DZFDate unless it is already a DZFDate, and
	 * written as its toString.
	 */
	private DZFDate begindate;
	private String postaddr;
	private String legalbodycode;
	private String linkman1;
	private String linkman2;
	private String linkman3;
	private String phone1;
	private String phone2;
	private String email1;
	private String foreignname;
	private String accountfactoryid;
	/**
	 * Read via DZFBoolean.valueOf of the column's text and written back as its toString.
	 */
	private DZFBoolean isaccountcorp;
	private String briefintro;
	private String def2;
	private String def3;
	private String def10;
	private String def11;
	/**
	 * An Integer, so a numeric column arrives through intValue and a text column is trimmed and
	 * parsed.
	 */
	private Integer dr;
	/**
	 * Set to a new DZFDateTime by SingleObjectBO before each insert or update, and added to the
	 * wanted set whenever update is given a list of field names.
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

	public String getUnitshortname() {
		return unitshortname;
	}

	public void setUnitshortname(String unitshortname) {
		this.unitshortname = unitshortname;
	}

	public String getFathercorp() {
		return fathercorp;
	}

	public void setFathercorp(String fathercorp) {
		this.fathercorp = fathercorp;
	}

	public String getCompanyproperty() {
		return companyproperty;
	}

	public void setCompanyproperty(String companyproperty) {
		this.companyproperty = companyproperty;
	}

	public DZFDate getBegindate() {
		return begindate;
	}

	public void setBegindate(DZFDate begindate) {
		this.begindate = begindate;
	}

	public String getPostaddr() {
		return postaddr;
	}

	public void setPostaddr(String postaddr) {
		this.postaddr = postaddr;
	}

	public String getLegalbodycode() {
		return legalbodycode;
	}

	public void setLegalbodycode(String legalbodycode) {
		this.legalbodycode = legalbodycode;
	}

	public String getLinkman1() {
		return linkman1;
	}

	public void setLinkman1(String linkman1) {
		this.linkman1 = linkman1;
	}

	public String getLinkman2() {
		return linkman2;
	}

	public void setLinkman2(String linkman2) {
		this.linkman2 = linkman2;
	}

	public String getLinkman3() {
		return linkman3;
	}

	public void setLinkman3(String linkman3) {
		this.linkman3 = linkman3;
	}

	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public String getPhone2() {
		return phone2;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public String getEmail1() {
		return email1;
	}

	public void setEmail1(String email1) {
		this.email1 = email1;
	}

	public String getForeignname() {
		return foreignname;
	}

	public void setForeignname(String foreignname) {
		this.foreignname = foreignname;
	}

	public String getAccountfactoryid() {
		return accountfactoryid;
	}

	public void setAccountfactoryid(String accountfactoryid) {
		this.accountfactoryid = accountfactoryid;
	}

	public DZFBoolean getIsaccountcorp() {
		return isaccountcorp;
	}

	public void setIsaccountcorp(DZFBoolean isaccountcorp) {
		this.isaccountcorp = isaccountcorp;
	}

	public String getBriefintro() {
		return briefintro;
	}

	public void setBriefintro(String briefintro) {
		this.briefintro = briefintro;
	}

	public String getDef2() {
		return def2;
	}

	public void setDef2(String def2) {
		this.def2 = def2;
	}

	public String getDef3() {
		return def3;
	}

	public void setDef3(String def3) {
		this.def3 = def3;
	}

	public String getDef10() {
		return def10;
	}

	public void setDef10(String def10) {
		this.def10 = def10;
	}

	public String getDef11() {
		return def11;
	}

	public void setDef11(String def11) {
		this.def11 = def11;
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
		// Null, so in deleteObjectByID this class can only be the first, where rows are deleted by
		// pk_corp.
		return null;
	}

	@Override
	public String getPKFieldName() {
		// SingleObjectBO.newKey puts a pk_corp of exactly 6 characters at the front of a new key,
		// and puts 000000 there for null or any other length.
		return "pk_corp";
	}

	@Override
	public String getTableName() {
		// SingleObjectBO reads bd_corp's columns once and keeps them in a static map, so columns
		// added to the table later are not written by this process.
		return "bd_corp";
	}
}
