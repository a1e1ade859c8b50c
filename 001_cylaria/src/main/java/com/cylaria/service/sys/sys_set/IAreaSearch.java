/*
 * Declares lookups of area records: a single record, an open area, and lists filtered by an area
 * type string, for general and web use.
 */
package com.cylaria.service.sys.sys_set;

import com.cylaria.model.sys.sys_set.YntArea;
import com.cylaria.pub.DZFWarpException;

import java.util.List;

public interface IAreaSearch {

	public YntArea query() throws DZFWarpException;
	public YntArea queryOpenArea() throws DZFWarpException;
	
	public List queryArea(String areatype) throws DZFWarpException;

	public List queryWebArea(String areatype) throws DZFWarpException;

}
