package com.cylaria;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import redis.clients.jedis.Jedis;

/**
 * Tests run in the program's own Spring context, on an in-memory database and Redis database 1,
 * which each test starts empty of cache entries.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class SpringTestBase {

	@Autowired
	protected SingleObjectBO singleObjectBO;

	@Before
	public void flushRedis() {
		RedisClient.getInstance().exec(new IRedisCallback() {
			public Object exec(Jedis jedis) {
				return jedis.flushDB();
			}
		});
	}

	/** Runs a statement with its values. */
	protected int sql(String sql, Object... values) {
		SQLParameter sp = new SQLParameter();
		for (Object v : values) {
			sp.addParam(v);
		}
		return singleObjectBO.executeUpdate(sql, sp);
	}
}
