/*
 * Holds one ynt_cpaccount row, filled by BeanListProcessor and written by SingleObjectBO through
 * reflection on its fields; the getters and setters only pass values through. The field types
 * decide the conversion on read: Integer from any Number, DZFBoolean from its text, String from
 * the value's toString.
 */
package com.cylaria.model.gl.gl_bdset;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFBoolean;
import com.cylaria.pub.lang.DZFDateTime;

/**
 * A corp's account (table ynt_cpaccount), as AccountSerializable writes it.
 */
public class YntCpaccountVO extends SuperVO {
	/**
	 * Static, so BeanListProcessor.fields skips it and it is never taken for a column.
	 */
	private static final long serialVersionUID = 1L;

	private String pk_corp_account;
	private String pk_corp_accountschema;
	private String pk_corp;
	private String coperatorid;
	/**
	 * A String, so a date or time column here is read as its value's toString text and written
	 * back as that text unchanged.
	 */
	private String doperatedate;
	private String accountcode;
	private String accountname;
	/**
	 * Integer fields take a numeric column through intValue, so a decimal 3.0 gives 3; text is
	 * trimmed and parsed.
	 */
	private Integer accountlevel;
	private Integer accountkind;
	private Integer direction;
	/**
	 * DZFBoolean fields are read with DZFBoolean.valueOf on the column's text and written as their
	 * toString.
	 */
	private DZFBoolean isleaf;
	private String fullname;
	private DZFBoolean bisseal;
	private String pk_currency;
	private String currname;
	private DZFBoolean isnum;
	private DZFBoolean isadjust;
	private DZFBoolean issyscode;
	private DZFBoolean iswhhs;
	private String exc_pk_currency;
	private String exc_crycode;
	private String exc_cryname;
	/**
	 * A String, unlike the DZFBoolean is- fields above, so its column value is read and written as
	 * plain text with no DZFBoolean conversion.
	 */
	private String isfzhs;
	private Integer dr;
	/**
	 * A DZFDateTime, so SingleObjectBO sets it to a new DZFDateTime on each insert and update;
	 * update also adds ts to any list of named fields.
	 */
	private DZFDateTime ts;

	public String getPk_corp_account() {
		return pk_corp_account;
	}

	public void setPk_corp_account(String pk_corp_account) {
		this.pk_corp_account = pk_corp_account;
	}

	public String getPk_corp_accountschema() {
		return pk_corp_accountschema;
	}

	public void setPk_corp_accountschema(String pk_corp_accountschema) {
		this.pk_corp_accountschema = pk_corp_accountschema;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getCoperatorid() {
		return coperatorid;
	}

	public void setCoperatorid(String coperatorid) {
		this.coperatorid = coperatorid;
	}

	public String getDoperatedate() {
		return doperatedate;
	}

	public void setDoperatedate(String doperatedate) {
		this.doperatedate = doperatedate;
	}

	public String getAccountcode() {
		return accountcode;
	}

	public void setAccountcode(String accountcode) {
		this.accountcode = accountcode;
	}

	public String getAccountname() {
		return accountname;
	}

	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}

	public Integer getAccountlevel() {
		return accountlevel;
	}

	public void setAccountlevel(Integer accountlevel) {
		this.accountlevel = accountlevel;
	}

	public Integer getAccountkind() {
		return accountkind;
	}

	public void setAccountkind(Integer accountkind) {
		this.accountkind = accountkind;
	}

	public Integer getDirection() {
		return direction;
	}

	public void setDirection(Integer direction) {
		this.direction = direction;
	}

	public DZFBoolean getIsleaf() {
		return isleaf;
	}

	public void setIsleaf(DZFBoolean isleaf) {
		this.isleaf = isleaf;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public DZFBoolean getBisseal() {
		return bisseal;
	}

	public void setBisseal(DZFBoolean bisseal) {
		this.bisseal = bisseal;
	}

	public String getPk_currency() {
		return pk_currency;
	}

	public void setPk_currency(String pk_currency) {
		this.pk_currency = pk_currency;
	}

	public String getCurrname() {
		return currname;
	}

	public void setCurrname(String currname) {
		this.currname = currname;
	}

	public DZFBoolean getIsnum() {
		return isnum;
	}

	public void setIsnum(DZFBoolean isnum) {
		this.isnum = isnum;
	}

	public DZFBoolean getIsadjust() {
		return isadjust;
	}

	public void setIsadjust(DZFBoolean isadjust) {
		this.isadjust = isadjust;
	}

	public DZFBoolean getIssyscode() {
		return issyscode;
	}

	public void setIssyscode(DZFBoolean issyscode) {
		this.issyscode = issyscode;
	}

	public DZFBoolean getIswhhs() {
		return iswhhs;
	}

	public void setIswhhs(DZFBoolean iswhhs) {
		this.iswhhs = iswhhs;
	}

	public String getExc_pk_currency() {
		return exc_pk_currency;
	}

	public void setExc_pk_currency(String exc_pk_currency) {
		this.exc_pk_currency = exc_pk_currency;
	}

	public String getExc_crycode() {
		return exc_crycode;
	}

	public void setExc_crycode(String exc_crycode) {
		this.exc_crycode = exc_crycode;
	}

	public String getExc_cryname() {
		return exc_cryname;
	}

	public void setExc_cryname(String exc_cryname) {
		this.exc_cryname = exc_cryname;
	}

	public String getIsfzhs() {
		return isfzhs;
	}

	public void setIsfzhs(String isfzhs) {
		this.isfzhs = isfzhs;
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
		// No parent key, so in deleteObjectByID this class can only be the first, deleted by its
		// own key.
		return null;
	}

	@Override
	public String getPKFieldName() {
		// queryVOByID builds "pk_corp_account = ?" from this name, and update puts it in the where
		// clause and leaves it out of the set list.
		return "pk_corp_account";
	}

	@Override
	public String getTableName() {
		// SingleObjectBO reads this table's column names once, with a select matching no rows, and
		// caches them under the lower-case name.
		return "ynt_cpaccount";
	}
}
