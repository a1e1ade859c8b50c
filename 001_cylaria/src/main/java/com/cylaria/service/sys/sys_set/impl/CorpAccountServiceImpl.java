/*
 * Finds a company's purchase record by querying its live rows with the latest due date first and
 * keeping the first row.
 */
package com.cylaria.service.sys.sys_set.impl;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.DatatruansVO;
import com.cylaria.pub.DZFWarpException;
import com.cylaria.service.sys.sys_set.ICorpAccountService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("corpAccountServiceImpl")
public class CorpAccountServiceImpl implements ICorpAccountService {

	private SingleObjectBO singleObjectBO;

	public SingleObjectBO getSingleObjectBO() {
		return singleObjectBO;
	}

	@Autowired
	public void setSingleObjectBO(SingleObjectBO singleObjectBO) {
		this.singleObjectBO = singleObjectBO;
	}

	public DatatruansVO queryBuyRecord(CorpVO corp) throws DZFWarpException {
		// A null company gives null without touching the database.
		if (corp == null) {
			return null;
		}
		SQLParameter sp = new SQLParameter();
		sp.addParam(corp.getPk_corp());
		DatatruansVO[] vos = (DatatruansVO[]) singleObjectBO.queryByCondition(DatatruansVO.class,
				"pk_corp = ? and nvl(dr,0) = 0 order by duedate desc", sp);
		// Rows sort by duedate descending, so vos[0] has the latest due date. When several rows
		// share that date, the database decides which one comes first.
		return vos.length == 0 ? null : vos[0];
	}
}
