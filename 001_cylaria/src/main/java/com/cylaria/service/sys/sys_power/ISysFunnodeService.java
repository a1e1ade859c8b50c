package com.cylaria.service.sys.sys_power;

import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.SysFunNodeVO;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.DZFWarpException;

import java.util.List;

public interface ISysFunnodeService {

	/** The module's live function nodes granted to the user's live roles in the corp. */
	public List<SysFunNodeVO> querySysnodeByUserAndCorp(UserVO uservo, CorpVO corpvo, String module) throws DZFWarpException;
}
