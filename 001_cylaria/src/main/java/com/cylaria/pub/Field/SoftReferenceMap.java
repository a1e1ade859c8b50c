package com.cylaria.pub.Field;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A map whose values the collector may drop when memory runs short; a dropped value reads as null.
 */
public class SoftReferenceMap<K, V> {

	private final Map<K, SoftReference<V>> map = new HashMap<K, SoftReference<V>>();

	public synchronized V get(Object key) {
		SoftReference<V> ref = map.get(key);
		return ref == null ? null : ref.get();
	}

	public synchronized void put(K key, V value) {
		map.put(key, new SoftReference<V>(value));
	}

	public synchronized void remove(Object key) {
		map.remove(key);
	}
}
