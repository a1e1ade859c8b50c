/*
 * Holds one area result under a fixed key in a SoftReferenceMap. The first get runs the supplied
 * IAreaSearch query and stores its result, and later calls reuse it until remove.
 */
package com.cylaria.pub.cache;

import com.cylaria.model.sys.sys_set.YntArea;
import com.cylaria.pub.Field.SoftReferenceMap;
import com.cylaria.service.sys.sys_set.IAreaSearch;

public class AreaCache {
	private static AreaCache fc = new AreaCache();

	private String getKey(){
		return "AREACACHE";
	}

	public YntArea get(IAreaSearch areaSearch) {
		String key = getKey();
		YntArea objvalue = map.get(key);
		if (objvalue == null) {
			objvalue = areaSearch.query();
			map.put(key, objvalue);
		}
		return objvalue;
	}

	/**
	 * Forces the next get to run the query again.
	 */
	public void remove() {
		String key = getKey();
		map.remove(key);
	}

	private AreaCache() {
	}

	public static AreaCache getInstance() {
		return fc;
	}

	private SoftReferenceMap<String, YntArea> map = new SoftReferenceMap<String, YntArea>();

}
