package com.cylaria.service.sys.sys_power;

import com.cylaria.model.sys.sys_power.LoginLogVo;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.DZFWarpException;

import java.util.Set;

public interface IUserService {

	/** The user with this key, null when there is none. */
	public UserVO queryUserJmVOByID(String cuserid) throws DZFWarpException;

	/** The corps of the user's live roles. */
	public Set<String> querypowercorpSet(String cuserid) throws DZFWarpException;

	/** The corp the user belongs to, for the admin site. */
	public Set<String> queryPowerCorpAdSet(String cuserid) throws DZFWarpException;

	/** Records a login. */
	public void loginLog(LoginLogVo vo) throws DZFWarpException;
}
