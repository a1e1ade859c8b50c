package com.cylaria.model.sys.sys_power;

/**
 * A factory: a CorpVO kept in its own table (bd_factory) under the same pk_corp as its bd_corp row.
 */
public class FactoryVO extends CorpVO {
	private static final long serialVersionUID = 1L;

	@Override
	public String getTableName() {
		return "bd_factory";
	}
}
