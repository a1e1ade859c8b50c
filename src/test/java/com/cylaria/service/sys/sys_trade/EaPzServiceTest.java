/*
 * Tests the EA model service. check validates a header and its body rows against the corp's saved
 * models, and save, update, query, queryByPId and delete manage headers and rows per corp. The
 * model helper builds an unsaved header with fixed invoice and settlement codes and one body row
 * per subject.
 */
package com.cylaria.service.sys.sys_trade;

import static org.junit.Assert.*;

import com.cylaria.SpringTestBase;
import com.cylaria.model.sys.sys_trade.EAModelBVO;
import com.cylaria.model.sys.sys_trade.EAModelHVO;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class EaPzServiceTest extends SpringTestBase {
	private static final String UNIQUE = "科目方案、公司性质、发票类型、结算方式必须唯一。";

	@Autowired
	@Qualifier("sys_eapzmbserv")
	private IEaPzService service;

	/**
	 * Body row i gets vdirect i % 2, so rows alternate 0 and 1, and every model shares the same
	 * vspstylecode and szstylecode.
	 */
	private EAModelHVO model(String corp, String schema, String nature, String... subjects) {
		EAModelHVO h = new EAModelHVO();
		h.setPk_corp(corp);
		h.setPk_trade_accountschema(schema);
		h.setChargedeptname(nature);
		h.setVspstylecode("inv");
		h.setSzstylecode("cash");
		EAModelBVO[] bs = new EAModelBVO[subjects.length];
		for (int i = 0; i < subjects.length; i++) {
			bs[i] = new EAModelBVO();
			bs[i].setPk_accsubj(subjects[i]);
			bs[i].setVdirect(i % 2);
		}
		h.setChildren(bs);
		return h;
	}

	@Test
	public void checkRefusesEmptyHeadsShortBodiesAndDuplicates() {
		String corp = "T3EA01";
		// A null header and a one-row body are each refused with their own message; a passing
		// check returns an empty string.
		assertEquals("保存数据为空！", service.check(corp, null));
		assertEquals("表体数据至少为两行以上！", service.check(corp, model(corp, "S1", "n1", "a")));
		EAModelHVO saved = service.save(model(corp, "S1", "n1", "a", "b"));
		assertEquals(UNIQUE, service.check(corp, model(corp, "S1", "n1", "a", "b")));
		// A null nature still clashes with the saved S1 and n1 model, while a new nature, a new
		// schema, or the saved model itself passes.
		assertEquals(UNIQUE, service.check(corp, model(corp, "S1", null, "a", "b")));
		assertEquals("", service.check(corp, model(corp, "S1", "n2", "a", "b")));
		assertEquals("", service.check(corp, model(corp, "S2", "n1", "a", "b")));
		assertEquals("", service.check(corp, saved));
	}

	@Test
	public void saveUpdateQueryAndDelete() {
		String corp = "T3EA03";
		EAModelHVO b = service.save(model(corp, "B", "n", "b1", "b2"));
		EAModelHVO a = service.save(model(corp, "A", "n", "a1", "a2"));
		List<EAModelHVO> list = service.query(corp);
		assertEquals(2, list.size());
		// query returns A first although B was saved first.
		assertEquals("A", list.get(0).getPk_trade_accountschema());
		assertEquals(2, service.queryByPId(a.getPk_model_h()).size());

		EAModelBVO[] rows = (EAModelBVO[]) b.getChildren();
		// One body row's subject and the header's settlement code change before update; afterwards
		// both rows remain, matched by key, and only the edited one has the new subject.
		rows[0].setPk_accsubj("b1x");
		b.setSzstylecode("bank");
		service.update(b);
		assertEquals("bank", service.query(corp).get(1).getSzstylecode());
		List<EAModelBVO> body = service.queryByPId(b.getPk_model_h());
		assertEquals(2, body.size());
		for (EAModelBVO row : body) {
			assertEquals(row.getPk_model_b().equals(rows[0].getPk_model_b()) ? "b1x" : "b2", row.getPk_accsubj());
		}

		service.delete(b.getPk_model_h());
		// Once deleted, a header's rows are gone, and queryByPId and query return null rather than
		// an empty list.
		assertNull(service.queryByPId(b.getPk_model_h()));
		assertEquals(1, service.query(corp).size());
		service.delete(a.getPk_model_h());
		assertNull(service.query(corp));
	}
}
