/*
 * Declares a single batch update that takes an array of SynTaxInfoVO records and can throw
 * DZFWarpException.
 */
package com.cylaria.service.sys.sys_set;

import com.cylaria.model.pub.SynTaxInfoVO;
import com.cylaria.pub.DZFWarpException;

public interface ISynTaxInfoService {

	
	/**
	 * 
	 * @param datas：同步登录公司信息
	 * @throws DZFWarpException
	 */
	public void updateTaxCorpVos(SynTaxInfoVO[] datas) 
			throws DZFWarpException;

	

}
