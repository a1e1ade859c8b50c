package com.cylaria.service.sys.sys_set;

import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.pub.DZFWarpException;

public interface ICorp {
	/** Inserts the corp under a new 6-character pk_corp and gives that key. */
	public String insertCorp(CorpVO corpvo, String cuserid) throws DZFWarpException;

	/** Writes the corp's row. */
	public void update(CorpVO corpvo) throws DZFWarpException;
}
