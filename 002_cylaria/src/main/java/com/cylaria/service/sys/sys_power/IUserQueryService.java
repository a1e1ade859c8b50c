/*
 * Declares user lookups: combo box entries filtered by area plus either a user id or a condition
 * object, and single-id lookups returning user records or combo box entries; every method may
 * throw DZFWarpException.
 */
package com.cylaria.service.sys.sys_power;

import com.cylaria.model.pub.ComboBoxVO;
import com.cylaria.model.sys.sys_power.SysPowerConditVO;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.DZFWarpException;

import java.util.List;

/**
 * 用户查询服务类
 */
public interface IUserQueryService {

  List<ComboBoxVO> queryComboxUsers(String area,final String cuserid) throws DZFWarpException;
	

  /**
	 * 查询下拉框
	 */
	List<ComboBoxVO> queryCombox(String area, SysPowerConditVO paramVO1) throws DZFWarpException;

	List<UserVO> queryUserOne(String uid) throws DZFWarpException;

	List<ComboBoxVO> queryComboxOne(String uid) throws DZFWarpException;

}
