/*
 * Lists each row as an array of its column values in select order; no rows give an empty list.
 */
package com.cylaria.dao.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Each row as an Object[] of its columns.
 */
public class ArrayListProcessor implements ResultSetProcessor {

	@Override
	public Object handleResultSet(ResultSet rs) throws SQLException {
		ArrayList<Object[]> list = new ArrayList<Object[]>();
		int cols = rs.getMetaData().getColumnCount();
		while (rs.next()) {
			Object[] row = new Object[cols];
			for (int i = 0; i < cols; i++) {
				// JDBC counts columns from 1, so slot i takes column i+1.
				row[i] = rs.getObject(i + 1);
			}
			list.add(row);
		}
		return list;
	}
}
