/*
 * Answers user lookups, the corps a user may enter, and login logging, all through one
 * SingleObjectBO that Spring sets via the setter.
 */
package com.cylaria.service.sys.sys_power.impl;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.ColumnListProcessor;
import com.cylaria.model.sys.sys_power.LoginLogVo;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.DZFWarpException;
import com.cylaria.service.sys.sys_power.IUserService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("userService")
public class UserServiceImpl implements IUserService {

	private SingleObjectBO singleObjectBO = null;

	public SingleObjectBO getSingleObjectBO() {
		return singleObjectBO;
	}

	@Autowired
	public void setSingleObjectBO(SingleObjectBO singleObjectBO) {
		this.singleObjectBO = singleObjectBO;
	}

	@Override
	public UserVO queryUserJmVOByID(String cuserid) throws DZFWarpException {
		return (UserVO) singleObjectBO.queryVOByID(cuserid, UserVO.class);
	}

	@Override
	public Set<String> querypowercorpSet(String cuserid) throws DZFWarpException {
		SQLParameter sp = new SQLParameter();
		sp.addParam(cuserid);
		// Both distinct in the SQL and the HashSet collapse duplicates, so a corp reached through
		// several roles appears once. Rows with dr null count as live.
		@SuppressWarnings("unchecked")
		List<String> corps = (List<String>) singleObjectBO.executeQuery(
				"select distinct pk_corp from sm_user_role where cuserid = ? and nvl(dr,0)=0", sp,
				new ColumnListProcessor());
		return new HashSet<String>(corps);
	}

	@Override
	public Set<String> queryPowerCorpAdSet(String cuserid) throws DZFWarpException {
		// The set has at most one element: it is empty when the user is unknown or has no pk_corp,
		// and otherwise holds just that corp, whatever the roles.
		Set<String> corps = new HashSet<String>();
		UserVO uvo = queryUserJmVOByID(cuserid);
		if (uvo != null && uvo.getPk_corp() != null) {
			corps.add(uvo.getPk_corp());
		}
		return corps;
	}

	@Override
	public void loginLog(LoginLogVo vo) throws DZFWarpException {
		// The login row is written with its own pk_corp as the corp argument, inside a one-element
		// array.
		singleObjectBO.insertVOArr(vo.getPk_corp(), new LoginLogVo[] { vo });
	}
}
