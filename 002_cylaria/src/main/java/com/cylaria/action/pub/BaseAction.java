/*
 * Base class for the Struts actions. The constructor creates the model object from the subclass's
 * type argument, and Struts fills it as ModelDriven. Helpers read the servlet request and look up
 * the session's login corp and user through CorpCache and UserCache. Other helpers write JSON
 * replies with shared serializer settings, record errors and log rows, and build VOs from request
 * parameters by reflection.
 */
package com.cylaria.action.pub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.NameFilter;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.BeanListProcessor;
import com.cylaria.model.pub.Grid;
import com.cylaria.model.pub.Json;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.SuperVO;
import com.cylaria.pub.Field.FieldAlias;
import com.cylaria.pub.cache.CorpCache;
import com.cylaria.pub.cache.UserCache;
import com.cylaria.pub.lang.DZFBoolean;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.pub.lang.DZFDateTime;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

import com.opensymphony.xwork2.ModelDriven;

/**
 * Base of the actions: the model data (of the action's type argument) that Struts fills from the
 * request's parameters, the request, the login corp and user of the session, and the JSON reply.
 */
public abstract class BaseAction<T> implements ModelDriven<T>, Serializable {
	private static final long serialVersionUID = 1L;
	private static Logger baseLog = Logger.getLogger(BaseAction.class);

	/**
	 * DZFDate, DZFDateTime and DZFBoolean go out through toString, so pages get yyyy-MM-dd,
	 * yyyy-MM-dd HH:mm:ss, or Y or N text.
	 */
	private static final SerializeConfig JSON_CONFIG = new SerializeConfig();
	static {
		JSON_CONFIG.put(DZFDate.class, ToStringSerializer.instance);
		JSON_CONFIG.put(DZFDateTime.class, ToStringSerializer.instance);
		JSON_CONFIG.put(DZFBoolean.class, ToStringSerializer.instance);
	}

	/** A VO is written as its fields, without the key and table names SuperVO tells. */
	private static final PropertyFilter VO_FIELDS_ONLY = new PropertyFilter() {
		public boolean apply(Object object, String name, Object value) {
			// Objects other than VOs keep all their properties; for VOs only the four listed names
			// are dropped.
			return !(object instanceof SuperVO) || !Arrays.asList("primaryKey", "pKFieldName", "parentPKFieldName", "tableName").contains(name);
		}
	};

	protected T data;

