/*
 * Tests the factory service, which keeps each child corp as both a corp row and a factory row.
 * insertCorpVO checks both phone fields, then writes the two rows under one new key. queryCorp
 * filters a father's children by code, name and begin-date range, and updateCorpVO rewrites the
 * corp but only some factory columns. queryCorpByDZFUser returns a corp with its direct children,
 * and insertCreatCorp adds the function rows a corp lacks. Phones travel in CodeUtils1-encoded
 * form, and each test uses its own T3FA father keys.
 */
package com.cylaria.service.sys.sys_set;

import static org.junit.Assert.*;

import com.cylaria.SpringTestBase;
import com.cylaria.model.pub.QueryParamVO;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.CreatecorpVO;
import com.cylaria.model.sys.sys_power.FactoryVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.jm.CodeUtils1;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.service.sys.sys_set.impl.BDFactoryServiceImpl;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class BDFactoryServiceTest extends SpringTestBase {
	/**
	 * A valid mobile number in the encoded form the service checks; factory() puts it in both
	 * phone fields.
	 */
	private static final String MOBILE = CodeUtils1.enCode("13800000001");

	@Autowired
	@Qualifier("sys_factory")
	private IBDFactoryService service;

	/**
	 * Builds an unsaved factory under father with companyproperty 1 and a begin date parsed from a
	 * yyyy-MM-dd string.
	 */
	private FactoryVO factory(String father, String code, String name, String begin) {
		FactoryVO vo = new FactoryVO();
		vo.setFathercorp(father);
		vo.setCompanyproperty("1");
		vo.setInnercode(code);
		vo.setUnitname(name);
		vo.setBegindate(new DZFDate(begin));
		vo.setPhone1(MOBILE);
		vo.setPhone2(MOBILE);
		return vo;
	}

	/**
	 * A null begin or end leaves that bound unset; begin goes into begindate1 and end into
	 * enddate.
	 */
	private QueryParamVO param(String corp, String code, String name, String begin, String end) {
		QueryParamVO q = new QueryParamVO();
		q.setPk_corp(corp);
		q.setCorpcode(code);
		q.setCorpname(name);
		q.setBegindate1(begin == null ? null : new DZFDate(begin));
		q.setEnddate(end == null ? null : new DZFDate(end));
		return q;
	}

	/**
	 * Collects innercodes or pk_corps into a sorted set, so toString gives a stable order such as
	 * [0102, 1015].
	 */
	private Set<String> keys(List<? extends CorpVO> list, boolean code) {
		Set<String> s = new TreeSet<String>();
		for (CorpVO vo : list) {
			s.add(code ? vo.getInnercode() : vo.getPk_corp());
		}
		return s;
	}

	private String codes(QueryParamVO q) {
		return keys(Arrays.asList(service.queryCorp(q)), true).toString();
	}

	@Test
	public void insertCorpVOMakesTheCorpAndTheFactoryUnderOneKey() {
		FactoryVO saved = service.insertCorpVO(factory("T3FA01", "0102", "first", "2024-01-05"));
		String pk = saved.getPk_corp();
		assertEquals(6, pk.length());
		CorpVO corp = (CorpVO) singleObjectBO.queryVOByID(pk, CorpVO.class);
		assertEquals("first", corp.getUnitname());
		assertEquals("T3FA01", corp.getFathercorp());
		assertEquals("first", service.queryCorpPk(param(pk, null, null, null, null)).getUnitname());
	}

	@Test
	public void insertCorpVORefusesMissingOrBadPhones() {
		// Each case is phone1, phone2 and the expected message: empty or blank fields, an encoded
		// five-digit number, a value not produced by enCode, and an eleven-digit number starting
		// with 2.
		String[][] cases = { { "", MOBILE, "联系电话不能为空,保存失败!" }, { MOBILE, " ", "验证码电话不能为空,保存失败!" },
				{ CodeUtils1.enCode("12345"), MOBILE, "联系人电话手机号格式非法,保存失败!" },
				{ "%%", MOBILE, "联系人电话手机号格式非法,保存失败!" },
				{ MOBILE, CodeUtils1.enCode("23800000001"), "验证码电话手机号格式非法,保存失败!" } };
		for (String[] c : cases) {
			try {
				// A fresh VO per case keeps one case's phones from carrying into the next.
				FactoryVO vo = factory("T3FA02", "01", "bad", "2024-01-05");
				vo.setPhone1(c[0]);
				vo.setPhone2(c[1]);
				service.insertCorpVO(vo);
				fail(c[2]);
			} catch (BusinessException e) {
				assertEquals(c[2], e.getMessage());
			}
		}
	}

	@Test
	public void queryCorpFiltersTheChildren() {
		String father = "T3FA03";
		service.insertCorpVO(factory(father, "0102", "a", "2024-01-05"));
		service.insertCorpVO(factory(father, "1015", "b", "2024-02-10"));
		service.insertCorpVO(factory(father, "2000", "c", "2024-03-15"));
		service.insertCorpVO(factory("T3FA04", "0103", "d", "2024-01-05"));
		// The fourth corp has another father, so three children come back.
		assertEquals(3, service.queryCorp(param(father, null, null, null, null)).length);
		// Code 01 matches both 0102 and 1015, so the code filter matches anywhere in the
		// innercode, not just at its start.
		assertEquals("[0102, 1015]", codes(param(father, "01", null, null, null)));
		assertEquals("[2000]", codes(param(father, null, "c", null, null)));
		// Both date bounds are inclusive: a one-day range on 2024-02-10 finds 1015, and 01-05 to
		// 02-10 finds the corps on both ends.
		assertEquals("[1015]", codes(param(father, null, null, "2024-02-10", "2024-02-10")));
		assertEquals("[0102, 1015]", codes(param(father, null, null, "2024-01-05", "2024-02-10")));
	}

	@Test
	public void updateCorpVOWritesTheCorpAndTheListedFactoryColumns() {
		FactoryVO vo = service.insertCorpVO(factory("T3FA05", "0102", "old", "2024-01-05"));
		// The edit carries only key, name, phones and a new begin date; innercode and fathercorp
		// stay null.
		FactoryVO edit = new FactoryVO();
		edit.setPk_corp(vo.getPk_corp());
		edit.setUnitname("new");
		edit.setPhone1(MOBILE);
		edit.setPhone2(MOBILE);
		edit.setBegindate(new DZFDate("2030-01-01"));
		service.updateCorpVO(edit);
		CorpVO corp = (CorpVO) singleObjectBO.queryVOByID(vo.getPk_corp(), CorpVO.class);
		assertEquals("new", corp.getUnitname());
		// The corp takes the new date and keeps its father though the edit had none; the factory
		// row takes the new name, loses innercode and keeps its old date.
		assertEquals("2030-01-01", corp.getBegindate().toString());
		assertEquals("T3FA05", corp.getFathercorp());
		FactoryVO f = (FactoryVO) singleObjectBO.queryVOByID(vo.getPk_corp(), FactoryVO.class);
		assertEquals("new", f.getUnitname());
		assertNull(f.getInnercode());
		assertEquals("2024-01-05", f.getBegindate().toString());
	}

	@Test
	public void queryCorpByDZFUserGivesTheCorpAndItsChildren() {
		// Querying the top corp gives it and child but not grandchild, and querying child gives
		// child and grandchild, so each call returns the corp and its direct children.
		sql("insert into bd_corp (pk_corp, unitname, dr) values (?,?,0)", "T3FA06", "top");
		String child = service.insertCorpVO(factory("T3FA06", "01", "child", "2024-01-05")).getPk_corp();
		String grandchild = service.insertCorpVO(factory(child, "02", "grandchild", "2024-01-05")).getPk_corp();
		assertEquals(new TreeSet<String>(Arrays.asList(child, "T3FA06")), keys(service.queryCorpByDZFUser("T3FA06"), false));
		assertEquals(new TreeSet<String>(Arrays.asList(child, grandchild)), keys(service.queryCorpByDZFUser(child), false));
	}

	@Test
	public void insertCreatCorpAddsTheMissingFunctions() {
		String corp = "T3FA07";
		// The one HC row for 2020 is preset; the query below leaves HC out and reads only the rows
		// insertCreatCorp made.
		sql("insert into bd_createcorp (pk_createcorp, pk_corp, funccode, accountyear, dr) values (?,?,?,?,0)",
				"T3FA07000000000000000001", corp, "HC", "2020");
		CorpVO c = new CorpVO();
		c.setPk_corp(corp);
		((BDFactoryServiceImpl) service).insertCreatCorp(c);
		((BDFactoryServiceImpl) service).insertCreatCorp(c);
		SQLParameter sp = new SQLParameter();
		sp.addParam(corp);
		CreatecorpVO[] rows = (CreatecorpVO[]) singleObjectBO.queryByCondition(CreatecorpVO.class,
				"pk_corp = ? and funccode != 'HC' order by funccode", sp);
		DZFDate now = new DZFDate();
		StringBuilder got = new StringBuilder();
		for (CreatecorpVO r : rows) {
			got.append(r.getFunccode()).append(r.getAccountyear()).append(r.getAccountmonth()).append(' ');
		}
		// Expected is one row each for 10, H2, HA and HB, each with the current year and
		// getStrMonth as its account period.
		String ym = now.getYear() + now.getStrMonth();
		assertEquals("10" + ym + " H2" + ym + " HA" + ym + " HB" + ym + " ", got.toString());
	}
}
