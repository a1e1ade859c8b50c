/*
 * Tests the fct task service against the database. task() adds a task for the fixed factory key
 * through the service and returns its new key. group() inserts an image group row with its isuer
 * flag and state, and state() reads a task's status back by key. The tests cover lookup by group
 * and status, expiry of stale pending tasks, the cross-validation check and two forms of bulk
 * status update.
 */
package com.cylaria.service.fct;

import static org.junit.Assert.*;

import com.cylaria.SpringTestBase;
import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.ArrayListProcessor;
import com.cylaria.model.task.FctTaskVO;
import com.cylaria.pub.lang.DZFBoolean;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class FctTaskServiceTest extends SpringTestBase {
	private static final String CORP = "T3FT01";

	@Autowired
	@Qualifier("fctTaskService")
	private IFctTaskService service;

	private String task(String group, String op, int state, int wait, String cross, String pz) {
		FctTaskVO vo = new FctTaskVO();
		vo.setPk_factory(CORP);
		vo.setPk_image_group(group);
		vo.setCoperatorid(op);
		vo.setVstatus(state);
		vo.setWaittime(wait);
		vo.setIscrossvalidate(DZFBoolean.valueOf(cross));
		vo.setPk_tzpz_h_fct(pz);
		service.addTask(vo);
		return vo.getPk_task();
	}

	private int state(String pk) {
		return ((FctTaskVO) singleObjectBO.queryVOByID(pk, FctTaskVO.class)).getVstatus();
	}

	private String group(String isuer, int istate) {
		// The key is made for CORP, and the test below checks that task keys begin with it.
		String pk = SingleObjectBO.newKey(CORP);
		sql("insert into ynt_image_group (pk_image_group, pk_corp, isuer, istate, dr) values (?,?,?,?,0)", pk, CORP, isuer, istate);
		return pk;
	}

	@Test
	public void addTaskAndGetTaskVOByPkGroup() {
		String g = group("Y", 8);
		String pk = task(g, "op1", 1, 60, "N", null);
		// The new key starts with the six-character factory key.
		assertEquals(CORP, pk.substring(0, 6));
		// The second array lists status values as strings; a task in status 1 matches 1 or 2 but
		// not 0.
		Collection<FctTaskVO> found = service.getTaskVOByPkGroup(new String[] { g }, new String[] { "1", "2" });
		assertEquals(1, found.size());
		assertEquals("op1", found.iterator().next().getCoperatorid());
		assertTrue(service.getTaskVOByPkGroup(new String[] { g }, new String[] { "0" }).isEmpty());
	}

	@Test
	public void isPicOverdueExpiresTheOperatorsStalePendingTasks() {
		String g = group("Y", 8);
		String stale = task(g, "op1", 0, 60, "N", null);
		String otherOp = task(g, "op2", 0, 60, "N", null);
		// Backdating ts puts both tasks well past their wait of 60, yet only op1's task is
		// expected to expire.
		sql("update fct_task set ts = ? where pk_task in (?,?)", "2000-01-01 00:00:00", stale, otherOp);
		assertTrue(service.isPicOverdue(g, CORP, "op1"));
		assertEquals(4, state(stale));
		// op2's task stays pending because expiry applies only to the given operator.
		assertEquals(0, state(otherOp));
		SQLParameter sp = new SQLParameter();
		sp.addParam(g);
		@SuppressWarnings("unchecked")
		List<Object[]> rows = (List<Object[]>) singleObjectBO.executeQuery(
				"select isuer, istate from ynt_image_group where pk_image_group = ?", sp, new ArrayListProcessor());
		// Expiry also resets the group, setting isuer to N and istate to 0.
		assertArrayEquals(new Object[] { "N", 0 }, rows.get(0));

		// a task whose wait has not run out stays pending
		String g2 = group("Y", 8);
		// A wait of 3600 counted from the insert time has not run out, so nothing expires and the
		// call returns false.
		String fresh = task(g2, "op1", 0, 3600, "N", null);
		assertFalse(service.isPicOverdue(g2, CORP, "op1"));
		assertEquals(0, state(fresh));
	}

	@Test
	public void isCrossValidateLooksAtStatesZeroToThree() {
		String g = group("N", 0);
		task(g, "op1", 0, 60, "N", null);
		// An unflagged task does not make the group cross-validated.
		assertFalse(service.isCrossValidate(g));
		task(g, "op1", 4, 60, "Y", null);
		// A flagged task in state 4 is outside states zero to three and is not counted.
		assertFalse(service.isCrossValidate(g));
		task(g, "op1", 3, 60, "Y", null);
		// A flagged task in state 3 is inside the range, so the check turns true.
		assertTrue(service.isCrossValidate(g));
	}

	@Test
	public void updatePictureStatusByVoucherAndGroup() {
		String g = group("N", 0);
		String byGroup = task(g, "op1", 1, 60, "N", null);
		String otherOp = task(g, "op2", 1, 60, "N", null);
		String otherState = task(g, "op1", 3, 60, "N", null);
		// A task in a second group, with voucher key T3PZ01, so it can be reached by voucher
		// rather than by group.
		String byPz = task(group("N", 0), "op2", 1, 60, "N", "T3PZ01");
		Map<String, String> map = new HashMap<String, String>();
		// The map carries both forms: the group key as a value under an arbitrary key, and the
		// voucher key as a key with an empty value.
		map.put("x", g);
		map.put("T3PZ01", "");
		// both forms at once with an operator: the operator narrows only the group update
		service.updatePictureStatus("op1", map, 2, 1);
		assertEquals(2, state(byGroup));
		assertEquals(1, state(otherOp));
		assertEquals(3, state(otherState));
		assertEquals(2, state(byPz));
	}

	@Test
	public void updatePictureStatusByGroupsAndOperator() {
		String g = group("N", 0);
		String mine = task(g, "op1", 2, 60, "N", null);
		String otherOp = task(g, "op2", 2, 60, "N", null);
		service.updatePictureStatus("op1", new String[] { g }, 3, 2);
		assertEquals(3, state(mine));
		// op2's task keeps status 2, because only op1's tasks in status 2 are moved to 3.
		assertEquals(2, state(otherOp));
	}
}