	@SuppressWarnings("unchecked")
	public BaseAction() {
		// Climbs the superclass chain until it reaches the parameterized type. For class C extends
		// B and B extends BaseAction<V>, it takes V from B's superclass.
		Type type = getClass().getGenericSuperclass();
		while (!(type instanceof ParameterizedType) && type instanceof Class) {
			type = ((Class<?>) type).getGenericSuperclass();
		}
		if (type instanceof ParameterizedType) {
			Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
			// When the argument is not a class, such as a type variable, data stays null. A model
			// class without an accessible no-argument constructor makes construction fail with
			// IllegalStateException.
			if (arg instanceof Class) {
				try {
					data = (T) ((Class<?>) arg).newInstance();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/**
	 * Struts asks for this object and fills it from the request parameters; it is the instance the
	 * constructor created.
	 */
	@Override
	public T getModel() {
		return data;
	}

	public HttpServletRequest getRequest() {
		return ServletActionContext.getRequest();
	}

	public HttpServletResponse getResponse() {
		return ServletActionContext.getResponse();
	}

	public HttpSession getSession() {
		return getRequest().getSession();
	}

	/** The pk_corp the login put in the session; null when nobody is logged in. */
	public String getLogincorppk() {
		return (String) getSession().getAttribute("login_corp");
	}

	public CorpVO getLoginCorpInfo() {
		String cuserid = (String) getSession().getAttribute("login_user");
		// With no login corp, CorpCache returns null without running a query.
		return CorpCache.getInstance().get(cuserid, getLogincorppk());
	}

	public UserVO getLoginUserInfo() {
		String cuserid = (String) getSession().getAttribute("login_user");
		// The cache is keyed by user only, and the corp just chooses the data source; a missing
		// login_user gives null.
		return UserCache.getInstance().get(cuserid, getLogincorppk());
	}

	/** Writes the object as UTF-8 JSON; DZFDate, DZFDateTime and DZFBoolean as their text. */
	public void writeJson(Object o) {
		writeJsonByFilter(o, null);
	}

	/** As writeJson, the keys of VO fields renamed as the mapping (field name -> alias) says. */
	public void writeJsonByFilter(Object o, final Map<String, String> mapping) {
		SerializeFilter[] filters = new SerializeFilter[] { VO_FIELDS_ONLY };
		// The rename filter is added only for a non-empty mapping; without it, names stay as the
		// field names.
		if (mapping != null && mapping.size() > 0) {
			filters = new SerializeFilter[] { VO_FIELDS_ONLY, new NameFilter() {
				public String process(Object object, String name, Object value) {
					// Only properties of SuperVO objects are renamed, and a name absent from the
					// mapping is kept.
					String alias = object instanceof SuperVO ? mapping.get(name) : null;
					return alias == null ? name : alias;
				}
			} };
		}
		// DisableCircularReferenceDetect writes a repeated object in full each time instead of as
		// a $ref reference.
		String text = JSON.toJSONString(o, JSON_CONFIG, filters, null, JSON.DEFAULT_GENERATE_FEATURE,
				SerializerFeature.DisableCircularReferenceDetect);
		HttpServletResponse response = getResponse();
		// The content type and encoding are set before getWriter() is called, so the text goes out
		// as UTF-8.
		response.setContentType("application/json;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		// A failed write is only logged, and the method returns normally.
		try {
			PrintWriter out = response.getWriter();
			out.write(text);
			out.flush();
		} catch (IOException e) {
			baseLog.error("写回应失败", e);
		}
	}

	/** Marks the reply failed with the BusinessException's own message, else msg, and logs the error. */
	public void printErrorLog(Json json, Logger log, Throwable e, String msg) {
		json.setSuccess(false);
		json.setMsg(errorMessage(e, msg));
		log.error(msg, e);
	}

	public void printErrorLog(Grid grid, Logger log, Throwable e, String msg) {
		grid.setSuccess(false);
		grid.setMsg(errorMessage(e, msg));
		log.error(msg, e);
	}

	private String errorMessage(Throwable e, String msg) {
		// A BusinessException's own message reaches the page; any other error, such as a
		// NullPointerException, shows msg instead.
		return e instanceof BusinessException ? e.getMessage() : msg;
	}

	/** Inserts an operation-log row for the login corp and user. */
	public void writeLogRecord(int type, String message, int ident) {
		// Seven values bind in column order: a new key from SingleObjectBO.newKey for the login
		// corp, the corp, the session user, type, message, ident, and the current time as
		// yyyy-MM-dd HH:mm:ss text.
		SQLParameter sp = new SQLParameter();
		sp.addParam(SingleObjectBO.newKey(getLogincorppk()));
		sp.addParam(getLogincorppk());
		sp.addParam(getSession().getAttribute("login_user"));
		sp.addParam(type);
		sp.addParam(message);
		sp.addParam(ident);
		sp.addParam(new DZFDateTime().toString());
		new SingleObjectBO(DataSourceFactory.getDataSource(null, getLogincorppk())).executeUpdate(
				"insert into sm_operatelog (pk_operatelog, pk_corp, cuserid, logtype, message, ident, opetime)"
						+ " values (?, ?, ?, ?, ?, ?, ?)", sp);
	}

	/**
	 * The VO of the request's parameters (by field name or alias, whatever the case); null when the
	 * request sent none.
	 */
	public <V> V getActionVO(Class<V> c) {
		Map<String, String[]> params = getRequest().getParameterMap();
		if (params == null || params.isEmpty()) {
			return null;
		}
		// The lookup table holds the entries of BeanListProcessor.fields(c) plus each FieldAlias
		// value in lower case. An alias never replaces an existing key.
		Map<String, Field> fields = new HashMap<String, Field>(BeanListProcessor.fields(c));
		for (Field f : BeanListProcessor.fields(c).values()) {
			FieldAlias alias = f.getAnnotation(FieldAlias.class);
			if (alias != null && !fields.containsKey(alias.value().toLowerCase())) {
				fields.put(alias.value().toLowerCase(), f);
			}
		}
		try {
			V vo = c.newInstance();
			for (Map.Entry<String, String[]> e : params.entrySet()) {
				// The parameter name is lower-cased before lookup, and names that match no field
				// are ignored.
				Field f = fields.get(e.getKey().toLowerCase());
				// Only the first value of a repeated parameter is used.
				String value = e.getValue() == null || e.getValue().length == 0 ? null : e.getValue()[0];
				// Empty text is skipped for non-String fields, which keep their default, but a
				// String field receives an empty string.
				if (f == null || value == null || (value.length() == 0 && f.getType() != String.class)) {
					continue;
				}
				// BeanListProcessor.toFieldValue turns the text into the field's type before it is
				// assigned.
				f.set(vo, BeanListProcessor.toFieldValue(value, f.getType()));
			}
			return vo;
		} catch (ReflectiveOperationException e) {
			// Reflection failures, such as a class without a usable no-argument constructor,
			// become IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}
