/*
 * Encodes a LoginQRVO field by field for QRCodeCache. getSerializable must read the fields in
 * exactly the order setSerializable writes them.
 */
package com.cylaria.pub.cache;

import com.cylaria.framework.comn.NetObjectInputStream;
import com.cylaria.framework.comn.NetObjectOutputStream;
import com.cylaria.model.pub.app.LoginQRVO;
import com.cylaria.pub.app.constant.LoginQRConstant;

import java.io.IOException;

public class QRCodeSerializable extends AbstractSerializable<LoginQRVO> {

	@Override
	public LoginQRVO getSerializable(NetObjectInputStream nos) throws IOException, ClassNotFoundException {
		LoginQRVO qrvo = new LoginQRVO();
		qrvo.setIstatus(readToInt(nos, -1));// 二维码状态
		qrvo.setUuid(readerString(nos, -1));// 二维码唯一码
		qrvo.setModules(readerString(nos, -1));// 登陆端
		qrvo.setLoginip(readerString(nos, -1));// 登陆IP
		qrvo.setSessionid(readerString(nos, -1));// sessionid
		
		// The status read first decides the layout. QR_INIT (0) records hold five fields, while
		// any other status, such as QR_SCAN or QR_AUTH, adds operator and company for seven in
		// all.
		if(qrvo.getIstatus()!=LoginQRConstant.QR_INIT){
			qrvo.setCoperatorid(readerString(nos, -1));// 登陆用户
			qrvo.setPk_corp(readerString(nos, -1));// 登陆公司
		}
		
		return qrvo;
	}

	@Override
	public void setSerializable(LoginQRVO qrvo, NetObjectOutputStream nos) throws IOException {

		writeInt(nos, qrvo.getIstatus());
		write(nos, qrvo.getUuid());
		write(nos, qrvo.getModules());
		write(nos, qrvo.getLoginip());
		write(nos, qrvo.getSessionid());
		
		// Must match the read side's check, or the written and read fields fall out of step.
		if(qrvo.getIstatus()!=LoginQRConstant.QR_INIT){
			write(nos, qrvo.getCoperatorid());
			write(nos, qrvo.getPk_corp());
		}

	}

}
