/*
 * Checks the renewal reminder of the login corp. When the corp has due-date records and its latest
 * due date is close enough, the action succeeds and names that date; otherwise it fails. record()
 * writes a live row whose due date is today plus the given number of days, and the expected
 * message is built the same way.
 */
package com.cylaria.action.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.cylaria.ActionTestBase;
import com.cylaria.pub.lang.DZFDate;

import org.junit.Test;

/** /sys/verRecordAct!checkVersionDate: the renewal reminder of the login corp. */
public class VersionRecordActionTest extends ActionTestBase {

	private static final String URL = "/sys/verRecordAct!checkVersionDate.action";

	private void record(String key, String corp, int days) {
		sql("insert into ynt_datatruans (pk_datatruans, pk_corp, duedate, dr) values (?, ?, ?, 0)", key, corp,
				new DZFDate().getDateAfter(days).toString());
	}

	@Test
	public void checkVersionDate() throws Exception {
		sql("delete from ynt_datatruans where pk_corp like 'VR4%'");
		sql("delete from bd_corp where pk_corp like 'VR4%'");
		sql("insert into bd_corp (pk_corp, unitname) values ('VR4C01', '甲'), ('VR4C02', '乙')");
		// Two records, 5 and 29 days ahead; the reminder names the later one, at day 29.
		record("VR4D1", "VR4C01", 5);
		record("VR4D2", "VR4C01", 29);
		login("VR4C01", "VR4U01000000000000000001");
		JSONObject r = call(URL);
		assertTrue(r.getBooleanValue("success"));
		assertEquals("服务将于" + new DZFDate().getDateAfter(29) + "到期，请及时续费", r.getString("msg"));

		// With a record 30 days ahead added, the latest due date is no longer inside the reminder
		// window, so the action fails.
		record("VR4D3", "VR4C01", 30);
		assertFalse(call(URL).getBooleanValue("success"));
		// The second corp has no records, so the same user logged in under it gets no reminder.
		login("VR4C02", "VR4U01000000000000000001");
		assertFalse(call(URL).getBooleanValue("success"));
	}
}
