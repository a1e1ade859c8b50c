/*
 * Declares the account-company service contract. It covers lookup by key and by query filters,
 * insert, update and delete of AccountVO records, and listing the CorpVO entries tied to a user
 * key. It also covers an update that takes a revoke map, uploaded files and a client IP, reading
 * child CorpDocVO rows of a CorpVO, and saving parent-child data-sharing relations. Every method
 * can throw DZFWarpException.
 */
package com.cylaria.service.sys.sys_set;

import com.cylaria.model.pub.QueryParamVO;
import com.cylaria.model.sys.sys_power.AccountVO;
import com.cylaria.model.sys.sys_power.CorpDocVO;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.DataAccRelationVO;
import com.cylaria.model.sys.xsgl.GondlsVO;
import com.cylaria.pub.DZFWarpException;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public interface IBDAccorpService {

	public AccountVO queryCorpPk(QueryParamVO queryvo) throws DZFWarpException;
	public AccountVO[] queryCorp(QueryParamVO queryvo) throws DZFWarpException;
	public AccountVO insertCorpVO(AccountVO accountVO) throws DZFWarpException;
	public void updateCorpVO(AccountVO corpVO) throws DZFWarpException;

	public void deleteCorpVO(AccountVO corpVO) throws DZFWarpException;
	
	public List<CorpVO> queryCorpByDZFUser(String pk_user) throws DZFWarpException;
	
	public void fjmgupdate(CorpVO vo, HashMap hrevoke, File[] updateFiles, String ip) throws DZFWarpException;
	
	public CorpDocVO[] queryFJChild(CorpVO corpvo) throws DZFWarpException;
	
	/**
	 * 父子公司数据共享
	 * @param lstRelation
	 * @throws DZFWarpException
	 */
	public void saveDataCorp(List<DataAccRelationVO> lstRelation) throws DZFWarpException;
	
	public GondlsVO[] queryGondlsVOs(String corp) throws DZFWarpException;
}
