/*
 * Writes a currency record field by field and reads it back in the same order, with the helpers
 * from AbstractSerializable.
 */
package com.cylaria.pub.cache;

import com.cylaria.framework.comn.NetObjectInputStream;
import com.cylaria.framework.comn.NetObjectOutputStream;
import com.cylaria.model.sys.sys_set.BdCurrencyVO;

import java.io.IOException;

public class CurrencySerializable extends AbstractSerializable<BdCurrencyVO>{
	public void setSerializable(BdCurrencyVO svo,NetObjectOutputStream nos) throws IOException{
		// Bare bytes with no length marker, read back with a fixed length of 6, so pk_corp must be
		// that long.
		nos.write(svo.getPk_corp().getBytes());
		write(nos, svo.getCurrencysymbol());
		write(nos, svo.getCoperatorid());
		write(nos, svo.getDoperatedate());
		write(nos, svo.getPk_currency());
		write(nos, svo.getCurrencycode());
		write(nos, svo.getCurrencyname());
		nos.writeInt(svo.getPrecision());
	}
	
	public BdCurrencyVO getSerializable(NetObjectInputStream nos) throws IOException{
		BdCurrencyVO svo = new BdCurrencyVO();
		svo.setPk_corp(readerString(nos, 6));
		svo.setCurrencysymbol(readerString(nos, -1));
		svo.setCoperatorid(readerString(nos, -1));
		svo.setDoperatedate(reader(nos));
		svo.setPk_currency(readerString(nos, -1));
		svo.setCurrencycode(readerString(nos, -1));
		svo.setCurrencyname(readerString(nos, -1));
		svo.setPrecision(nos.readInt());
		return svo;
	}
}
