package com.cylaria.dao.bs;

import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.BeanListProcessor;
import com.cylaria.dao.jdbc.framework.processor.ResultSetProcessor;
import com.cylaria.pub.DZFWarpException;
import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFDateTime;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.sql.DataSource;

/**
 * Reads and writes VOs and runs statements on one data source. A VO's columns are those of its
 * fields that its table has; insert and update stamp ts. New keys are 24 characters: the corp's
 * 6-character key and 18 of the key's own.
 */
public class SingleObjectBO {

	private static final Map<String, Set<String>> COLUMNS = new ConcurrentHashMap<String, Set<String>>();
	private static final AtomicLong SEQ = new AtomicLong();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	private final DataSource dataSource;

	public SingleObjectBO(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public Object executeQuery(String sql, SQLParameter param, ResultSetProcessor processor) throws DZFWarpException {
		try (Connection con = dataSource.getConnection(); PreparedStatement ps = prepare(con, sql, param);
				ResultSet rs = ps.executeQuery()) {
			return processor.handleResultSet(rs);
		} catch (SQLException e) {
			throw new DZFWarpException("查询失败:" + e.getMessage(), e);
		}
	}

	public int executeUpdate(String sql, SQLParameter param) throws DZFWarpException {
		try (Connection con = dataSource.getConnection(); PreparedStatement ps = prepare(con, sql, param)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new DZFWarpException("更新失败:" + e.getMessage(), e);
		}
	}

	/** The rows of the class's table that meet the condition (which may end in an order by). */
	@SuppressWarnings("rawtypes")
	public Collection retrieveByClause(Class<?> c, String condition, SQLParameter param) throws DZFWarpException {
		return (Collection<?>) executeQuery("select * from " + newVO(c).getTableName() + " where " + condition, param,
				new BeanListProcessor(c));
	}

	/** As retrieveByClause, as an array of the class. */
	public SuperVO[] queryByCondition(Class<?> c, String condition, SQLParameter param) throws DZFWarpException {
		Collection<?> list = retrieveByClause(c, condition, param);
		return list.toArray((SuperVO[]) Array.newInstance(c, list.size()));
	}

	public SuperVO queryVOByID(String pk, Class<?> c) throws DZFWarpException {
		SQLParameter sp = new SQLParameter();
		sp.addParam(pk);
		SuperVO[] vos = queryByCondition(c, newVO(c).getPKFieldName() + " = ?", sp);
		return vos.length == 0 ? null : vos[0];
	}

	public SuperVO queryByPrimaryKey(Class<?> c, String pk) throws DZFWarpException {
		return queryVOByID(pk, c);
	}

	/** Inserts the VOs under new keys where they have none; gives their keys. */
	public String[] insertVOArr(String pk_corp, SuperVO[] vos) throws DZFWarpException {
		String[] keys = new String[vos.length];
		for (int i = 0; i < vos.length; i++) {
			if (vos[i].getPrimaryKey() == null || vos[i].getPrimaryKey().length() == 0) {
				vos[i].setPrimaryKey(newKey(pk_corp));
			}
			keys[i] = insertVOWithPK(vos[i]);
		}
		return keys;
	}

	/** Inserts the VO under the key it already has. */
	public String insertVOWithPK(SuperVO vo) throws DZFWarpException {
		stamp(vo);
		List<String> cols = columns(vo);
		StringBuilder sql = new StringBuilder("insert into ").append(vo.getTableName()).append(" (");
		StringBuilder values = new StringBuilder();
		SQLParameter sp = new SQLParameter();
		for (String col : cols) {
			sql.append(values.length() == 0 ? "" : ",").append(col);
			values.append(values.length() == 0 ? "?" : ",?");
			sp.addParam(BeanListProcessor.toColumnValue(vo.getFieldValue(col)));
		}
		sql.append(") values (").append(values).append(")");
		executeUpdate(sql.toString(), sp);
		return vo.getPrimaryKey();
	}

	/** Writes the named columns (all of the VO's when null) of the VO's row. */
	public int update(SuperVO vo, String[] fieldNames) throws DZFWarpException {
		stamp(vo);
		List<String> cols = columns(vo);
		Set<String> wanted = null;
		if (fieldNames != null) {
			wanted = new HashSet<String>();
			for (String name : fieldNames) {
				wanted.add(name.toLowerCase());
			}
			wanted.add("ts");
		}
		StringBuilder sql = new StringBuilder("update ").append(vo.getTableName()).append(" set ");
		SQLParameter sp = new SQLParameter();
		boolean first = true;
		for (String col : cols) {
			if (col.equalsIgnoreCase(vo.getPKFieldName()) || (wanted != null && !wanted.contains(col))) {
				continue;
			}
			sql.append(first ? "" : ",").append(col).append("=?");
			sp.addParam(BeanListProcessor.toColumnValue(vo.getFieldValue(col)));
			first = false;
		}
		sql.append(" where ").append(vo.getPKFieldName()).append("=?");
		sp.addParam(vo.getPrimaryKey());
		return executeUpdate(sql.toString(), sp);
	}

	public void update(SuperVO vo) throws DZFWarpException {
		update(vo, null);
	}

	public void updateAry(SuperVO[] vos) throws DZFWarpException {
		for (SuperVO vo : vos) {
			update(vo, null);
		}
	}

	/**
	 * Inserts the VO, or updates it when it has a key, then its children under its key. Gives the
	 * VO, its children in an array of their own type.
	 */
	public SuperVO saveObject(String pk_corp, SuperVO vo) throws DZFWarpException {
		save(pk_corp, vo);
		SuperVO[] children = vo.getChildren();
		if (children != null && children.length > 0) {
			SuperVO[] saved = (SuperVO[]) Array.newInstance(children[0].getClass(), children.length);
			for (int i = 0; i < children.length; i++) {
				children[i].setFieldValue(children[i].getParentPKFieldName(), vo.getPrimaryKey());
				save(pk_corp, children[i]);
				saved[i] = children[i];
			}
			vo.setChildren(saved);
		}
		return vo;
	}

	private void save(String pk_corp, SuperVO vo) {
		if (vo.getPrimaryKey() == null || vo.getPrimaryKey().length() == 0) {
			insertVOArr(pk_corp, new SuperVO[] { vo });
		} else {
			update(vo, null);
		}
	}

	/** Deletes the row of the first class with this key, and the rows of the others under it. */
	public void deleteObjectByID(String pk, Class<?>[] classes) throws DZFWarpException {
		SQLParameter sp = new SQLParameter();
		sp.addParam(pk);
		for (int i = classes.length - 1; i >= 0; i--) {
			SuperVO vo = newVO(classes[i]);
			String keyField = i == 0 ? vo.getPKFieldName() : vo.getParentPKFieldName();
			executeUpdate("delete from " + vo.getTableName() + " where " + keyField + "=?", sp);
		}
	}

	/** A new 24-character key: the corp's key (or 000000 without one) and 18 characters. */
	public static String newKey(String pk_corp) {
		StringBuilder sb = new StringBuilder(pk_corp == null || pk_corp.length() != 6 ? "000000" : pk_corp);
		long n = System.currentTimeMillis() * 1000 + SEQ.incrementAndGet() % 1000;
		for (int i = 0; i < 10; i++, n /= DIGITS.length()) {
			sb.insert(6, DIGITS.charAt((int) (n % DIGITS.length())));
		}
		while (sb.length() < 24) {
			sb.append(DIGITS.charAt(RANDOM.nextInt(DIGITS.length())));
		}
		return sb.toString();
	}

	private void stamp(SuperVO vo) {
		Field ts = BeanListProcessor.fields(vo.getClass()).get("ts");
		if (ts != null && ts.getType() == DZFDateTime.class) {
			vo.setFieldValue("ts", new DZFDateTime());
		}
	}

	/** The VO's fields that are columns of its table, by lower-case name. */
	private List<String> columns(SuperVO vo) {
		Set<String> tableCols = COLUMNS.get(vo.getTableName().toLowerCase());
		if (tableCols == null) {
			tableCols = new HashSet<String>();
			try (Connection con = dataSource.getConnection();
					PreparedStatement ps = con.prepareStatement("select * from " + vo.getTableName() + " where 1=0");
					ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					tableCols.add(md.getColumnName(i).toLowerCase());
				}
			} catch (SQLException e) {
				throw new DZFWarpException("查询失败:" + e.getMessage(), e);
			}
			COLUMNS.put(vo.getTableName().toLowerCase(), tableCols);
		}
		List<String> cols = new ArrayList<String>();
		for (String name : BeanListProcessor.fields(vo.getClass()).keySet()) {
			if (tableCols.contains(name)) {
				cols.add(name);
			}
		}
		return cols;
	}

	private static SuperVO newVO(Class<?> c) {
		try {
			return (SuperVO) c.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(c.getName(), e);
		}
	}

	private static PreparedStatement prepare(Connection con, String sql, SQLParameter param) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		if (param != null) {
			List<Object> params = param.getParams();
			for (int i = 0; i < params.size(); i++) {
				ps.setObject(i + 1, BeanListProcessor.toColumnValue(params.get(i)));
			}
		}
		return ps;
	}
}
