/*
 * Reads and writes account schemas with soft deletion: delete sets dr = 1 in ynt_tdaccschema, and
 * query and existCheck count only rows whose dr is null or 0.
 */
package com.cylaria.service.sys.sys_set.impl;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.model.sys.sys_set.TdAccSchemaVO;
import com.cylaria.pub.DZFWarpException;
import com.cylaria.pub.StringUtil;
import com.cylaria.service.sys.sys_set.ITdAccSchemaService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sys_hykmfaserv")
public class TdAccSchemaServiceImpl implements ITdAccSchemaService {

	private SingleObjectBO singleObjectBO;

	public SingleObjectBO getSingleObjectBO() {
		return singleObjectBO;
	}

	@Autowired
	public void setSingleObjectBO(SingleObjectBO singleObjectBO) {
		this.singleObjectBO = singleObjectBO;
	}

	public TdAccSchemaVO[] query() throws DZFWarpException {
		// The SQLParameter is empty because the clause has no ? marks; results come sorted by
		// accname.
		return (TdAccSchemaVO[]) singleObjectBO.queryByCondition(TdAccSchemaVO.class,
				"nvl(dr,0) = 0 order by accname", new SQLParameter());
	}

	public String existCheck(TdAccSchemaVO vo) throws DZFWarpException {
		if (vo == null) {
			return null;
		}
		SQLParameter sp = new SQLParameter();
		sp.addParam(vo.getAccname());
		String where = "nvl(dr,0) = 0 and accname = ?";
		// For a schema that already has a key, its own row is excluded, so saving an edit with an
		// unchanged name passes. A new schema is checked against all live rows.
		if (!StringUtil.isEmpty(vo.getPrimaryKey())) {
			where += " and pk_tdaccschema != ?";
			sp.addParam(vo.getPrimaryKey());
		}
		if (singleObjectBO.queryByCondition(TdAccSchemaVO.class, where, sp).length > 0) {
			return "科目方案名称" + vo.getAccname() + "已存在!";
		}
		return null;
	}

	public void save(TdAccSchemaVO vo) throws DZFWarpException {
		// The row is written under the VO's own pk_corp.
		singleObjectBO.saveObject(vo.getPk_corp(), vo);
	}

	public TdAccSchemaVO querybyid(String id) throws DZFWarpException {
		return (TdAccSchemaVO) singleObjectBO.queryVOByID(id, TdAccSchemaVO.class);
	}

	public void delete(TdAccSchemaVO vo) throws DZFWarpException {
		SQLParameter sp = new SQLParameter();
		sp.addParam(vo.getPrimaryKey());
		// Only the key of vo is used.
		singleObjectBO.executeUpdate("update ynt_tdaccschema set dr = 1 where pk_tdaccschema = ?", sp);
	}
}
