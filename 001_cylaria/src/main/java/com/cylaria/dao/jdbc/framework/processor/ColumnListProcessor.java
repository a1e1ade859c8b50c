/*
 * Lists the first column's value from every row, in row order; other columns are not read, and no
 * rows give an empty list.
 */
package com.cylaria.dao.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The first column of every row.
 */
public class ColumnListProcessor implements ResultSetProcessor {

	@Override
	public Object handleResultSet(ResultSet rs) throws SQLException {
		ArrayList<Object> list = new ArrayList<Object>();
		while (rs.next()) {
			list.add(rs.getObject(1));
		}
		return list;
	}
}
