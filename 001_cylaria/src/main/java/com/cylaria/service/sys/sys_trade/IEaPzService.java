/*
 * Declares saving, checking, updating, listing per corp, loading EAModelBVO rows by parent key,
 * and deleting of EAModelHVO records. Only some of these methods declare BusinessException.
 */
package com.cylaria.service.sys.sys_trade;

import com.cylaria.model.sys.sys_trade.EAModelBVO;
import com.cylaria.model.sys.sys_trade.EAModelHVO;
import com.cylaria.pub.BusinessException;

import java.util.List;

/**
 * The voucher templates of a corp.
 */
public interface IEaPzService {
	public EAModelHVO save(EAModelHVO vo) throws BusinessException;

	public String check(String pk_corp, EAModelHVO headvo);

	public void update(EAModelHVO vo);

	public List<EAModelHVO> query(String pk_corp) throws BusinessException;

	public List<EAModelBVO> queryByPId(String PId) throws BusinessException;

	public void delete(String pid) throws BusinessException;
}
