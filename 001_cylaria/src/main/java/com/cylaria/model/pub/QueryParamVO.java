/*
 * Carries query conditions as plain fields. It is not a SuperVO, so SingleObjectBO cannot write it
 * as a row, though BeanListProcessor could still fill it from columns named like its fields.
 */
package com.cylaria.model.pub;

import com.cylaria.pub.lang.DZFDate;

/**
 * The conditions of a query.
 */
public class QueryParamVO {
	private String pk_corp;
	private String corpcode;
	private String corpname;
	/**
	 * Named begindate1, so a column fills it only if labelled begindate1.
	 */
	private DZFDate begindate1;
	private DZFDate enddate;

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getCorpcode() {
		return corpcode;
	}

	public void setCorpcode(String corpcode) {
		this.corpcode = corpcode;
	}

	public String getCorpname() {
		return corpname;
	}

	public void setCorpname(String corpname) {
		this.corpname = corpname;
	}

	public DZFDate getBegindate1() {
		return begindate1;
	}

	public void setBegindate1(DZFDate begindate1) {
		this.begindate1 = begindate1;
	}

	public DZFDate getEnddate() {
		return enddate;
	}

	public void setEnddate(DZFDate enddate) {
		this.enddate = enddate;
	}
}
