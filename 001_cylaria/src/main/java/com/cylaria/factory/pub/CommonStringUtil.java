package com.cylaria.factory.pub;

/**
 * Pieces of SQL text.
 */
public class CommonStringUtil {

	/** " in ('a','b')" for the values, single quotes doubled. */
	public static String getInSql(String[] values) {
		StringBuilder sb = new StringBuilder(" in (");
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("'").append(values[i].replace("'", "''")).append("'");
		}
		return sb.append(")").toString();
	}
}
