/*
 * Serves QR-code login: a request issues a random token and saves it with the caller's address and
 * session id in the initial state, then the page polls with that token. Two flows exist. The kj
 * flow issues tokens through getQRCode and completes in two polls of longConnCheck, first without
 * and then with a corp id. The ad flow uses getQRCode2 and completes in one poll of
 * longConnCheck2. Successful logins fill the HTTP session, then addRedisSessionAndCookie writes
 * the cookie, caches the session and may return an SSO redirect.
 */
package com.cylaria.action.app;

import com.cylaria.action.pub.BaseAction;
import com.cylaria.model.pub.DZFSessionVO;
import com.cylaria.model.pub.Json;
import com.cylaria.model.pub.app.LoginQRVO;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.CommonUtil;
import com.cylaria.pub.SSOServerUtils;
import com.cylaria.pub.StringUtil;
import com.cylaria.pub.app.constant.LoginQRConstant;
import com.cylaria.pub.cache.SessionCache;
import com.cylaria.pub.framework.rsa.RSACoderUtils;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.pub.session.DzfCookieTool;
import com.cylaria.pub.session.DzfSessionTool;
import com.cylaria.service.app.IAppLoginQRService;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.springframework.beans.factory.annotation.Autowired;

@ParentPackage("basePackage")
@Namespace("/app")
@Action(value = "loginqr")
@SuppressWarnings("all")
public class LoginQRAction extends BaseAction<UserVO> {

	private Logger log = Logger.getLogger(this.getClass());
	
	/**
	 * The module names are saved on the QR record and, after login, in the session's appid
	 * attribute; the two-letter flags mark each token's flow inside the token text.
	 */
	private static final String DZF_KJ = "dzf_kj";
	
	private static final String KJ_FLAG = "kj";
	
	private static final String DZF_ADMIN = "admin_kj";
	
	private static final String ADMIN_FLAG = "ad";
	
	@Autowired
	private IAppLoginQRService loginQRService = null;

	/**
	 * 获取二维码
	 */
	public void getQRCode(){
		Json json = new Json();
		try {
			log.info("扫描登录获取二维码");
			// The token wraps the UUID as xwwy + flag + uuid + xwwy, for example xwwykj, then the
			// 36-character UUID, then xwwy; the same string is saved and returned in msg, and the
			// client sends it back as chdata when polling.
			String uuid = UUID.randomUUID().toString();
			
			StringBuffer uusf = new StringBuffer();
			uusf.append("xwwy").append(KJ_FLAG).append(uuid).append("xwwy");
			
			String loginAddr = this.getRequest().getRemoteAddr();
			// getRequestedSessionId is null when the request carried no session id, so the record
			// may hold null here; the polls instead use getSession().getId(), which creates a
			// session if needed.
			String sessionid = this.getRequest().getRequestedSessionId();
			
			LoginQRVO loginQRVO = new LoginQRVO();
			loginQRVO.setModules(DZF_KJ);
			loginQRVO.setUuid(uusf.toString());
			loginQRVO.setLoginip(loginAddr);
			loginQRVO.setIstatus(LoginQRConstant.QR_INIT);
			loginQRVO.setSessionid(sessionid);
			loginQRService.saveQRCode(loginQRVO);
			
			json.setMsg(uusf.toString());
			json.setSuccess(true);
			log.info("扫描登录获取二维码成功");
		} catch (Exception e) {
			printErrorLog(json, log, e, "获取二维码失败");
		}
		writeJson(json);
	}
	
	/**
	 * 获取二维码
	 */
	public void getQRCode2(){
		Json json = new Json();
		try {
			log.info("扫描登录获取二维码");
			String uuid = UUID.randomUUID().toString();
			
			StringBuffer uusf = new StringBuffer();
			// This differs from getQRCode only in the ad flag and the admin_kj module name.
			uusf.append("xwwy").append(ADMIN_FLAG).append(uuid).append("xwwy");
			
			String loginAddr = this.getRequest().getRemoteAddr();
			String sessionid = this.getRequest().getRequestedSessionId();
			
			LoginQRVO loginQRVO = new LoginQRVO();
			loginQRVO.setModules(DZF_ADMIN);
			loginQRVO.setUuid(uusf.toString());
			loginQRVO.setLoginip(loginAddr);
			loginQRVO.setIstatus(LoginQRConstant.QR_INIT);
			loginQRVO.setSessionid(sessionid);
			loginQRService.saveQRCode(loginQRVO);
			
			json.setMsg(uusf.toString());
			json.setSuccess(true);
			log.info("扫描登录获取二维码成功");
		} catch (Exception e) {
			printErrorLog(json, log, e, "获取二维码失败");
		}
		writeJson(json);
	}
	
