/*
 * Gives each UserVO by cuserid, loading it from the database on a miss and keeping it in a map
 * shared through the one instance. remove() makes the next get reload it.
 */
package com.cylaria.pub.cache;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.Field.SoftReferenceMap;

/**
 * Users by key, read once from the database and kept until removed or collected.
 */
public class UserCache {
	private static UserCache fc = new UserCache();
	private SoftReferenceMap<String, UserVO> map = new SoftReferenceMap<String, UserVO>();

	private UserCache() {
	}

	public static UserCache getInstance() {
		return fc;
	}

	public UserVO get(String cuserid, String pk_corp) {
		if (cuserid == null) {
			return null;
		}
		UserVO vo = map.get(cuserid);
		if (vo == null) {
			// pk_corp only picks the data source; the cache key is the user alone, so one user's
			// entry serves every corp.
			SingleObjectBO sob = new SingleObjectBO(DataSourceFactory.getDataSource(cuserid, pk_corp));
			vo = (UserVO) sob.queryVOByID(cuserid, UserVO.class);
			if (vo != null) {
				map.put(cuserid, vo);
			}
		}
		return vo;
	}

	public void remove(String cuserid) {
		map.remove(cuserid);
	}
}
