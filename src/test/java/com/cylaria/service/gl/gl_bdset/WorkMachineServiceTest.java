/*
 * Exercises the workmachine service against rows seeded with raw SQL. The user and role helpers
 * insert live users and user-role links. The rule helper builds a header with one body row per MAC
 * address and saves it through the service. The tests cover the save, query, edit and delete cycle
 * of a rule and its machine rows, which roles queryRole returns for a corp, and how checkMac
 * answers for a user with no role, with no rule, and with rules that match or miss on machine or
 * date range.
 */
package com.cylaria.service.gl.gl_bdset;

import static org.junit.Assert.*;

import com.cylaria.SpringTestBase;
import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.model.gl.gl_bdset.WorkmachineBVO;
import com.cylaria.model.gl.gl_bdset.WorkmachineHVO;
import com.cylaria.model.sys.sys_power.RoleVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.lang.DZFDate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class WorkMachineServiceTest extends SpringTestBase {
	/**
	 * Expected checkMac message when the user's role and today fall in a rule but the MAC isn't
	 * listed; WRONG_TIME below is the one when the MAC appears only in a rule whose date range has
	 * passed.
	 */
	private static final String WRONG_MACHINE = "对不起，您不是在指定的机器上使用系统，不能登陆！";
	private static final String WRONG_TIME = "对不起，您不是在指定的时间内使用系统，不能登陆！";

	@Autowired
	@Qualifier("workmachineService")
	private IWorkMachineService service;

	private String user(String corp, String name) {
		String pk = SingleObjectBO.newKey(corp);
		sql("insert into sm_user (cuserid, user_code, user_name, pk_corp, dr) values (?,?,?,?,0)", pk, name, name, corp);
		return pk;
	}

	/**
	 * The role key is fresh and exists only in sm_user_role, not in sm_role; it is returned so a
	 * rule's pk_roles can name it, while the link row gets a separate key.
	 */
	private String role(String cuserid, String corp) {
		String pk = SingleObjectBO.newKey(corp);
		sql("insert into sm_user_role (pk_user_role, cuserid, pk_role, pk_corp, dr) values (?,?,?,?,0)",
				SingleObjectBO.newKey(corp), cuserid, pk, corp);
		return pk;
	}

	/**
	 * A null pk saves a new rule and a given pk edits that rule; from and to are day offsets from
	 * today, so -1, 1 spans yesterday to tomorrow and -10, -1 ends yesterday; roles is stored as
	 * given, such as a comma list.
	 */
	private WorkmachineHVO rule(String pk, String corp, String code, String op, String roles, int from, int to, String... macs) {
		WorkmachineHVO h = new WorkmachineHVO();
		h.setPk_workmachine(pk);
		h.setPk_corp(corp);
		h.setCode(code);
		h.setName("rule " + code);
		h.setCoperatorid(op);
		h.setPk_roles(roles);
		h.setBegindate(new DZFDate().getDateAfter(from));
		h.setEnddate(new DZFDate().getDateAfter(to));
		WorkmachineBVO[] bs = new WorkmachineBVO[macs.length];
		for (int i = 0; i < macs.length; i++) {
			bs[i] = new WorkmachineBVO();
			bs[i].setMacaddress(macs[i]);
		}
		h.setChildren(bs);
		return service.save(h);
	}

	@Test
	public void saveQueryEditAndDelete() {
		String corp = "T3WM01";
		String op = user(corp, "operator one");
		WorkmachineHVO saved = rule(null, corp, "01", op, "r1", -1, 1, "AA", "BB");
		String pk = saved.getPk_workmachine();
		// The saved key starts with the six-character corp code, and each body row carries the
		// header's key.
		assertEquals(corp, pk.substring(0, 6));
		assertEquals(pk, ((WorkmachineBVO[]) saved.getChildren())[0].getPk_workmachine());
		assertEquals(2, service.queryB(pk).size());

		List<WorkmachineHVO> list = service.query(corp);
		assertEquals(1, list.size());
		assertEquals("operator one", list.get(0).getCoperatorname());
		assertEquals("01", service.queryById(pk).getCode());

		// A second new rule reusing code 01 in the same corp must be refused with a
		// BusinessException.
		try {
			rule(null, corp, "01", op, "r2", -1, 1, "CC");
			fail();
		} catch (BusinessException e) {
			assertEquals("\"编码\"重复!", e.getMessage());
		}
		// an edit keeps its own code and replaces its machines
		rule(pk, corp, "01", op, "r1", -1, 1, "CC");
		List<WorkmachineBVO> rows = service.queryB(pk);
		assertEquals(1, rows.size());
		assertEquals("CC", rows.get(0).getMacaddress());

		// After delete, queryById and queryB both give null rather than an empty result.
		service.delete(pk);
		assertNull(service.queryById(pk));
		assertNull(service.queryB(pk));
	}

	@Test
	public void queryRoleGivesTheCorpsAndTheGroupsFirmRoles() {
		String corp = "T3WM02";
		String own = SingleObjectBO.newKey(corp);
		String firm = SingleObjectBO.newKey("000001");
		String other = SingleObjectBO.newKey("000001");
		// Of the three roles, the corp's own and corp 000001's roletype 5 role must come back, and
		// the roletype 2 role must not.
		sql("insert into sm_role (pk_role, pk_corp, roletype, dr) values (?,?,?,0)", own, corp, 1);
		sql("insert into sm_role (pk_role, pk_corp, roletype, dr) values (?,?,?,0)", firm, "000001", 5);
		sql("insert into sm_role (pk_role, pk_corp, roletype, dr) values (?,?,?,0)", other, "000001", 2);
		Set<String> keys = new HashSet<String>();
		for (RoleVO r : service.queryRole(corp)) {
			keys.add(r.getPk_role());
		}
		assertTrue(keys.contains(own));
		assertTrue(keys.contains(firm));
		assertFalse(keys.contains(other));
	}

	@Test
	public void checkMac() {
		String corp = "T3WM03";
		String op = user(corp, "admin");
		// A user with no sm_user_role row gets this message whatever MAC is passed.
		assertEquals("用户没有关联角色", service.checkMac(user(corp, "no role"), "AA", corp));

		String u = user(corp, "clerk");
		String r = role(u, corp);
		// With a role but no rule naming it yet, any MAC passes.
		assertEquals("success", service.checkMac(u, "AA", corp));

		// Rule 01 names the role second in a comma list and is current; rule 02 names it alone but
		// ended yesterday.
		rule(null, corp, "01", op, "x," + r, -1, 1, "AA");
		rule(null, corp, "02", op, r, -10, -1, "OLD");
		// Once a rule applies, a null MAC makes checkMac return null.
		assertNull(service.checkMac(u, null, corp));
		assertEquals(WRONG_MACHINE, service.checkMac(u, "ZZ", corp));
		assertEquals(WRONG_TIME, service.checkMac(u, "OLD", corp));
		assertEquals("success", service.checkMac(u, "AA", corp));
	}
}
