/*
 * Fixed corps, users, roles and function nodes are inserted once per JVM; each test then drives a
 * QR login. The browser side goes through call(...) in one shared session, and the phone side goes
 * through phone(...), which calls updateQRCode directly. Results are checked in session
 * attributes, reply fields, the login log table, the dzfsessionid cookie and raw Redis entries,
 * which are read with Jedis and Java deserialization. The SSO redirect is checked by decrypting
 * its ticket with SSOServerUtils' private key, read through reflection. Redis is emptied before
 * each test, but the database rows stay.
 */
package com.cylaria.action.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.cylaria.ActionTestBase;
import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.ArrayListProcessor;
import com.cylaria.model.pub.DZFSessionVO;
import com.cylaria.model.pub.app.LoginQRVO;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.SysFunNodeVO;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;
import com.cylaria.pub.SSOServerUtils;
import com.cylaria.pub.cache.NodeUrlConst;
import com.cylaria.pub.cache.QRCodeCache;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.service.app.IAppLoginQRService;
import com.cylaria.service.sys.sys_power.ISysFunnodeService;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import redis.clients.jedis.Jedis;

/**
 * QR-code login: the browser's requests through the dispatcher, the phone app's steps through
 * IAppLoginQRService.updateQRCode as that program calls it.
 */
public class LoginQRActionTest extends ActionTestBase {

	/**
	 * C1 has a start date, C2 has none, C3 starts tomorrow, and C4 has a start date but no user
	 * role in it.
	 */
	private static final String C1 = "QR5C01", C2 = "QR5C02", C3 = "QR5C03", C4 = "QR5C04";
	/**
	 * U_OK is a plain user, U_LOCK has locked_tag Y, and U_DIS stopped being valid yesterday; all
	 * three belong to C1.
	 */
	private static final String U_OK = key("QR5UOK"), U_LOCK = key("QR5ULK"), U_DIS = key("QR5UDS");
	/**
	 * N_KJ is a dzf_kj node with a file_dir, N_KJ_NODIR is a dzf_kj node without one, and N_AD is
	 * an admin_kj node. All three are granted to role QR5R1.
	 */
	private static final String N_KJ = key("QR5N1"), N_KJ_NODIR = key("QR5N2"), N_AD = key("QR5N4");
	/**
	 * Static, because JUnit makes a new instance for each test method while the database keeps the
	 * rows.
	 */
	private static boolean loaded;

	@Autowired
	private IAppLoginQRService loginQRService;

	@Autowired
	private ISysFunnodeService sysFunnodeService;

	/**
	 * Pads or cuts to 24 characters, e.g. "QR5UOK" becomes QR5UOK followed by 18 zeros. The ticket
	 * check below relies on this length.
	 */
	private static String key(String head) {
		return (head + "000000000000000000000000").substring(0, 24);
	}