	/**
	 * 长连接轮询访问
	 */
	public void longConnCheck(){
		Json json = new Json();
		String checkContent = getRequest().getParameter("chdata");
		String id = getRequest().getParameter("id");
		log.info("checkContent:" + checkContent + ",正在进行长连接验证...");
		
		String uuid =  checkContent;
		
		try {
			// With no id the service only resolves who scanned the code; on success the session
			// gets the user, login date and appid, the cookie is deleted and the client is sent to
			// selcomp.jsp, and a later poll supplies a corp as id.
			if(StringUtil.isEmptyWithTrim(id)){ //先只选择主体的前提
				LoginQRVO loginQRVO = new LoginQRVO();
				loginQRVO.setUuid(uuid);
				loginQRVO.setLoginip(CommonUtil.getIpAddr(getRequest()));
				loginQRVO.setSessionid(getSession().getId());
				Set<Integer> dzfMap = new HashSet<>();
				boolean checkResult = loginQRService.qrCodeLongLogin(loginQRVO,json,dzfMap);
				
				if(checkResult){
					getSession().setAttribute("login_user", loginQRVO.getCoperatorid());
					getSession().setAttribute("login_date", new DZFDate().toString());
					getSession().setAttribute("appid", DZF_KJ);
					//删除cookie
					DzfCookieTool.deleteCookie(getRequest(), getResponse());
					json.setHead(getRequest().getContextPath() + "/selcomp.jsp");
				}
			}else{
				// With id, the token is checked together with the corp; on success the
				// service-filled dzfMap becomes powerMap, and the corp is stored before the token,
				// cookie and session cache are written.
				LoginQRVO loginQRVO = new LoginQRVO();
				loginQRVO.setUuid(uuid);
				loginQRVO.setPk_corp(id);
				loginQRVO.setLoginip(CommonUtil.getIpAddr(getRequest()));
				loginQRVO.setSessionid(getSession().getId());
				Set<Integer> dzfMap = new HashSet<>();
				DZFDate optDate = new DZFDate();
				boolean checkResult = loginQRService.qrCodelogin(loginQRVO,json,dzfMap,optDate);
				if(checkResult){
					getSession().setAttribute("powerMap", dzfMap);
					getSession().setAttribute("login_corp", loginQRVO.getPk_corp());
					RSACoderUtils.createToken(getSession());
					this.addRedisSessionAndCookie(loginQRVO.getCoperatorid(),json);
				}
			}
		} catch (Exception e) {
			printErrorLog(json, log, e, "获取二维码失败");
		}
		writeJson(json);
	}
	
	
	/**
	 * 长连接轮询访问
	 */
	public void longConnCheck2(){
		Json json = new Json();
		
		String checkContent = getRequest().getParameter("chdata");
		log.info("checkContent:" + checkContent + ",正在进行长连接验证...");
		String uuid = checkContent;
		
		try {
			LoginQRVO loginQRVO = new LoginQRVO();
			loginQRVO.setUuid(uuid);
			loginQRVO.setLoginip(CommonUtil.getIpAddr(getRequest()));
			loginQRVO.setSessionid(getSession().getId());
			Set<Integer> dzfMap = new HashSet<>();
			DZFDate optDate = new DZFDate();
			// In the single-step variant one service call fills operator, corp and dzfMap, and
			// optDate, taken before the call, is the login_date recorded.
			boolean checkResult = loginQRService.qrCodeLongLogin2(loginQRVO,json,dzfMap,optDate);
			
			if(checkResult){
				getSession().setAttribute("powerMap", dzfMap);
				getSession().setAttribute("login_user", loginQRVO.getCoperatorid());
				getSession().setAttribute("login_date", optDate.toString());
				getSession().setAttribute("login_corp", loginQRVO.getPk_corp());
				RSACoderUtils.createToken(getSession());
				getSession().setAttribute("appid", DZF_ADMIN);
				this.addRedisSessionAndCookie(loginQRVO.getCoperatorid(),json);
			}
		} catch (Exception e) {
			printErrorLog(json, log, e, "验证二维码失败");
		}
		writeJson(json);
	}
	
	/**
	 * The client address is stored for comparison at the next login, then the cookie and session
	 * cache are written; the SSO redirect is built only when the service parameter is non-blank
	 * and SSOServerUtils accepts its host.
	 */
	private void addRedisSessionAndCookie(String userid, Json json) throws BusinessException {
		//上一次登录ip，供下次登录时与此进行判断
		getSession().setAttribute("remote_address",this.getRequest().getRemoteAddr());
		//写cookie
		DzfCookieTool.writeCookie(getSession(), getRequest(), getResponse());
		//添加到会话缓存
		SessionCache.getInstance().addSession(getSession());
		String service = getRequest().getParameter("service");
		if (StringUtil.isEmptyWithTrim(service) || !SSOServerUtils.isServiceHost(service)) {
			return;
		}
		HttpSession hs = getSession();
		if (hs.getAttribute("login_token") == null)
			RSACoderUtils.createToken(getSession());
		// The ticket is the user id followed by the current milliseconds, so u01 at time 123 gives
		// u01123; the plain ticket keys the stored session snapshot, and only its encrypted form
		// goes into the URL.
		String ticket = userid + System.currentTimeMillis();
		String encryptTicket = SSOServerUtils.encryptByPublicKey(ticket);
		DZFSessionVO sessionvo = DzfSessionTool.createSession(getSession());
		SSOServerUtils.putTicket(ticket, sessionvo);
		StringBuilder url = new StringBuilder();
		url.append(service);
		// A service that already has a query string gets &, otherwise ?, so x?a=1 becomes
		// x?a=1&t=...&rnd=... and x becomes x?t=...&rnd=....
		if (service.indexOf("?") >= 0) {
			url.append("&");
		} else {
			url.append("?");
		}
		url.append("t=").append(encryptTicket).append("&rnd="+ System.currentTimeMillis());
		json.setHead(url.toString());
	}

}
