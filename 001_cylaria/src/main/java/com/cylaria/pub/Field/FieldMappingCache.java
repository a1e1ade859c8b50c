/*
 * A process-wide singleton that keeps field-alias maps by key in a SoftReferenceMap, filled by
 * FieldMapping.getFieldMapping(key, vos). get returns null both for a key never put and for one
 * whose map the collector has cleared, so callers must be ready to rebuild the map.
 */
package com.cylaria.pub.Field;

import java.util.Map;

/**
 * Field-alias mappings by key, kept until the collector needs the memory.
 */
public class FieldMappingCache {
	private static FieldMappingCache fc = new FieldMappingCache();
	private SoftReferenceMap<String, Map<String, String>> map = new SoftReferenceMap<String, Map<String, String>>();

	private FieldMappingCache() {
	}

	public static FieldMappingCache getInstance() {
		return fc;
	}

	public Map<String, String> get(String key) {
		return map.get(key);
	}

	public void put(String key, Map<String, String> mapping) {
		map.put(key, mapping);
	}
}