	/** Users, corps, roles and nodes, once per test JVM, before NodeUrlConst is first used here. */
	@Before
	public void data() {
		// The flag is set before the inserts, so a failing insert is not retried by later tests.
		if (loaded) {
			return;
		}
		loaded = true;
		DZFDate today = new DZFDate();
		String[][] corps = { { C1, "2020-01-01" }, { C2, null }, { C3, today.getDateAfter(1).toString() },
				{ C4, "2020-01-01" } };
		for (String[] c : corps) {
			sql("insert into bd_corp (pk_corp, unitname, begindate) values (?, ?, ?)", c[0], "QR " + c[0], c[1]);
		}
		sql("insert into sm_user (cuserid, user_code, pk_corp) values (?, 'qrok', ?)", U_OK, C1);
		sql("insert into sm_user (cuserid, user_code, pk_corp, locked_tag) values (?, 'qrlk', ?, 'Y')", U_LOCK, C1);
		sql("insert into sm_user (cuserid, user_code, pk_corp, disable_time) values (?, 'qrds', ?, ?)", U_DIS, C1,
				today.getDateAfter(-1).toString());
		// user, role, corp, dr
		Object[][] roles = { { U_OK, "QR5R1", C1, 0 }, { U_OK, "QR5R2", C2, 0 }, { U_OK, "QR5R1", C3, 0 },
				{ U_OK, "QR5R3", C1, 1 }, { U_DIS, "QR5R1", C1, 0 } };
		// Each link gets a fresh key. U_OK's QR5R3 link in C1 has dr 1, and QR5R1 is linked in
		// both C1 and C3.
		for (Object[] r : roles) {
			sql("insert into sm_user_role (pk_user_role, cuserid, pk_role, pk_corp, dr) values (?, ?, ?, ?, ?)",
					SingleObjectBO.newKey(C1), r[0], r[1], r[2], r[3]);
		}
		// node, module, file_dir, dr, granted to role (dr of the grant)
		Object[][] nodes = { { N_KJ, "dzf_kj", "/kj/a", 0, "QR5R1", 0 }, { N_KJ_NODIR, "dzf_kj", null, 0, "QR5R1", 0 },
				{ key("QR5N3"), "dzf_kj", "/kj/deleted", 1, "QR5R1", 0 }, { N_AD, "admin_kj", "/ad/a", 0, "QR5R1", 0 },
				{ key("QR5N5"), "dzf_kj", "/kj/revoked", 0, "QR5R1", 1 }, { key("QR5N6"), "dzf_kj", "/kj/c2", 0, "QR5R2", 0 },
				{ key("QR5N7"), "dzf_kj", "/kj/deadrole", 0, "QR5R3", 0 } };
		// show_order follows the array order: N_KJ gets 0, N_KJ_NODIR gets 1, and so on.
		int order = 0;
		for (Object[] n : nodes) {
			sql("insert into sm_funnode (pk_funnode, module, file_dir, nodeurl, show_order, dr) values (?, ?, ?, ?, ?, ?)",
					n[0], n[1], n[2], "/url/" + n[0], order++, n[3]);
			// The grant's dr comes from the last column, so QR5N5 is granted with dr 1.
			sql("insert into sm_power_func (pk_power_func, pk_role, resource_data_id, dr) values (?, ?, ?, ?)",
					SingleObjectBO.newKey(C1), n[4], n[0], n[5]);
		}
	}

	/**
	 * A getQRCode-style reply carries the new code's uuid in msg.
	 */
	private String code(String method) throws Exception {
		return call("/app/loginqr!" + method + ".action").getString("msg");
	}

	/** The phone app's call. */
	private void phone(String uuid, int state, String user, String corp) {
		// Only the uuid, state, user and corp are set, as the phone app sends them.
		LoginQRVO vo = new LoginQRVO();
		vo.setUuid(uuid);
		vo.setIstatus(state);
		vo.setCoperatorid(user);
		vo.setPk_corp(corp);
		loginQRService.updateQRCode(vo);
	}

	/**
	 * Scans (state 1) and then authorises (state 2) with the same user and corp, since
	 * authorisation is checked against the scan.
	 */
	private String authorised(String method, String user, String corp) throws Exception {
		String uuid = code(method);
		phone(uuid, 1, user, corp);
		phone(uuid, 2, user, corp);
		return uuid;
	}

	/**
	 * "ttl" gives the seconds left, "expire" cuts the life to 1 ms, and any other op gives the raw
	 * bytes under the key.
	 */
	private Object redis(final String op, final String key) {
		return RedisClient.getInstance().exec(new IRedisCallback() {
			public Object exec(Jedis jedis) {
				return "ttl".equals(op) ? (Object) jedis.ttl(key)
						: "expire".equals(op) ? (Object) jedis.pexpire(key, 1L) : jedis.get(key.getBytes());
			}
		});
	}

	/**
	 * Gives null when the key is missing or has expired.
	 */
	private Object redisObject(String key) throws Exception {
		byte[] bs = (byte[]) redis("get", key);
		return bs == null ? null : new ObjectInputStream(new ByteArrayInputStream(bs)).readObject();
	}

	/**
	 * The session's powerMap is compared against this set of NodeUrlConst indexes, one for each
	 * node key.
	 */
	private Set<Integer> indexes(String... nodes) {
		Set<Integer> set = new HashSet<Integer>();
		for (String n : nodes) {
			set.add(NodeUrlConst.getInstance().getIndexMap().get(n));
		}
		return set;
	}

