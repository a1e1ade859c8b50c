package com.cylaria.dao.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Turns a query's rows into what executeQuery gives back.
 */
public interface ResultSetProcessor {
	Object handleResultSet(ResultSet rs) throws SQLException;
}
