package com.cylaria;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;

import javax.servlet.http.HttpSession;

import org.apache.struts2.junit.StrutsSpringJUnit4TestCase;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import redis.clients.jedis.Jedis;

/**
 * Action tests: requests run through the real Struts dispatcher (convention actions, Spring object
 * factory) over the program's Spring context, an in-memory database and Redis database 1, which each
 * test starts empty. One session lasts the whole test; login(...) sets what the login puts in it.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class ActionTestBase extends StrutsSpringJUnit4TestCase<Object> {

	@Autowired
	protected SingleObjectBO singleObjectBO;

	@Before
	public void flushRedis() {
		RedisClient.getInstance().exec(new IRedisCallback() {
			public Object exec(Jedis jedis) {
				return jedis.flushDB();
			}
		});
	}

	/** The session of this test's requests. */
	protected HttpSession session() {
		return request.getSession();
	}

	/** Sets the session attributes the login sets: login_corp (a pk_corp), login_user (a cuserid). */
	protected void login(String pk_corp, String cuserid) {
		session().setAttribute("login_corp", pk_corp);
		session().setAttribute("login_user", cuserid);
	}

	/**
	 * Runs a request, e.g. call("/gl/gl_workmachine!query.action", "name", "value", ...), in this test's
	 * session, and gives its reply text.
	 */
	protected String callText(String uri, String... nameValues) throws Exception {
		HttpSession s = request.getSession();
		request = new MockHttpServletRequest(servletContext);
		request.setSession(s);
		request.setMethod("POST");
		response = new MockHttpServletResponse();
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			request.addParameter(nameValues[i], nameValues[i + 1]);
		}
		return executeAction(uri);
	}

	/** As callText, the reply read as a JSON object. */
	protected JSONObject call(String uri, String... nameValues) throws Exception {
		return JSON.parseObject(callText(uri, nameValues));
	}

	/** Runs a statement with its values. */
	protected int sql(String sql, Object... values) {
		SQLParameter sp = new SQLParameter();
		for (Object v : values) {
			sp.addParam(v);
		}
		return singleObjectBO.executeUpdate(sql, sp);
	}
}
