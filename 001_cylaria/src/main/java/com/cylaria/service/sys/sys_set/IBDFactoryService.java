/*
 * Declares the factory-company contract: find one or many FactoryVO records from query parameters,
 * insert or update one, and list CorpVO records for a given key.
 */
package com.cylaria.service.sys.sys_set;

import com.cylaria.model.pub.QueryParamVO;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.FactoryVO;
import com.cylaria.pub.DZFWarpException;

import java.util.List;

public interface IBDFactoryService {
	public FactoryVO queryCorpPk(QueryParamVO queryvo) throws DZFWarpException;
	public FactoryVO[] queryCorp(QueryParamVO queryvo) throws DZFWarpException;
	public FactoryVO insertCorpVO(FactoryVO factoryvo) throws DZFWarpException;
	public void updateCorpVO(FactoryVO corpVO) throws DZFWarpException;
	public List<CorpVO> queryCorpByDZFUser(String pk_user) throws DZFWarpException;	
}
