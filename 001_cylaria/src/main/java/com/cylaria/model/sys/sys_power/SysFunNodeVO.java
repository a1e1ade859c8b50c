/*
 * Describes one sm_funnode row: a code and names, a pk_parent and pcode, a power key, a display
 * order, a URL and module details. The row is keyed by pk_funnode. Although pk_parent is a key
 * field, getParentPKFieldName returns null. SuperVO therefore treats each node as a head row with
 * no parent, and any link between nodes lives only in the field values, not in getChildren.
 */
package com.cylaria.model.sys.sys_power;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFDateTime;

/**
 * A function node (table sm_funnode), as SysFunNodeSerializable writes it.
 */
public class SysFunNodeVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_funnode;
	/**
	 * Nothing in this class checks pk_parent or pcode against other rows; they are stored as
	 * given.
	 */
	private String pk_parent;
	private String file_dir;
	private String fun_code;
	private String pk_power;
	private String fun_name;
	private String pcode;
	/**
	 * A boxed Integer, so a node without an order holds null. Sorting by it must deal with null
	 * before unboxing.
	 */
	private Integer show_order;
	/**
	 * nodeurl, module, modulename and shortname are Strings. FieldValidateUtils.Validate refuses
	 * any of them that is longer than its sm_funnode column.
	 */
	private String nodeurl;
	private String module;
	private String modulename;
	private String shortname;
	private Integer dr;
	private DZFDateTime ts;

	public String getPk_funnode() {
		return pk_funnode;
	}

	public void setPk_funnode(String pk_funnode) {
		this.pk_funnode = pk_funnode;
	}

	public String getPk_parent() {
		return pk_parent;
	}

	public void setPk_parent(String pk_parent) {
		this.pk_parent = pk_parent;
	}

	public String getFile_dir() {
		return file_dir;
	}

	public void setFile_dir(String file_dir) {
		this.file_dir = file_dir;
	}

	public String getFun_code() {
		return fun_code;
	}

	public void setFun_code(String fun_code) {
		this.fun_code = fun_code;
	}

	public String getPk_power() {
		return pk_power;
	}

	public void setPk_power(String pk_power) {
		this.pk_power = pk_power;
	}

	public String getFun_name() {
		return fun_name;
	}

	public void setFun_name(String fun_name) {
		this.fun_name = fun_name;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public Integer getShow_order() {
		return show_order;
	}

	public void setShow_order(Integer show_order) {
		this.show_order = show_order;
	}

	public String getNodeurl() {
		return nodeurl;
	}

	public void setNodeurl(String nodeurl) {
		this.nodeurl = nodeurl;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getModulename() {
		return modulename;
	}

	public void setModulename(String modulename) {
		this.modulename = modulename;
	}

	public String getShortname() {
		return shortname;
	}

	public void setShortname(String shortname) {
		this.shortname = shortname;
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
		// Null even though pk_parent exists, so children stay null unless a caller sets them
		// through setChildren.
		return null;
	}

	@Override
	public String getPKFieldName() {
		return "pk_funnode";
	}

	@Override
	public String getTableName() {
		return "sm_funnode";
	}
}
