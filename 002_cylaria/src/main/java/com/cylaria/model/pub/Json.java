/*
 * A serializable reply bean with plain accessors. Unlike Grid's, success is false until an action
 * sets it, and status stays null when unset. rows, head and childs are untyped, so their JSON
 * shape is whatever object an action puts in them; the QR login tests read status, rows.pk_corp
 * and a redirect URL under head from replies with these keys.
 */
package com.cylaria.model.pub;

import java.io.Serializable;

/**
 * The reply of an action: whether it succeeded, its message and what it gives back.
 */
public class Json implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean success;
	private String msg;
	private Integer status;
	private Object rows;
	private Object head;
	private Object childs;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Object getRows() {
		return rows;
	}

	public void setRows(Object rows) {
		this.rows = rows;
	}

	public Object getHead() {
		return head;
	}

	public void setHead(Object head) {
		this.head = head;
	}

	public Object getChilds() {
		return childs;
	}

	public void setChilds(Object childs) {
		this.childs = childs;
	}
}
