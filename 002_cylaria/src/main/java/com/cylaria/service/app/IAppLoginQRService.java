/*
 * Declares the QR-code login operations: saving a new code, updating its scan or authorize state,
 * querying it, and three checks. The checks fill a Json reply and a caller-supplied Set and return
 * a boolean outcome, and two of them also compare against an operation date.
 */
package com.cylaria.service.app;

import com.cylaria.model.pub.Json;
import com.cylaria.model.pub.app.LoginQRVO;
import com.cylaria.pub.DZFWarpException;
import com.cylaria.pub.lang.DZFDate;

import java.util.Set;

public interface IAppLoginQRService {

	public void saveQRCode(LoginQRVO vo) throws DZFWarpException;

	public void updateQRCode(LoginQRVO vo) throws DZFWarpException;

	public void queryQRCode(LoginQRVO vo) throws DZFWarpException;

	public boolean qrCodeLongLogin(LoginQRVO vo, Json json, Set dzfMap) throws DZFWarpException;

	public boolean qrCodeLongLogin2(LoginQRVO loginQRVO, Json json, Set dzfMap, DZFDate optDate) throws DZFWarpException;


	boolean qrCodelogin(LoginQRVO loginQRVO, Json json, Set dzfMap, DZFDate optDate) throws DZFWarpException;
}
