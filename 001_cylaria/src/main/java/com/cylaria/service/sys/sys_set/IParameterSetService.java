/*
 * Declares storing and reading system parameters per company key: save one YntParameterSet, list
 * all for a company, or fetch by one code or several codes.
 */
package com.cylaria.service.sys.sys_set;

import com.cylaria.model.sys.sys_set.YntParameterSet;
import com.cylaria.pub.DZFWarpException;

import java.util.List;

/**
 * 系统参数设置
 */
public interface IParameterSetService {
	public void saveParamter(String pkcorp,YntParameterSet parameters)throws DZFWarpException;
	public List<YntParameterSet> queryParamter(String pkcorp)throws DZFWarpException; 
	public YntParameterSet queryParamterbyCode(String pkcorp,String paramcode)throws DZFWarpException;
	public YntParameterSet[] queryParamterbyCodes(String[] paramcodes,String pkcorp)throws DZFWarpException;
}
