/*
 * Declares listing, name-clash checking, saving, loading by key and deleting of account schemas,
 * each reporting failure through DZFWarpException.
 */
package com.cylaria.service.sys.sys_set;

import com.cylaria.model.sys.sys_set.TdAccSchemaVO;
import com.cylaria.pub.DZFWarpException;

public interface ITdAccSchemaService {
	// 未删除的科目方案
	public TdAccSchemaVO[] query() throws DZFWarpException;
	// 另一个未删除的方案同名时的提示，否则null
	public String existCheck(TdAccSchemaVO vo) throws DZFWarpException;
	public void save(TdAccSchemaVO vo) throws DZFWarpException;
	public TdAccSchemaVO querybyid(String id) throws DZFWarpException;
	public void delete(TdAccSchemaVO vo) throws DZFWarpException;
}
