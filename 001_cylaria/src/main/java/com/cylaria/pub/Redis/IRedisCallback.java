/*
 * The work RedisClient.exec runs with a pooled Jedis connection; exec returns what the callback
 * returns, or null if the callback or the connection fails.
 */
package com.cylaria.pub.Redis;

import redis.clients.jedis.Jedis;

public interface IRedisCallback {
	Object exec(Jedis jedis);
}
