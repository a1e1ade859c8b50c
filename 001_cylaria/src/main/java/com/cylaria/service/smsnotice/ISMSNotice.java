package com.cylaria.service.smsnotice;

import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.DZFWarpException;

public interface ISMSNotice {
	/** Sends the corp's approval notice to its phone1: 0 when sent, 300 otherwise. */
	public int sendMessage(UserVO user, CorpVO corp) throws DZFWarpException;
}
