/*
 * Runs a QR-code login handshake whose state lives in QRCodeCache, keyed by the code's uuid.
 * saveQRCode registers a new entry, and updateQRCode moves it through the scan and authorize
 * states. The login methods read that state to answer the client: while a code is only scanned
 * they report a scanned status. Once it is authorized they resolve the user and company, validate
 * them, collect the user's node entries into the caller's set, write a login log and copy the
 * operator and company back onto the caller's object. The service holds only its injected
 * collaborators.
 */
package com.cylaria.service.app.impl;

import com.cylaria.model.pub.Json;
import com.cylaria.model.pub.app.LoginQRVO;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.LoginLogVo;
import com.cylaria.model.sys.sys_power.SysFunNodeVO;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.DZFWarpException;
import com.cylaria.pub.app.constant.LoginQRConstant;
import com.cylaria.pub.cache.CorpCache;
import com.cylaria.pub.cache.NodeUrlConst;
import com.cylaria.pub.cache.QRCodeCache;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.service.app.IAppLoginQRService;
import com.cylaria.service.sys.sys_power.ISysFunnodeService;
import com.cylaria.service.sys.sys_power.IUserService;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("loginQRService")
public class AppLoginQRServiceImpl implements IAppLoginQRService {

	private Logger log = Logger.getLogger(this.getClass());

	@Autowired
	private ISysFunnodeService sysFunnodeService = null;

	@Autowired
	private IUserService userService = null;

	@Override
	public void saveQRCode(LoginQRVO loginQRVO) throws DZFWarpException {

		String strUUID = loginQRVO.getUuid();
		// A uuid already in the cache is refused, so a uuid can be registered only while no entry
		// exists for it.
		LoginQRVO qrvo = QRCodeCache.getInstance().get(strUUID);
		if (qrvo != null) {
			throw new BusinessException("获取二维码数据失败");
		}

		QRCodeCache.getInstance().add(loginQRVO.getUuid(), loginQRVO, 20);
	}

	@Override
	public void updateQRCode(LoginQRVO loginQRVO) throws DZFWarpException {

		String strUUID = loginQRVO.getUuid();
		LoginQRVO qrvo = QRCodeCache.getInstance().get(strUUID);
		// An update needs an entry from saveQRCode; if none is found the update fails, with an
		// empty message when the status is neither scan nor authorize.
		if (qrvo == null) {

			String msg = "";
			if (loginQRVO.getIstatus() == LoginQRConstant.QR_SCAN) {
				msg = "扫码失败";
			} else if (loginQRVO.getIstatus() == LoginQRConstant.QR_AUTH) {
				msg = "授权失败";
			}
			throw new BusinessException(msg);
		}

		// Only the authorize step is checked against the stored values, so the scan step is what
		// first records the company and operator that authorization must later match.
		if (loginQRVO.getIstatus() == LoginQRConstant.QR_AUTH) {
			checkDataValid(loginQRVO, qrvo);
		}
		
		qrvo.setIstatus(loginQRVO.getIstatus());
		qrvo.setCoperatorid(loginQRVO.getCoperatorid());
		qrvo.setPk_corp(loginQRVO.getPk_corp());
		// The cached object itself is mutated and then re-added under the same uuid, passing 20
		// again as on save.
		QRCodeCache.getInstance().add(qrvo.getUuid(), qrvo, 20);
		
	}

	/**
	 * equals is called on the incoming values, so a stored null company or operator counts as a
	 * mismatch; incoming company A against a stored null throws the company-mismatch error.
	 */
	private void checkDataValid(LoginQRVO loginQRVO, LoginQRVO loginQROldVO) throws DZFWarpException {

		if (loginQRVO.getPk_corp() == null || loginQRVO.getCoperatorid() == null) {
			throw new BusinessException("用户名或公司不能为空，请检查");
		}

		if (!loginQRVO.getPk_corp().equals(loginQROldVO.getPk_corp())) {
			throw new BusinessException("授权公司与扫码公司不一致，请检查");
		}

		if (!loginQRVO.getCoperatorid().equals(loginQROldVO.getCoperatorid())) {
			throw new BusinessException("授权人与扫码处理人不一致，请检查");
		}
	}

	@Override
	public void queryQRCode(LoginQRVO loginQRVO) throws DZFWarpException {
	}

