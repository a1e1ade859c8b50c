/*
 * Serializes a login record as its login date and failure count, and reads them back in the same
 * order.
 */
package com.cylaria.pub.cache;

import com.cylaria.framework.comn.NetObjectInputStream;
import com.cylaria.framework.comn.NetObjectOutputStream;
import com.cylaria.model.sys.sys_power.UserLoginVo;

import java.io.IOException;
import java.util.Date;

public class LoginCacheSerializable extends  AbstractSerializable<UserLoginVo>{

	@Override
	public void setSerializable(UserLoginVo svo, NetObjectOutputStream nos)
			throws IOException {
		// The date is written as its millisecond value in decimal text, e.g. 1000 ms becomes
		// "1000". A null date is passed as null and comes back as null.
		write(nos, svo.getLogin_date()==null?null:String.valueOf(svo.getLogin_date().getTime()));
		nos.writeInt(svo.getNumber());
	}

	@Override
	public UserLoginVo getSerializable(NetObjectInputStream nos)
			throws IOException, ClassNotFoundException {
		UserLoginVo svo = new UserLoginVo();
		String logindate = readerString(nos, -1);
		svo.setLogin_date(logindate==null?null:new Date(Long.parseLong(logindate)));
		svo.setNumber(nos.readInt());
		return svo;
	}

	
}