	@Test
	public void getQRCodeSavesTheCodeFor20Seconds() throws Exception {
		JSONObject reply = call("/app/loginqr!getQRCode.action");
		assertTrue(reply.getBooleanValue("success"));
		String uuid = reply.getString("msg");
		// The code is "xwwykj", then a 36-character UUID text, then "xwwy".
		assertTrue(uuid, uuid.matches("xwwykj[0-9a-f-]{36}xwwy"));
		LoginQRVO vo = QRCodeCache.getInstance().get(uuid);
		assertEquals(Integer.valueOf(0), vo.getIstatus());
		assertEquals("dzf_kj", vo.getModules());
		assertEquals("127.0.0.1", vo.getLoginip());
		long ttl = (Long) redis("ttl", uuid);
		// The range leaves room for a few seconds to pass before the read, since the TTL is 20
		// seconds.
		assertTrue("ttl " + ttl, ttl > 15 && ttl <= 20);
		try {
			// Saving a code that already exists is refused.
			loginQRService.saveQRCode(vo);
			fail();
		} catch (BusinessException e) {
			assertEquals("获取二维码数据失败", e.getMessage());
		}
	}

	@Test
	public void phoneRefusesUnknownCodesAndOtherUsersOrCorps() throws Exception {
		// An unknown code is refused with a different message at scanning (1) and at authorising
		// (2).
		String[][] cases = { { "1", "扫码失败" }, { "2", "授权失败" } };
		for (String[] c : cases) {
			try {
				phone("xwwykjnonexwwy", Integer.parseInt(c[0]), U_OK, C1);
				fail();
			} catch (BusinessException e) {
				assertEquals(c[1], e.getMessage());
			}
		}
		String uuid = code("getQRCode");
		phone(uuid, 1, U_OK, C1);
		// After U_OK has scanned in C1, these try another corp, another user, and a null corp.
		String[][] auths = { { U_OK, C2, "授权公司与扫码公司不一致，请检查" }, { U_LOCK, C1, "授权人与扫码处理人不一致，请检查" },
				{ U_OK, null, "用户名或公司不能为空，请检查" } };
		for (String[] a : auths) {
			try {
				phone(uuid, 2, a[0], a[1]);
				fail();
			} catch (BusinessException e) {
				assertEquals(a[2], e.getMessage());
			}
		}
		// The refused attempts leave the code in the scanned state.
		assertEquals(Integer.valueOf(1), QRCodeCache.getInstance().get(uuid).getIstatus());
	}

