package com.cylaria.pub.Field;

import com.cylaria.dao.jdbc.framework.processor.BeanListProcessor;
import com.cylaria.pub.SuperVO;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The aliases of VO fields: field name -> FieldAlias, for the fields that have one.
 */
public class FieldMapping {

	public static Map<String, String> getFieldMapping(SuperVO vo) {
		Map<String, String> m = new HashMap<String, String>();
		for (Field f : BeanListProcessor.fields(vo.getClass()).values()) {
			FieldAlias alias = f.getAnnotation(FieldAlias.class);
			if (alias != null) {
				m.put(f.getName(), alias.value());
			}
		}
		return m;
	}

	/** The aliases of the fields of all the VOs, kept in FieldMappingCache under the key. */
	public static Map<String, String> getFieldMapping(String key, SuperVO[] vos) {
		Map<String, String> m = new HashMap<String, String>();
		for (SuperVO vo : vos) {
			m.putAll(getFieldMapping(vo));
		}
		FieldMappingCache.getInstance().put(key, m);
		return m;
	}
}
