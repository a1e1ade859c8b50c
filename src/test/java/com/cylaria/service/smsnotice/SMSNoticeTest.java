/*
 * Tests sendMessage of the SMS notice service. For a corp with a mobile number it returns 0 and
 * appends a last line to the outbox file named by sms.outbox in the config bundle, holding the
 * phone, a tab, and a text that carries the user's code and password. A missing, empty or
 * non-mobile phone returns 300.
 */
package com.cylaria.service.smsnotice;

import static org.junit.Assert.*;

import com.cylaria.SpringTestBase;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.UserVO;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.ResourceBundle;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class SMSNoticeTest extends SpringTestBase {

	@Autowired
	@Qualifier("sys_smsserv")
	private ISMSNotice service;

	@Test
	public void sendMessageReachesTheGatewayOutbox() throws Exception {
		// The path comes from the same bundle key that the gateway client appends to.
		File outbox = new File(ResourceBundle.getBundle("config").getString("sms.outbox"));
		UserVO user = new UserVO();
		user.setUser_code("T3SMS01");
		user.setUser_password("pw-4711");
		CorpVO corp = new CorpVO();
		corp.setPhone1("13912345678");
		assertEquals(0, service.sendMessage(user, corp));
		List<String> lines = Files.readAllLines(outbox.toPath(), StandardCharsets.UTF_8);
		// Only the last line is checked because the client appends, so lines from earlier sends
		// stay above it.
		String last = lines.get(lines.size() - 1);
		assertTrue(last, last.startsWith("13912345678\t【星河财务在线】"));
		assertTrue(last, last.contains("您公司的管理员用户为:T3SMS01,密码为pw-4711,"));
	}

	@Test
	public void sendMessageRefusesAMissingOrNonMobilePhone() {
		CorpVO corp = new CorpVO();
		assertEquals(300, service.sendMessage(new UserVO(), corp));
		corp.setPhone1("");
		assertEquals(300, service.sendMessage(new UserVO(), corp));
		// A ten-digit number starting with 0 gets the same 300 as no number.
		corp.setPhone1("0391234567");
		assertEquals(300, service.sendMessage(new UserVO(), corp));
	}
}
