package com.cylaria.pub.param;

import com.cylaria.pub.IDefaultValue;

/**
 * 参数设置的常量定义
 */
public interface IParameterConstants extends IDefaultValue {
	/**
	 * Scope levels run from 0 for the whole group, through 1 for a unit, to 2 for a single user.
	 */
	int LEVEL_0 	 = 0 ;		//范围（集团级别）
	int LEVEL_1 	 = 1 ;		//范围（单位级别）
	int LEVEL_2 	 = 2 ;		//范围(用户级别)

	String DZF004 = "dzf004" ;	//年度结转科目入损益表
	
	int FROMSALT = 0 ;			//来自薪酬方案
	int FROMGL	 = 1 ;			//来自账务登记
}
