/*
 * Exercises the work-machine rule endpoints through ActionTestBase's login and call helpers
 * against a live database. data() clears and reseeds two corps and one user in each before every
 * test. save() fills the HEAD template and posts it with a body made of row objects written back
 * to back. logs() reads back the first corp and user's operation-log messages so a test can check
 * which actions were recorded. The tests cover save and edit, validation refusals, cross-corp
 * refusals, query, delete, role lookup and calls made without a login.
 */
package com.cylaria.action.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylaria.ActionTestBase;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.ColumnListProcessor;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** /gl/gl_workmachine: the work-machine rules of the login corp. */
public class WorkMachineActionTest extends ActionTestBase {

	/**
	 * Every key and code here starts with WM4, so the like patterns in data() remove this test's
	 * rows and nothing else.
	 */
	private static final String C1 = "WM4C01", C2 = "WM4C02";
	private static final String U1 = "WM4U01000000000000000001", U2 = "WM4U02000000000000000002";
	private static final String URL = "/gl/gl_workmachine!";
	/**
	 * Three format slots: the rule code, the begin date and an optional trailing fragment. save()
	 * fills that fragment with a pk_workmachine field for an edit, and saveRules fills it with a
	 * pk_corp field. The end date is fixed, so any begin date after it is refused.
	 */
	private static final String HEAD = "{\"code\":\"%s\",\"name\":\"前台\",\"begindate\":\"%s\",\"enddate\":\"2030-12-31\",\"pk_roles\":\"R1\"%s}";

	@Before
	public void data() {
		// Detail rows are deleted before the heads they belong to, and the corps and users go
		// last, so rows left by an earlier run are gone before new ones are inserted.
		for (String t : new String[] { "ynt_workmachine_b where pk_workmachine like 'WM4%'", "ynt_workmachine where pk_corp like 'WM4%'",
				"sm_operatelog where pk_corp like 'WM4%'", "sm_role where pk_corp like 'WM4%'", "bd_corp where pk_corp like 'WM4%'",
				"sm_user where cuserid like 'WM4%'" }) {
			sql("delete from " + t);
		}
		// Two corps with one user each, so a rule saved under the second corp can show that a
		// login to the first corp is refused access to it.
		sql("insert into bd_corp (pk_corp, unitname) values (?, ?), (?, ?)", C1, "甲", C2, "乙");
		sql("insert into sm_user (cuserid, user_code, user_name, pk_corp) values (?, 'u1', '张三', ?), (?, 'u2', '李四', ?)", U1, C1, U2, C2);
	}

	/**
	 * A null pk omits the key, so the call creates a new rule. A non-null pk is appended as
	 * pk_workmachine and turns the call into an edit of that rule. The body is passed as given,
	 * for example two objects back to back for two rows.
	 */
	private JSONObject save(String code, String begin, String pk, String body) throws Exception {
		return call(URL + "save.action", "head", String.format(HEAD, code, begin, pk == null ? "" : ",\"pk_workmachine\":\"" + pk + "\""),
				"body", body);
	}

	/**
	 * Only type-1 log rows of C1 and U1 are read, sorted by message, so the expected lists follow
	 * the sort order of the messages, not the order the actions ran in.
	 */
	private List<?> logs() {
		SQLParameter sp = new SQLParameter();
		sp.addParam(C1);
		sp.addParam(U1);
		return (List<?>) singleObjectBO.executeQuery("select message from sm_operatelog where pk_corp = ? and cuserid = ?"
				+ " and logtype = 1 order by message", sp, new ColumnListProcessor());
	}

	@Test
	public void saveNewThenEdit() throws Exception {
		login(C1, U1);
		// Two rows, one with only an IP address and one with only a MAC address; each row needs
		// just one of the two.
		JSONObject r = save("C1", "2024-01-01", null, "{\"ipaddress\":\"10.0.0.1\"}{\"macaddress\":\"AA-BB-CC\"}");
		assertTrue(r.getString("msg"), r.getBooleanValue("success"));
		assertEquals("保存成功!", r.getString("msg"));
		JSONObject head = r.getJSONObject("head");
		String pk = head.getString("pk_workmachine");
		assertEquals(C1, head.getString("pk_corp"));
		assertEquals(U1, head.getString("coperatorid"));
		assertEquals("2024-01-01", head.getString("begindate"));
		// The returned head must not carry the tableName or primaryKey keys.
		assertFalse(head.containsKey("tableName") || head.containsKey("primaryKey"));
		JSONArray rows = r.getJSONObject("childs").getJSONArray("rows");
		assertEquals(2, r.getJSONObject("childs").getIntValue("total"));
		// Each child row comes back tied to the new head's key, in the order the rows were sent.
		assertEquals(pk, rows.getJSONObject(0).getString("pk_workmachine"));
		assertEquals("AA-BB-CC", rows.getJSONObject(1).getString("macaddress"));

		// Editing with the same pk and a one-row body replaces the two earlier rows, so both the
		// save reply and the separate queryB read show exactly one row.
		r = save("C1", "2024-02-01", pk, "{\"macaddress\":\"DD-EE\"}");
		assertTrue(r.getString("msg"), r.getBooleanValue("success"));
		assertEquals(pk, r.getJSONObject("head").getString("pk_workmachine"));
		assertEquals(1, r.getJSONObject("childs").getJSONArray("rows").size());
		r = call(URL + "queryB.action", "pk_workmachine", pk);
		assertEquals(1, r.getIntValue("total"));
		assertEquals("DD-EE", r.getJSONArray("rows").getJSONObject(0).getString("macaddress"));
		// The edit message sorts before the add message, so it is listed first even though it was
		// logged second.
		assertEquals("[修改工作机器规则:规则编码C1, 新增工作机器规则:规则编码C1]", logs().toString());
	}