	@Override
	public boolean qrCodeLongLogin(LoginQRVO loginQRVO, Json json, Set dzfMap) throws DZFWarpException {

		boolean checkResult = false;
		String strUUID = loginQRVO.getUuid();
		LoginQRVO qrvo = QRCodeCache.getInstance().get(strUUID);
		// A missing entry is an exception here, not a false return.
		if (qrvo == null) {
			throw new BusinessException("校验失败");
		}

		// A scanned code reports success with status -150 yet returns false. An authorized code
		// returns true with status 200 and the company. Any other status leaves json untouched and
		// returns false.
		if (qrvo.getIstatus() == LoginQRConstant.QR_SCAN) {// 扫码
			json.setSuccess(true);
			json.setStatus(-150);
			json.setMsg("验证成功，登录");
		} else if (qrvo.getIstatus() == LoginQRConstant.QR_AUTH) {// 选择公司

			String cuserid = qrvo.getCoperatorid();
			String corpid = qrvo.getPk_corp();
			CorpVO corpVo = CorpCache.getInstance().get(cuserid, corpid, true);

			json.setSuccess(true);
			json.setMsg("选择公司!");
			json.setStatus(200);
			json.setRows(corpVo);
			
			// Writing the resolved ids back onto the caller's object is how the caller learns who
			// logged in.
			loginQRVO.setCoperatorid(cuserid);
			loginQRVO.setPk_corp(corpid);
			checkResult = true;
		}

		return checkResult;
	}

	/**
	 * Starts every log with status 0 and the current time; a failure while filling it is only
	 * logged, so the caller still gets a partly filled object.
	 */
	private LoginLogVo getLoginVo(String project, LoginQRVO loginQRVO) {

		LoginLogVo loginLogVo = new LoginLogVo();

		try {
			loginLogVo.setLogindate(new Timestamp(Calendar.getInstance().getTimeInMillis()));
			loginLogVo.setLoginsession(loginQRVO.getSessionid());
			loginLogVo.setLoginstatus(0);
			loginLogVo.setProject_name(project);
			loginLogVo.setLoginip(loginQRVO.getLoginip());
		} catch (Exception e) {
			log.error("错误", e);
		}

		return loginLogVo;
	}

