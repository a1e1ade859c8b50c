/*
 * Finds the function nodes of one module that a user may open in one corp. It uses a
 * Spring-injected SingleObjectBO and joins role grants to the user's role assignments in SQL.
 */
package com.cylaria.service.sys.sys_power.impl;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.SysFunNodeVO;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.DZFWarpException;
import com.cylaria.service.sys.sys_power.ISysFunnodeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sysFunnodeService")
public class SysFunnodeServiceImpl implements ISysFunnodeService {

	private SingleObjectBO singleObjectBO = null;

	public SingleObjectBO getSingleObjectBO() {
		return singleObjectBO;
	}

	@Autowired
	public void setSingleObjectBO(SingleObjectBO singleObjectBO) {
		this.singleObjectBO = singleObjectBO;
	}

	@Override
	public List<SysFunNodeVO> querySysnodeByUserAndCorp(UserVO uservo, CorpVO corpvo, String module)
			throws DZFWarpException {
		// A node counts when a live sm_power_func row names it and belongs to a role the user
		// holds in that corp through a live sm_user_role row. IN lists the node once even when
		// several roles grant it, and nvl treats dr null as live.
		StringBuffer where = new StringBuffer();
		where.append(" nvl(dr,0)=0 and module = ? and pk_funnode in (");
		where.append(" select pf.resource_data_id from sm_power_func pf");
		where.append(" inner join sm_user_role ur on pf.pk_role = ur.pk_role");
		where.append(" where nvl(pf.dr,0)=0 and nvl(ur.dr,0)=0 and ur.cuserid = ? and ur.pk_corp = ?)");
		where.append(" order by show_order, pk_funnode");
		// Parameters bind in the order of the ? marks: module, then user, then corp.
		SQLParameter sp = new SQLParameter();
		sp.addParam(module);
		sp.addParam(uservo.getCuserid());
		sp.addParam(corpvo.getPk_corp());
		return (List<SysFunNodeVO>) singleObjectBO.retrieveByClause(SysFunNodeVO.class, where.toString(), sp);
	}
}
