/*
 * Tests two user services against rows inserted by SQL. userService is checked for reading a user
 * by key, for listing corps reached through the user's live role links apart from the user's own
 * corp, and for writing a login log row. The yuannian service is checked for turning a JSON user
 * string into a firm's user and for finding a user's single corp, with each refusal matched by its
 * exact BusinessException message.
 */
package com.cylaria.service.sys.sys_power;

import static org.junit.Assert.*;

import com.cylaria.SpringTestBase;
import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.model.sys.sys_power.LoginLogVo;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.jm.CodeUtils1;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class UserServicesTest extends SpringTestBase {

	@Autowired
	private IUserService userService;

	@Autowired
	@Qualifier("yuannianuser")
	private IYuannianUserService yuannian;

	private String user(String corp, String code) {
		String pk = SingleObjectBO.newKey(corp);
		sql("insert into sm_user (cuserid, user_code, user_name, pk_corp, dr) values (?,?,?,?,0)", pk, code, code, corp);
		return pk;
	}

	/**
	 * Links the user to a corp through a role row; dr 1 marks the link deleted, so
	 * querypowercorpSet skips it.
	 */
	private void role(String cuserid, String corp, int dr) {
		sql("insert into sm_user_role (pk_user_role, cuserid, pk_role, pk_corp, dr) values (?,?,?,?,?)",
				SingleObjectBO.newKey(corp), cuserid, "role", corp, dr);
	}

	@Test
	public void userServiceReadsUsersTheirCorpsAndLogsLogins() {
		String u = user("T3US01", "u1");
		role(u, "T3US02", 0);
		role(u, "T3US03", 0);
		role(u, "T3US04", 1);
		assertEquals("u1", userService.queryUserJmVOByID(u).getUser_code());
		assertNull(userService.queryUserJmVOByID("none"));
		// The T3US04 link has dr 1, so only the two live corps appear, while queryPowerCorpAdSet
		// gives just the user's own corp.
		assertEquals(new HashSet<String>(Arrays.asList("T3US02", "T3US03")), userService.querypowercorpSet(u));
		assertEquals(Collections.singleton("T3US01"), userService.queryPowerCorpAdSet(u));

		LoginLogVo log = new LoginLogVo();
		log.setPk_user(u);
		log.setPk_corp("T3US01");
		log.setLoginstatus(1);
		userService.loginLog(log);
		// loginLog fills pk_loginlog on the object passed in, and the read-back relies on that
		// key.
		LoginLogVo row = (LoginLogVo) singleObjectBO.queryVOByID(log.getPk_loginlog(), LoginLogVo.class);
		assertEquals(u, row.getPk_user());
	}

	/**
	 * Passes only if call throws a BusinessException with exactly message; a normal return fails,
	 * and any other exception propagates.
	 */
	private void refused(String message, Runnable call) {
		try {
			call.run();
			fail(message);
		} catch (BusinessException e) {
			assertEquals(message, e.getMessage());
		}
	}

	private void refused(String json, String message) {
		refused(message, () -> yuannian.getYuanNianUserVo(json));
	}

	@Test
	public void getYuanNianUserVoFindsTheFirmsSubAccount() {
		// The firm's name is stored encoded with CodeUtils1, and its innercode F01 is the start of
		// the user code F011234.
		sql("insert into bd_account (pk_corp, innercode, unitname, dr) values (?,?,?,0)", "T3YN01", "F01", CodeUtils1.enCode("星河一号"));
		String u = user("T3YN01", "F011234");
		// The user found is F011234, the firm's innercode followed by 1234, which is 12-3-4
		// without its dashes.
		UserVO found = yuannian.getYuanNianUserVo("{\"userstate\":0,\"userinfo\":\"星河一号!12-3-4\"}");
		assertEquals(u, found.getCuserid());

		refused("", "用户信息为空");
		refused("{\"userstate\":1,\"userinfo\":\"星河一号!1234\"}", "用户信息无效");
		// A second '!' gives the same message as empty input, while a nonzero userstate is refused
		// with its own message.
		refused("{\"userstate\":0,\"userinfo\":\"星河一号!12!34\"}", "用户信息为空");
		refused("{\"userstate\":0,\"userinfo\":\"!1234\"}", "公司为空!");
		refused("{\"userstate\":0,\"userinfo\":\"星河二号!1234\"}", "代账公司不存在");
		refused("{\"userstate\":0,\"userinfo\":\"星河一号!9999\"}", "用户不存在");
	}

	@Test
	public void getYuanNianCorpNeedsExactlyOneCorp() {
		// The user is linked by role first to no corp, then to T3YN02 alone, then to two corps,
		// which gives a refusal, the corp, and a different refusal in turn.
		sql("insert into bd_corp (pk_corp, unitname, dr) values (?,?,0)", "T3YN02", "firm");
		UserVO u = new UserVO();
		u.setCuserid(user("T3YN02", "c1"));
		refused("公司不存在", () -> yuannian.getYuanNianCorp(u));
		role(u.getCuserid(), "T3YN02", 0);
		assertEquals("firm", yuannian.getYuanNianCorp(u).getUnitname());
		role(u.getCuserid(), "T3YN03", 0);
		refused("公司信息不全", () -> yuannian.getYuanNianCorp(u));
	}
}
