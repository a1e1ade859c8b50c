/*
 * Gives each company's CorpVO by pk_corp, querying the database only on the first request and then
 * serving the copy held in a map that the single instance shares. remove() drops one entry, so the
 * next get reads the row again.
 */
package com.cylaria.pub.cache;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.pub.Field.SoftReferenceMap;

/**
 * Companies by key, read once from the database and kept until removed or collected.
 */
public class CorpCache {
	private static CorpCache fc = new CorpCache();
	private SoftReferenceMap<String, CorpVO> map = new SoftReferenceMap<String, CorpVO>();

	private CorpCache() {
	}

	public static CorpCache getInstance() {
		return fc;
	}

	public CorpVO get(String userid, String pk_corp) {
		if (pk_corp == null) {
			return null;
		}
		CorpVO vo = map.get(pk_corp);
		if (vo == null) {
			SingleObjectBO sob = new SingleObjectBO(DataSourceFactory.getDataSource(userid, pk_corp));
			vo = (CorpVO) sob.queryVOByID(pk_corp, CorpVO.class);
			// A missing row is not stored, so each later call for that key queries again.
			if (vo != null) {
				map.put(pk_corp, vo);
			}
		}
		return vo;
	}

	public CorpVO get(String userid, String pk_corp, boolean isforce) {
		return get(userid, pk_corp);
	}

	public void remove(String pk_corp) {
		map.remove(pk_corp);
	}
}
