package com.cylaria.service.sys.sys_power;

import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.DZFWarpException;

public interface IYuannianUserService {
	/** The one corp of the user's roles. */
	public CorpVO getYuanNianCorp(UserVO userVo) throws DZFWarpException;

	/** The sub-account user named by the JSON's userinfo "firm name!user name". */
	public UserVO getYuanNianUserVo(String userinfo) throws DZFWarpException;
}
