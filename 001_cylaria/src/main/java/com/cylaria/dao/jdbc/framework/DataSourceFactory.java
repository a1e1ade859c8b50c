package com.cylaria.dao.jdbc.framework;

import com.cylaria.spring.SpringUtils;

import javax.sql.DataSource;

/**
 * The program keeps one database for every user and corp: the Spring bean "dataSource".
 */
public class DataSourceFactory {

	public static DataSource getDataSource(String userid, String corp) {
		return (DataSource) SpringUtils.getBean("dataSource");
	}
}
