/*
 * Declares one service method that maps a company to a single purchase record, or to null.
 */
package com.cylaria.service.sys.sys_set;

import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.DatatruansVO;
import com.cylaria.pub.DZFWarpException;

public interface ICorpAccountService {
	// 公司到期日最晚的购买记录，没有时为null
	public DatatruansVO queryBuyRecord(CorpVO corp) throws DZFWarpException;
}
