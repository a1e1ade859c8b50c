package com.cylaria.model.pub;

import java.io.Serializable;
import java.util.List;

/**
 * The reply of an action that gives rows: whether it succeeded (until an action says otherwise),
 * its message, the rows and their count.
 */
@SuppressWarnings("rawtypes")
public class Grid implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean success = true;
	private String msg;
	private Long total;
	private List rows;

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

	public Long getTotal() {
		return total;
	}

	public void setTotal(Long total) {
		this.total = total;
	}

	public List getRows() {
		return rows;
	}

	public void setRows(List rows) {
		this.rows = rows;
	}
}
