package com.cylaria.pub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns the pages' JSON into VOs.
 */
public class DzfTypeUtils {

	/**
	 * The VO of a JSON object, or the VOs of a JSON array when the class is an array class. The keys
	 * are field names or their aliases (the mapping: field name -> alias).
	 */
	public static Object cast(JSON json, Map<String, String> aliasMapping, Class<?> clazz, ParserConfig config) {
		Map<String, String> fields = new HashMap<String, String>();
		if (aliasMapping != null) {
			for (Map.Entry<String, String> e : aliasMapping.entrySet()) {
				fields.put(e.getValue(), e.getKey());
			}
		}
		if (clazz.isArray()) {
			JSONArray array = (JSONArray) json;
			Object vos = Array.newInstance(clazz.getComponentType(), array.size());
			for (int i = 0; i < array.size(); i++) {
				Array.set(vos, i, toObject(array.getJSONObject(i), fields, clazz.getComponentType(), config));
			}
			return vos;
		}
		return toObject((JSONObject) json, fields, clazz, config);
	}

	private static Object toObject(JSONObject json, Map<String, String> fields, Class<?> clazz, ParserConfig config) {
		JSONObject renamed = new JSONObject();
		for (Map.Entry<String, Object> e : json.entrySet()) {
			String field = fields.get(e.getKey());
			renamed.put(field == null ? e.getKey() : field, e.getValue());
		}
		return JSON.parseObject(renamed.toJSONString(), clazz, config);
	}
}
