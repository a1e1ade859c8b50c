/*
 * Holds one ynt_workmachine_b row for SingleObjectBO to read and write by reflection, linked to
 * its WorkmachineHVO head through pk_workmachine.
 */
package com.cylaria.model.gl.gl_bdset;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFDateTime;

/**
 * A machine of a work-machine rule (table ynt_workmachine_b).
 */
public class WorkmachineBVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_workmachine_b;
	/**
	 * Named by getParentPKFieldName, so saveObject writes the saved head's key here.
	 * deleteObjectByID, given the head class first, deletes rows by this field before it deletes
	 * the head row.
	 */
	private String pk_workmachine;
	private String ipaddress;
	private String macaddress;
	private Integer dr;
	/**
	 * As a DZFDateTime, it is set to the current time by SingleObjectBO on every insert and
	 * update.
	 */
	private DZFDateTime ts;

	public String getPk_workmachine_b() {
		return pk_workmachine_b;
	}

	public void setPk_workmachine_b(String pk_workmachine_b) {
		this.pk_workmachine_b = pk_workmachine_b;
	}

	public String getPk_workmachine() {
		return pk_workmachine;
	}

	public void setPk_workmachine(String pk_workmachine) {
		this.pk_workmachine = pk_workmachine;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public String getMacaddress() {
		return macaddress;
	}

	public void setMacaddress(String macaddress) {
		this.macaddress = macaddress;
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
		return "pk_workmachine";
	}

	@Override
	public String getPKFieldName() {
		return "pk_workmachine_b";
	}

	@Override
	public String getTableName() {
		return "ynt_workmachine_b";
	}
}
