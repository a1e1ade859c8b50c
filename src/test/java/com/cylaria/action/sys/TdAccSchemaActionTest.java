/*
 * Exercises the account-scheme endpoints: saving new and edited schemes, listing and deleting
 * them, and the refusals for a duplicate name, an over-long name and an empty request. data()
 * empties the scheme table and this user's logs before each test. logs() reads back the type-2
 * messages written under corp 000001, sorted by message.
 */
package com.cylaria.action.sys;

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

/** /sys/sys_hykmfaact: the account schemes. */
public class TdAccSchemaActionTest extends ActionTestBase {

	private static final String URL = "/sys/sys_hykmfaact!";
	private static final String U = "TA4U01000000000000000001";

	@Before
	public void data() {
		// The whole scheme table is cleared, so the row counts asserted below include only what
		// each test saves.
		sql("delete from ynt_tdaccschema");
		sql("delete from sm_operatelog where cuserid like 'TA4%'");
	}

	private List<?> logs() {
		SQLParameter sp = new SQLParameter();
		sp.addParam(U);
		// Only corp 000001 is read, so the successful save in saveRefused, made under another
		// login corp, is expected to add no row here.
		return (List<?>) singleObjectBO.executeQuery("select message from sm_operatelog where cuserid = ?"
				+ " and pk_corp = '000001' and logtype = 2 order by message", sp, new ColumnListProcessor());
	}

	@Test
	public void saveQueryDelete() throws Exception {
		login("000001", U);
		JSONObject r = call(URL + "save.action", "accname", "小企业");
		assertTrue(r.getString("msg"), r.getBooleanValue("success"));
		String pk = r.getJSONObject("rows").getString("pk_tdaccschema");
		// The saved scheme carries 000001, the login corp.
		assertEquals("000001", r.getJSONObject("rows").getString("pk_corp"));
		call(URL + "save.action", "accname", "企业");
		// Passing the existing key turns the save into an edit; the doperatedate and dr fields are
		// sent along with it.
		r = call(URL + "save.action", "pk_tdaccschema", pk, "accname", "小企业2013", "doperatedate", "2020-01-01", "dr", "0");
		assertTrue(r.getString("msg"), r.getBooleanValue("success"));

		JSONArray rows = call(URL + "query.action").getJSONArray("rows");
		assertEquals(2, rows.size());
		// The renamed scheme is the second row and still has its original key.
		assertEquals("小企业2013", rows.getJSONObject(1).getString("accname"));
		assertEquals(pk, rows.getJSONObject(1).getString("pk_tdaccschema"));

		r = call(URL + "delete.action", "pk_tdaccschema", pk);
		assertTrue(r.getBooleanValue("success"));
		assertEquals(1, call(URL + "query.action").getJSONArray("rows").size());
		// The messages are sorted, so the edit comes before the delete and the two adds, whatever
		// order they were logged in.
		assertEquals("[修改科目方案:小企业2013, 删除科目方案:小企业2013, 新增科目方案:企业, 新增科目方案:小企业]", logs().toString());
	}

	@Test
	public void saveRefused() throws Exception {
		login("WA4C01", U);
		assertTrue(call(URL + "save.action", "accname", "行政事业").getBooleanValue("success"));
		JSONObject r = call(URL + "save.action", "accname", "行政事业");
		assertFalse(r.getBooleanValue("success"));
		assertEquals("科目方案名称行政事业已存在!", r.getString("msg"));
		// Fifty-one characters, one more than the 50 allowed for accname.
		r = call(URL + "save.action", "accname", new String(new char[51]).replace('\0', '名'));
		assertFalse(r.getBooleanValue("success"));
		assertEquals("字段accname的长度不能超过50", r.getString("msg"));
		// A save with no fields at all is refused with the general save-failed message.
		r = call(URL + "save.action");
		assertEquals("保存失败!", r.getString("msg"));
		// Only the first save went through, and none of the saves under this corp left a row that
		// logs() reads.
		assertEquals(1, call(URL + "query.action").getJSONArray("rows").size());
		assertEquals(0, logs().size());
	}
}