	@Test
	public void saveRules() throws Exception {
		login(C2, U2);
		// A rule is saved under the second corp first, so its key can later be used for a
		// cross-corp edit from the first corp.
		String other = save("X1", "2024-01-01", null, "{\"ipaddress\":\"1.1.1.1\"}").getJSONObject("head").getString("pk_workmachine");
		login(C1, U1);
		assertEquals("C1", save("C1", "2024-01-01", null, "{\"ipaddress\":\"1.1.1.1\"}").getJSONObject("head").getString("code"));
		// Each case holds the code, begin date, pk, body and expected refusal. The cases are a
		// begin date after the fixed end date, a second row with neither address, a code already
		// used in this corp, and an edit of the other corp's rule.
		String[][] cases = { { "C2", "2031-01-01", null, "{\"ipaddress\":\"1.1.1.1\"}", "有效期开始不能大于有效期结束" },
				{ "C2", "2024-01-01", null, "{\"ipaddress\":\"1.1.1.1\"}{\"ipaddress\":\"\"}", "IP地址和MAC地址二者必输一个" },
				{ "C1", "2024-01-01", null, "{\"ipaddress\":\"1.1.1.2\"}", "\"编码\"重复!" },
				{ "X1", "2024-01-01", other, "{\"ipaddress\":\"1.1.1.1\"}", "只能操作当前登录公司权限内的数据" } };
		for (String[] c : cases) {
			JSONObject r = save(c[0], c[1], c[2], c[3]);
			assertFalse(r.getBooleanValue("success"));
			assertEquals(c[4], r.getString("msg"));
		}
		// None of the refused saves left a rule behind, and the other corp's rule is not listed,
		// so the query sees only C1's single rule.
		assertEquals(1, call(URL + "query.action").getIntValue("total"));

		// with no body rows the head still takes the login corp and user, whatever corp it names
		JSONObject head = call(URL + "save.action", "head", String.format(HEAD, "C3", "2024-01-01", ",\"pk_corp\":\"" + C2 + "\""),
				"body", "").getJSONObject("head");
		assertEquals(C1, head.getString("pk_corp"));
		assertEquals(U1, head.getString("coperatorid"));
	}

	@Test
	public void queryDeleteAndRoles() throws Exception {
		// A live role (dr 0) in C1, so queryRole has one role to return.
		sql("insert into sm_role (pk_role, role_code, role_name, pk_corp, roletype, dr) values ('WM4R01', 'r1', '出纳', ?, 1, 0)", C1);
		login(C2, U2);
		String other = save("X1", "2024-01-01", null, "{\"ipaddress\":\"1.1.1.1\"}").getJSONObject("head").getString("pk_workmachine");
		login(C1, U1);
		String pk = save("C1", "2024-01-01", null, "{\"ipaddress\":\"1.1.1.1\"}").getJSONObject("head").getString("pk_workmachine");

		JSONObject r = call(URL + "query.action");
		assertTrue(r.getBooleanValue("success"));
		assertEquals(1, r.getIntValue("total"));
		// Each rule in the query result carries its creator's user name, here the name seeded for
		// U1 in data().
		assertEquals("张三", r.getJSONArray("rows").getJSONObject(0).getString("coperatorname"));
		r = call(URL + "queryRole.action");
		assertTrue(r.getJSONArray("rows").toString().contains("出纳"));

		// Deleting the other corp's rule and reading its rows are both refused with the same
		// corp-permission message.
		for (String m : new String[] { "delete", "queryB" }) {
			r = call(URL + m + ".action", "pk_workmachine", other);
			assertEquals("只能操作当前登录公司权限内的数据", r.getString("msg"));
		}
		// The name is passed alongside the key, and the delete log message checked below carries
		// it.
		r = call(URL + "delete.action", "pk_workmachine", pk, "name", "前台");
		assertTrue(r.getBooleanValue("success"));
		assertEquals("删除成功!", r.getString("msg"));
		assertTrue(logs().contains("删除工作机器规则:规则名称前台"));
		assertEquals(0, call(URL + "query.action").getIntValue("total"));
		// Once the rule is deleted, reading its rows fails and reports a total of zero.
		r = call(URL + "queryB.action", "pk_workmachine", pk);
		assertFalse(r.getBooleanValue("success"));
		assertEquals(0, r.getIntValue("total"));
	}

	@Test
	public void notLoggedIn() throws Exception {
		// Without a login, both the list query and the role query are refused with the
		// please-login message.
		for (String m : new String[] { "query", "queryRole" }) {
			JSONObject r = call(URL + m + ".action");
			assertFalse(r.getBooleanValue("success"));
			assertEquals("请先登录!", r.getString("msg"));
		}
	}
}
