package com.cylaria.dao.jdbc.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of a statement's placeholders, in their order.
 */
public class SQLParameter {

	private final List<Object> params = new ArrayList<Object>();

	public void addParam(Object param) {
		params.add(param);
	}

	public void clearParams() {
		params.clear();
	}

	public List<Object> getParams() {
		return params;
	}
}
