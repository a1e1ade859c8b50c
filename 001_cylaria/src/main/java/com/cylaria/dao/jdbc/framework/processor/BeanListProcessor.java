/*
 * Turns rows into beans through a cached per-class map from lower-case field name to Field, which
 * SingleObjectBO also uses to pick a VO's columns. On read, toFieldValue converts each column
 * value to its field's type. On write, SingleObjectBO passes every parameter through
 * toColumnValue, which turns DZF values into text.
 */
package com.cylaria.dao.jdbc.framework.processor;

import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFBoolean;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.pub.lang.DZFDateTime;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each row as a bean of the given class: a column fills the field of the same name, whatever
 * the case.
 */
public class BeanListProcessor implements ResultSetProcessor {

	/**
	 * Built once per class on first use and shared by all threads; two threads racing may both
	 * build a map, but the maps have the same entries, so either put serves.
	 */
	private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<Class<?>, Map<String, Field>>();

	private final Class<?> type;

	public BeanListProcessor(Class<?> type) {
		this.type = type;
	}

	@Override
	public Object handleResultSet(ResultSet rs) throws SQLException {
		ArrayList<Object> list = new ArrayList<Object>();
		Map<String, Field> fields = fields(type);
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			Object bean;
			try {
				bean = type.newInstance();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					// Labels rather than names, so a column aliased with "as" fills the field
					// named by the alias; columns with no matching field are skipped.
					Field f = fields.get(md.getColumnLabel(i).toLowerCase());
					if (f != null) {
						f.set(bean, toFieldValue(rs.getObject(i), f.getType()));
					}
				}
			} catch (ReflectiveOperationException e) {
				// Wrapped as SQLException so SingleObjectBO.executeQuery reports it like a
				// database failure.
				throw new SQLException(e);
			}
			list.add(bean);
		}
		return list;
	}

	/** The instance fields of a class and its parents below SuperVO, by lower-case name. */
	public static Map<String, Field> fields(Class<?> c) {
		Map<String, Field> m = FIELDS.get(c);
		if (m == null) {
			m = new LinkedHashMap<String, Field>();
			// Starts at the subclass and stops below SuperVO, so SuperVO's own fields never become
			// columns.
			for (Class<?> k = c; k != null && k != SuperVO.class && k != Object.class; k = k.getSuperclass()) {
				for (Field f : k.getDeclaredFields()) {
					// Static fields such as serialVersionUID are skipped, and a subclass field
					// hides a parent field whose name differs only in case.
					if (!Modifier.isStatic(f.getModifiers()) && !m.containsKey(f.getName().toLowerCase())) {
						f.setAccessible(true);
						m.put(f.getName().toLowerCase(), f);
					}
				}
			}
			FIELDS.put(c, m);
		}
		return m;
	}

	/** A value read from the database, as the field's type. */
	public static Object toFieldValue(Object v, Class<?> t) {
		if (v == null || t.isInstance(v)) {
			return v;
		}
		String s = v.toString();
		if (t == String.class) {
			return s;
		} else if (t == Integer.class || t == int.class) {
			// Numbers are cut to int, so 12.7 gives 12; text is trimmed first, so " 5" gives 5,
			// and non-numeric text throws NumberFormatException.
			return v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(s.trim());
		} else if (t == Long.class || t == long.class) {
			return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(s.trim());
		} else if (t == Double.class || t == double.class) {
			return v instanceof Number ? ((Number) v).doubleValue() : Double.valueOf(s.trim());
		} else if (t == BigDecimal.class) {
			return new BigDecimal(s.trim());
		} else if (t == DZFDate.class) {
			return new DZFDate(s);
		} else if (t == DZFDateTime.class) {
			return v instanceof Timestamp ? new DZFDateTime(((Timestamp) v).getTime()) : new DZFDateTime(s);
		} else if (t == DZFBoolean.class) {
			return DZFBoolean.valueOf(s);
		} else if (t == Timestamp.class) {
			return Timestamp.valueOf(s);
		}
		return v;
	}

	/** A field's value as it is written to the database. */
	public static Object toColumnValue(Object v) {
		if (v instanceof DZFDate || v instanceof DZFDateTime || v instanceof DZFBoolean) {
			return v.toString();
		}
		return v;
	}
}
