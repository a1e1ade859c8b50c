/*
 * Writes one account record to a NetObjectOutputStream field by field and rebuilds it in
 * getSerializable. The read order must match the write order exactly, because the stream carries
 * no field names. The helpers write, readerString and readerDZFBoolean come from
 * AbstractSerializable.
 */
package com.cylaria.pub.cache;

import com.cylaria.framework.comn.NetObjectInputStream;
import com.cylaria.framework.comn.NetObjectOutputStream;
import com.cylaria.model.gl.gl_bdset.YntCpaccountVO;

import java.io.IOException;

public class AccountSerializable extends AbstractSerializable<YntCpaccountVO>{
	public void setSerializable(YntCpaccountVO svo,NetObjectOutputStream nos) throws IOException{
		// Written as bare bytes without the write() helper; getSerializable reads it back with a
		// fixed length of 24, so the two must agree.
		nos.write(svo.getPk_corp_account().getBytes());
		write(nos, svo.getPk_corp_accountschema());//账簿编码，非关联
		// Bare bytes again, read back with a fixed length of 6.
		nos.write(svo.getPk_corp().getBytes());
		write(nos, svo.getCoperatorid());
		write(nos, svo.getDoperatedate());
		write(nos, svo.getAccountcode());
		write(nos, svo.getAccountname());
		// Level, kind and direction go out as plain ints and are read back with readInt in the
		// same order.
		nos.writeInt(svo.getAccountlevel().intValue());
		nos.writeInt(svo.getAccountkind().intValue());
		nos.writeInt(svo.getDirection().intValue());
		write(nos, svo.getIsleaf());
		write(nos, svo.getFullname());
		write(nos, svo.getBisseal());
		write(nos, svo.getPk_currency());
		write(nos, svo.getCurrname());
		write(nos, svo.getIsnum());
		write(nos, svo.getIsadjust());//对账标志
		write(nos, svo.getIssyscode());
		write(nos, svo.getIswhhs());

		write(nos, svo.getExc_pk_currency());
		write(nos, svo.getExc_crycode());
		write(nos, svo.getExc_cryname());
		write(nos, svo.getIsfzhs()); //辅助核算标记
	}
	
	public YntCpaccountVO getSerializable(NetObjectInputStream nos) throws IOException{
		YntCpaccountVO svo = new YntCpaccountVO();
		svo.setPk_corp_account(readerString(nos, 24));
		svo.setPk_corp_accountschema(readerString(nos, -1));
		svo.setPk_corp(readerString(nos, 6));
		svo.setCoperatorid(readerString(nos, -1));
		svo.setDoperatedate(readerString(nos, -1));
		svo.setAccountcode(readerString(nos, -1));
		svo.setAccountname(readerString(nos, -1));
		svo.setAccountlevel(nos.readInt());
		svo.setAccountkind(nos.readInt());
		svo.setDirection(nos.readInt());
		svo.setIsleaf(readerDZFBoolean(nos));
		svo.setFullname(readerString(nos, -1));
		svo.setBisseal(readerDZFBoolean(nos));
		svo.setPk_currency(readerString(nos, -1));
		svo.setCurrname(readerString(nos, -1));
		svo.setIsnum(readerDZFBoolean(nos));
		svo.setIsadjust(readerDZFBoolean(nos));
		svo.setIssyscode(readerDZFBoolean(nos));
		svo.setIswhhs(readerDZFBoolean(nos));

		svo.setExc_pk_currency(readerString(nos, -1));
		svo.setExc_crycode(readerString(nos, -1));
		svo.setExc_cryname(readerString(nos, -1));

		// isfzhs is read back as a string, matching its write just before the end of
		// setSerializable.
		svo.setIsfzhs(readerString(nos, -1));
		return svo;
	}

}
