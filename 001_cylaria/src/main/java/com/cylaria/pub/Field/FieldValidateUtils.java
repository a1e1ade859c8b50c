/*
 * Validate looks up the column sizes of the VO's table, walks the VO's fields and throws a
 * BusinessException for the first String value longer than its column. textColumnSizes gets those
 * sizes by running a query that returns no rows and reading its metadata. It caches them per
 * lower-cased table name in a static map; since the code here only ever adds to that map, a
 * table's sizes are read once per process.
 */
package com.cylaria.pub.Field;

import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.dao.jdbc.framework.processor.BeanListProcessor;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.DZFWarpException;
import com.cylaria.pub.SuperVO;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Checks a VO against its table before it is saved: no text longer than its column.
 */
public class FieldValidateUtils {

	/**
	 * Shared by all threads. Two threads that miss at the same moment both query the table, and
	 * the later put just replaces an equal map.
	 */
	private static final Map<String, Map<String, Integer>> SIZES = new ConcurrentHashMap<String, Map<String, Integer>>();

	/** Rejects, naming the field, a String longer than its table column. */
	public static void Validate(SuperVO vo) throws DZFWarpException {
		Map<String, Integer> sizes = textColumnSizes(vo.getTableName());
		for (Map.Entry<String, Field> e : BeanListProcessor.fields(vo.getClass()).entrySet()) {
			// A field is checked only when its key from BeanListProcessor.fields equals a recorded
			// lower-case text-column name. Any other field gets null here and is skipped.
			Integer size = sizes.get(e.getKey());
			Object value = vo.getFieldValue(e.getKey());
			// Length counts chars, not bytes. With a size of 10, a 10-character value passes and
			// an 11-character value fails.
			if (size != null && value instanceof String && ((String) value).length() > size) {
				throw new BusinessException("字段" + e.getValue().getName() + "的长度不能超过" + size);
			}
		}
	}

	/** The sizes of the table's text columns, by lower-case name, from the database's metadata. */
	private static Map<String, Integer> textColumnSizes(String table) {
		Map<String, Integer> sizes = SIZES.get(table.toLowerCase());
		if (sizes == null) {
			sizes = new HashMap<String, Integer>();
			// The table name is concatenated into the SQL text, so it must be a plain table name
			// such as sm_user. The where 1=0 clause returns no rows, so only the metadata comes
			// back.
			try (Connection con = DataSourceFactory.getDataSource(null, null).getConnection();
					PreparedStatement ps = con.prepareStatement("select * from " + table + " where 1=0");
					ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					int type = md.getColumnType(i);
					// Only CHAR, VARCHAR, NCHAR and NVARCHAR columns get a size. Fields stored in
					// any other column type are never length-checked.
					if (type == Types.CHAR || type == Types.VARCHAR || type == Types.NCHAR || type == Types.NVARCHAR) {
						sizes.put(md.getColumnName(i).toLowerCase(), md.getPrecision(i));
					}
				}
			} catch (SQLException e) {
				throw new DZFWarpException("查询失败:" + e.getMessage(), e);
			}
			// Cached only after the query succeeded. A SQLException leaves nothing cached, so the
			// next Validate tries again.
			SIZES.put(table.toLowerCase(), sizes);
		}
		return sizes;
	}
}
