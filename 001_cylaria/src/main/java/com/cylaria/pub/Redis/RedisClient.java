package com.cylaria.pub.Redis;

import java.util.ResourceBundle;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Protocol;

/**
 * The program's Redis connection pool, set by redis.host, redis.port and redis.database in
 * config.properties.
 */
public class RedisClient {
	private static final RedisClient client = new RedisClient();
	private Logger log = Logger.getLogger(this.getClass());
	private final JedisPool pool;

	private RedisClient() {
		ResourceBundle bundle = ResourceBundle.getBundle("config");
		pool = new JedisPool(new JedisPoolConfig(), bundle.getString("redis.host"),
				Integer.parseInt(bundle.getString("redis.port")), Protocol.DEFAULT_TIMEOUT, null,
				Integer.parseInt(bundle.getString("redis.database")));
	}

	public static RedisClient getInstance() {
		return client;
	}

	/**
	 * Runs the callback with a pooled connection and gives its result; a failure in it, or no
	 * server, is logged and gives null.
	 */
	public Object exec(IRedisCallback callback) {
		try (Jedis jedis = pool.getResource()) {
			return callback.exec(jedis);
		} catch (Exception e) {
			log.error("缓存服务器连接未成功。", e);
			return null;
		}
	}
}
