/*
 * Creates and updates company rows through SingleObjectBO. Inserts pick a random key that is
 * checked against bd_corp first, and updates write only the columns for which the VO holds values.
 */
package com.cylaria.service.sys.sys_set.impl;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.ColumnListProcessor;
import com.cylaria.dao.jdbc.framework.processor.BeanListProcessor;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.pub.DZFWarpException;
import com.cylaria.service.sys.sys_set.ICorp;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The corps (table bd_corp).
 */
@Service("corpImpl")
public class CorpImpl implements ICorp {

	/**
	 * 36 symbols over 6 positions give 36^6 = 2,176,782,336 possible keys.
	 */
	private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final SecureRandom RANDOM = new SecureRandom();

	private SingleObjectBO singleObjectBO = null;

	public SingleObjectBO getSingleObjectBO() {
		return singleObjectBO;
	}

	@Autowired
	public void setSingleObjectBO(SingleObjectBO singleObjectBO) {
		this.singleObjectBO = singleObjectBO;
	}

	/**
	 * The corp gets a 6-character key that no corp holds yet. The user is not used here.
	 */
	@Override
	public String insertCorp(CorpVO corpvo, String cuserid) throws DZFWarpException {
		String pk = null;
		SQLParameter sp = new SQLParameter();
		List<?> taken = null;
		// Keeps drawing until no row holds the key; each round costs one query.
		do {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				sb.append(DIGITS.charAt(RANDOM.nextInt(DIGITS.length())));
			}
			pk = sb.toString();
			// The same SQLParameter is reused, so it is cleared first; otherwise a second round
			// would bind two values to a single ?.
			sp.clearParams();
			sp.addParam(pk);
			taken = (List<?>) singleObjectBO.executeQuery("select pk_corp from bd_corp where pk_corp = ?", sp,
					new ColumnListProcessor());
		} while (!taken.isEmpty());
		// The chosen key is set on the caller's VO before the insert, so the caller sees it there
		// as well as in the return value.
		corpvo.setPk_corp(pk);
		singleObjectBO.insertVOWithPK(corpvo);
		return pk;
	}

	/**
	 * Writes the corp's columns that are set; a null field leaves its column as it is.
	 */
	@Override
	public void update(CorpVO corpvo) throws DZFWarpException {
		List<String> columns = new ArrayList<String>();
		for (String name : BeanListProcessor.fields(corpvo.getClass()).keySet()) {
			if (corpvo.getFieldValue(name) != null) {
				columns.add(name);
			}
		}
		singleObjectBO.update(corpvo, columns.toArray(new String[0]));
	}
}
