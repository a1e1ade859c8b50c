package com.cylaria.service.sys.sys_set;

import com.cylaria.model.sys.sys_set.BdCurrencyVO;
import com.cylaria.pub.DZFWarpException;

/**
 * 币种设置服务接口
 *
 */
public interface IBDCurrencyService {

    /**
     * 查询所有币种VO
     */
    BdCurrencyVO[] queryCurrency() throws DZFWarpException;

    /**
     * 保存币种数据
     * @param currVO
     * @throws DZFWarpException
     */
    void save(BdCurrencyVO currVO) throws DZFWarpException;

    /**
     * 删除币种数据
     * @param currVO
     * @throws DZFWarpException
     */
    void delete(BdCurrencyVO currVO) throws DZFWarpException;

    /**
     * 根据主键查询币种VO
     * @param pk_currency
     */
    BdCurrencyVO queryCurrencyVOByPk(String pk_currency) throws DZFWarpException;
}