	@Override
	public boolean qrCodelogin(LoginQRVO loginQRVO, Json json, Set dzfMap, DZFDate optDate)
			throws DZFWarpException {

		boolean checkResult = false;
		String strUUID = loginQRVO.getUuid();
		LoginQRVO qrvo = QRCodeCache.getInstance().get(strUUID);
		if (qrvo == null) {
			throw new BusinessException("校验失败");
		}

		// Unlike the long-poll methods, this one demands the authorized state and throws for a
		// code that is only scanned.
		if (qrvo.getIstatus() != LoginQRConstant.QR_AUTH) {
			throw new BusinessException("校验失败");
		}

		String cuserid = qrvo.getCoperatorid();
		// The company comes from the caller's request, not from the cached entry, so it must pass
		// the permitted-company check below.
		String corpid = loginQRVO.getPk_corp();
		CorpVO corpVo = CorpCache.getInstance().get(cuserid, corpid, true);

		UserVO userVo = userService.queryUserJmVOByID(cuserid);
		// Each failed check below sets only a message and returns false, leaving success unset;
		// they run in this order, so the first failure decides the message.
		if (userVo == null) {
			json.setMsg("用户名或密码错误!");
			return checkResult;
		}

		if (userVo.getLocked_tag() != null && userVo.getLocked_tag().booleanValue()) {
			json.setMsg("当前用户被锁定，请联系管理员!");
			return checkResult;
		}

		Set<String> corps = userService.querypowercorpSet(cuserid);

		if (corps == null || corpVo == null || !corps.contains(corpVo.getPk_corp())) {
			json.setMsg("公司不存在!");
			return checkResult;
		}

		if (corpVo == null) {
			json.setMsg("公司不存在!");
			return checkResult;
		} else if (corpVo.getBegindate() == null) {
			json.setMsg("请初始化公司开账日期!");
			return checkResult;
		} else if (corpVo.getBegindate().compareTo(optDate) > 0) {
			json.setMsg("登录日期不能小于开账日期!");
			return checkResult;
		}

		if (userVo.getDisable_time() != null && userVo.getDisable_time().compareTo(optDate) < 0) {
			json.setMsg("登录日期不能大于用户失效日期!");
			return checkResult;
		}

		// Only nodes with a non-blank file_dir contribute, and what goes into dzfMap is the
		// NodeUrlConst index-map value for the node's primary key, not file_dir itself.
		List<SysFunNodeVO> lfunnode = sysFunnodeService.querySysnodeByUserAndCorp(userVo, corpVo, "dzf_kj");
		if (lfunnode != null && lfunnode.size() > 0) {
			for (SysFunNodeVO nodeVo : lfunnode) {
				String strurl = nodeVo.getFile_dir();
				if (strurl != null && strurl.trim().length() > 0) {
					dzfMap.add(NodeUrlConst.getInstance().getIndexMap().get(nodeVo.getPrimaryKey()));
				}
			}
		}

		/**
		 * 登录成功
		 */
		json.setSuccess(true);

		/**
		 * 登陆日志
		 */
		LoginLogVo loginLogVo = getLoginVo("dzf_kj", qrvo);
		// Overrides the 0 set in getLoginVo to mark a successful login.
		loginLogVo.setLoginstatus(1);
		loginLogVo.setPk_corp(corpVo.getPk_corp());
		loginLogVo.setPk_user(userVo.getCuserid());
		loginLogVo.setMemo("选公司");
		userService.loginLog(loginLogVo);

		json.setMsg("选择公司!");
		json.setRows(corpVo);
		// The company's cache entry is evicted after the checks and the log write.
		CorpCache.getInstance().remove(corpVo.getPk_corp());
		
		loginQRVO.setCoperatorid(cuserid);
		loginQRVO.setPk_corp(corpid);
		checkResult = true;
		
		return checkResult;
	}
	
	
	@Override
	public boolean qrCodeLongLogin2(LoginQRVO loginQRVO, Json json, Set dzfMap, DZFDate optDate) throws DZFWarpException {
		
		boolean checkResult = false;
		String strUUID = loginQRVO.getUuid();
		LoginQRVO qrvo = QRCodeCache.getInstance().get(strUUID);
		if (qrvo == null) {
			throw new BusinessException("获取二维码数据失败");
		}

		// Same reply as qrCodeLongLogin for a scanned code, except the status is 150 instead of
		// -150.
		if (qrvo.getIstatus() == LoginQRConstant.QR_SCAN) {// 扫码
			json.setSuccess(true);
			json.setStatus(150);
			json.setMsg("验证成功，登录");
		} else if (qrvo.getIstatus() == LoginQRConstant.QR_AUTH) {// 选择公司

			String cuserid = qrvo.getCoperatorid();
			// Here the company is the one stored at the scan step, whereas qrCodelogin takes it
			// from the request.
			String corpid = qrvo.getPk_corp();
			CorpVO corpVo = CorpCache.getInstance().get(cuserid, corpid, true);

			UserVO userVo = userService.queryUserJmVOByID(cuserid);
			if (userVo == null) {
				json.setMsg("用户名或密码错误!");
				return checkResult;
			}

			if (userVo.getLocked_tag() != null && userVo.getLocked_tag().booleanValue()) {
				json.setMsg("当前用户被锁定，请联系管理员!");
				return checkResult;
			}

			// Permission uses queryPowerCorpAdSet rather than querypowercorpSet, and an empty set
			// is rejected outright.
			Set<String> corps = userService.queryPowerCorpAdSet(cuserid);

			if (corpVo == null || corps == null || corps.size() == 0 || !corps.contains(corpVo.getPk_corp())) {
				json.setMsg("公司不存在!");
				return checkResult;
			}

			if (corpVo.getBegindate() == null) {
				json.setMsg("请初始化公司开账日期!");
				return checkResult;
			} else if (corpVo.getBegindate().compareTo(optDate) > 0) {
				json.setMsg("登录日期不能小于开账日期!");
				return checkResult;
			}

			if (userVo.getDisable_time() != null && userVo.getDisable_time().compareTo(optDate) < 0) {
				json.setMsg("登录日期不能大于用户失效日期!");
				return checkResult;
			}

			// Nodes and the log use the project name admin_kj, where qrCodelogin uses dzf_kj.
			List<SysFunNodeVO> lfunnode = sysFunnodeService.querySysnodeByUserAndCorp(userVo, corpVo, "admin_kj");
			if (lfunnode != null && lfunnode.size() > 0) {
				for (SysFunNodeVO nodeVo : lfunnode) {
					String strurl = nodeVo.getFile_dir();
					if (strurl != null && strurl.trim().length() > 0) {
						dzfMap.add(NodeUrlConst.getInstance().getIndexMap().get(nodeVo.getPrimaryKey()));
					}
				}
			}

			/**
			 * 登录成功
			 */
			json.setSuccess(true);

			/**
			 * 登陆日志
			 */
			LoginLogVo loginLogVo = getLoginVo("admin_kj", qrvo);
			loginLogVo.setLoginstatus(1);
			loginLogVo.setPk_corp(corpVo.getPk_corp());
			loginLogVo.setPk_user(userVo.getCuserid());
			loginLogVo.setMemo("选公司");
			userService.loginLog(loginLogVo);

			json.setMsg("选择公司!");
			json.setRows(corpVo);
			CorpCache.getInstance().remove(corpVo.getPk_corp());
			json.setStatus(200);
			json.setRows(corpVo);
			
			loginQRVO.setCoperatorid(cuserid);
			loginQRVO.setPk_corp(corpid);
			checkResult = true;
		}

		return checkResult;
	}

}
