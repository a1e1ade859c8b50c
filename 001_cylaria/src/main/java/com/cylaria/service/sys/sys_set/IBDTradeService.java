/*
 * Declares trade record operations: list all, fetch by id, save, delete, and an existence check
 * that reports its result as a String.
 */
package com.cylaria.service.sys.sys_set;

import com.cylaria.model.sys.sys_set.BDTradeVO;
import com.cylaria.pub.DZFWarpException;

public interface IBDTradeService {
	public BDTradeVO[] queryTrade() throws DZFWarpException;
	public BDTradeVO queryByID(String id) throws DZFWarpException ;
	public BDTradeVO save(BDTradeVO bVO) throws DZFWarpException;
	public void delete(BDTradeVO bVO) throws DZFWarpException;
	public String existCheck(BDTradeVO bVO) throws DZFWarpException;
}