	@Test
	public void accountingSiteLogsInByScanAuthoriseAndCorp() throws Exception {
		String uuid = code("getQRCode");
		phone(uuid, 1, U_OK, C1);
		JSONObject reply = call("/app/loginqr!longConnCheck.action", "chdata", uuid);
		assertTrue(reply.getBooleanValue("success"));
		// After a scan alone, the check answers -150 and logs nobody in.
		assertEquals(-150, reply.getIntValue("status"));
		assertNull(session().getAttribute("login_user"));

		phone(uuid, 2, U_OK, C1);
		reply = call("/app/loginqr!longConnCheck.action", "chdata", uuid);
		assertTrue(reply.getBooleanValue("success"));
		assertEquals(200, reply.getIntValue("status"));
		assertEquals(C1, reply.getJSONObject("rows").getString("pk_corp"));
		// Authorisation sets login_user, login_date (today) and appid; the corp is chosen in the
		// next call.
		assertEquals(U_OK, session().getAttribute("login_user"));
		assertEquals(new DZFDate().toString(), session().getAttribute("login_date"));
		assertEquals("dzf_kj", session().getAttribute("appid"));

		// Clears earlier rows, so exactly one log row from this login is counted.
		sql("delete from sm_loginlog where pk_user = ?", U_OK);
		// Lower bound for the time digits in the ticket.
		long before = System.currentTimeMillis();
		reply = call("/app/loginqr!longConnCheck.action", "chdata", uuid, "id", C1, "service", "http://sso.test/in?a=1");
		assertTrue(reply.getString("msg"), reply.getBooleanValue("success"));
		// Only N_KJ's index is in powerMap, though the node query below also gives N_KJ_NODIR,
		// which has no file_dir.
		assertEquals(indexes(N_KJ), session().getAttribute("powerMap"));
		assertEquals(C1, session().getAttribute("login_corp"));
		String token = (String) session().getAttribute("login_token");
		assertTrue(token != null && token.length() > 0);
		SQLParameter sp = new SQLParameter();
		sp.addParam(U_OK);
		List<Object[]> logs = (List<Object[]>) singleObjectBO.executeQuery(
				"select pk_corp, loginstatus, memo, project_name from sm_loginlog where pk_user = ?", sp,
				new ArrayListProcessor());
		assertEquals(1, logs.size());
		// One row with corp C1, status 1, memo 选公司 and module dzf_kj.
		assertEquals(Arrays.asList(C1, 1, "选公司", "dzf_kj"), Arrays.asList(logs.get(0)));
		assertEquals(session().getId(), response.getCookie("dzfsessionid").getValue());
		// The Redis copy is written after the corp choice and the new token.
		DZFSessionVO inRedis = (DZFSessionVO) redisObject(session().getId());
		assertEquals(C1, inRedis.getLogin_corp());
		assertEquals(token, inRedis.getLogin_token());

		String head = reply.getString("head");
		// The service URL already has a query, so t and rnd are appended with "&".
		assertTrue(head, head.matches("http://sso\\.test/in\\?a=1&t=[A-Za-z0-9_-]+&rnd=\\d+"));
		String t = head.substring(head.indexOf("&t=") + 3, head.indexOf("&rnd="));
		// The key pair exists only in this JVM, made when SSOServerUtils loaded, so the test reads
		// its private key through reflection.
		Field f = SSOServerUtils.class.getDeclaredField("keyPair");
		f.setAccessible(true);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, ((KeyPair) f.get(null)).getPrivate());
		// Undoes the steps in reverse: URL decoding, URL-safe Base64 decoding, then RSA
		// decryption.
		String ticket = new String(cipher.doFinal(Base64.getUrlDecoder().decode(URLDecoder.decode(t, "UTF-8"))), "UTF-8");
		// The ticket is the 24-character user id followed by time digits no lower than before.
		assertTrue(ticket, ticket.startsWith(U_OK) && Long.parseLong(ticket.substring(24)) >= before);
		DZFSessionVO ticketSession = (DZFSessionVO) redisObject(ticket);
		assertEquals(U_OK, ticketSession.getLogin_user());
		assertEquals(session().getId(), ticketSession.getSessionid());
		// Within TICKET_SECONDS, which is 60.
		long ttl = (Long) redis("ttl", ticket);
		assertTrue("ttl " + ttl, ttl > 0 && ttl <= 60);

		// a site that sso.service.hosts doesn't list gets no ticket
		reply = call("/app/loginqr!longConnCheck.action", "chdata", uuid, "id", C1, "service", "http://other.test/in");
		// The corp choice still succeeds; only the redirect is left out.
		assertTrue(reply.getBooleanValue("success"));
		assertNull(reply.getString("head"));
	}

	@Test
	public void corpChoiceRefusesWithTheCodesMessages() throws Exception {
		// Each case gives the user, the corp then chosen, and the expected message. QR5NOBODY is
		// in no table, C2 has no start date, C3 starts tomorrow, and U_DIS expired yesterday.
		String[][] cases = { { key("QR5NOBODY"), C1, "用户名或密码错误!" }, { U_LOCK, C1, "当前用户被锁定，请联系管理员!" },
				{ U_OK, C4, "公司不存在!" }, { U_OK, C2, "请初始化公司开账日期!" }, { U_OK, C3, "登录日期不能小于开账日期!" },
				{ U_DIS, C1, "登录日期不能大于用户失效日期!" } };
		for (String[] c : cases) {
			// The phone authorises in C1, so only the chosen corp in the next call varies.
			String uuid = authorised("getQRCode", c[0], C1);
			JSONObject reply = call("/app/loginqr!longConnCheck.action", "chdata", uuid, "id", c[1]);
			assertFalse(c[2], reply.getBooleanValue("success"));
			assertEquals(c[2], reply.getString("msg"));
		}
		// An unknown code gets a message of its own, and no corp is set in the session.
		JSONObject reply = call("/app/loginqr!longConnCheck.action", "chdata", "xwwykjnonexwwy", "id", C1);
		assertEquals("校验失败", reply.getString("msg"));
		assertNull(session().getAttribute("login_corp"));
	}

	@Test
	public void adminSiteLogsInOnAuthorisation() throws Exception {
		// Admin codes start with "xwwyad" and carry module admin_kj.
		String uuid = code("getQRCode2");
		assertTrue(uuid, uuid.matches("xwwyad[0-9a-f-]{36}xwwy"));
		assertEquals("admin_kj", QRCodeCache.getInstance().get(uuid).getModules());
		phone(uuid, 1, U_OK, C1);
		JSONObject reply = call("/app/loginqr!longConnCheck2.action", "chdata", uuid);
		// The admin check answers 150 after a scan, where the accounting check gives -150.
		assertEquals(150, reply.getIntValue("status"));
		assertNull(session().getAttribute("login_user"));

		phone(uuid, 2, U_OK, C1);
		reply = call("/app/loginqr!longConnCheck2.action", "chdata", uuid);
		// The admin site logs in at authorisation, with no separate corp-choice call.
		assertTrue(reply.getString("msg"), reply.getBooleanValue("success"));
		assertEquals(200, reply.getIntValue("status"));
		assertEquals(C1, reply.getJSONObject("rows").getString("pk_corp"));
		// Only N_AD is in powerMap, the one admin_kj node.
		assertEquals(indexes(N_AD), session().getAttribute("powerMap"));
		assertEquals(U_OK, session().getAttribute("login_user"));
		assertEquals(C1, session().getAttribute("login_corp"));
		assertEquals("admin_kj", session().getAttribute("appid"));
		assertTrue(session().getAttribute("login_token") != null);
		assertEquals(session().getId(), response.getCookie("dzfsessionid").getValue());
		assertEquals("admin_kj", ((DZFSessionVO) redisObject(session().getId())).getAppid());
	}

	@Test
	public void adminSiteRefusesCorpsOutsideTheUsersOwnAndUnknownCodes() throws Exception {
		// U_OK has a role in C3 but belongs to C1: the admin site takes only the user's own corp.
		String uuid = authorised("getQRCode2", U_OK, C3);
		JSONObject reply = call("/app/loginqr!longConnCheck2.action", "chdata", uuid);
		assertFalse(reply.getBooleanValue("success"));
		assertEquals("公司不存在!", reply.getString("msg"));
		// The admin check's message for an unknown code differs from the accounting check's 校验失败.
		reply = call("/app/loginqr!longConnCheck2.action", "chdata", "xwwyadnonexwwy");
		assertEquals("获取二维码数据失败", reply.getString("msg"));
		assertNull(session().getAttribute("login_user"));
	}

	@Test
	public void anExpiredCodeAnswersAsAnUnknownOne() throws Exception {
		String uuid = authorised("getQRCode", U_OK, C1);
		redis("expire", uuid); // expires now, as after 20 s
		// Gives the 1 ms expiry time to pass before the check.
		Thread.sleep(20);
		JSONObject reply = call("/app/loginqr!longConnCheck.action", "chdata", uuid);
		assertFalse(reply.getBooleanValue("success"));
		assertEquals("校验失败", reply.getString("msg"));
	}

	@Test
	public void funnodesAreTheModulesLiveNodesOfTheUsersLiveRolesInTheCorp() {
		UserVO user = new UserVO();
		user.setCuserid(U_OK);
		CorpVO corp = new CorpVO();
		corp.setPk_corp(C1);
		// Only the nodes in C1 are live and reached through live grants and a live user role, in
		// this order. QR5N3 is deleted, QR5N5's grant has dr 1, QR5N6's role is linked only in C2,
		// and QR5N7's role link has dr 1.
		assertEquals(Arrays.asList(N_KJ, N_KJ_NODIR), keys(sysFunnodeService.querySysnodeByUserAndCorp(user, corp, "dzf_kj")));
		assertEquals(Collections.singletonList(N_AD), keys(sysFunnodeService.querySysnodeByUserAndCorp(user, corp, "admin_kj")));
		// In C2, only QR5N6 is reached, through QR5R2.
		corp.setPk_corp(C2);
		assertEquals(Collections.singletonList(key("QR5N6")), keys(sysFunnodeService.querySysnodeByUserAndCorp(user, corp, "dzf_kj")));
	}

	/**
	 * Keeps the list order, so the assertions above also check the order of the nodes.
	 */
	private List<String> keys(List<SysFunNodeVO> nodes) {
		List<String> keys = new ArrayList<String>();
		for (SysFunNodeVO n : nodes) {
			keys.add(n.getPk_funnode());
		}
		return keys;
	}
}
