/*
 * Writes a snapshot of a session's login attributes to Redis under its session id, through one
 * eagerly made instance, with a lifetime that follows the session's idle timeout.
 */
package com.cylaria.pub.cache;

import com.cylaria.framework.comn.IOUtils;
import com.cylaria.model.pub.DZFSessionVO;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;
import com.cylaria.pub.session.DzfSessionTool;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

/**
 * Logged-in sessions in Redis: the session's DZFSessionVO (Java serialization) under the session
 * id, for as long as the session may stay idle.
 */
public class SessionCache {
	private static SessionCache sc = new SessionCache();

	private Logger log = Logger.getLogger(this.getClass());

	private SessionCache() {
	}

	public static SessionCache getInstance() {
		return sc;
	}

	public void addSession(HttpSession session) {
		final String key = session.getId();
		final int seconds = session.getMaxInactiveInterval();
		// The snapshot is taken here, so attributes set after this call reach Redis only if
		// addSession runs again.
		final DZFSessionVO vo = DzfSessionTool.createSession(session);
		RedisClient.getInstance().exec(new IRedisCallback() {
			@Override
			public Object exec(Jedis jedis) {
				try {
					// For example, 1800 gives a key that expires after 1800 seconds. Zero or a
					// negative value, which the servlet API uses for a session that never times
					// out, stores the key with no expiry.
					if (seconds > 0) {
						jedis.setex(key.getBytes(), seconds, IOUtils.getBytes(vo));
					} else {
						jedis.set(key.getBytes(), IOUtils.getBytes(vo));
					}
				} catch (Exception e) {
					// The error is logged and swallowed, so the caller goes on as if the write had
					// succeeded.
					log.error("缓存服务器写入会话出错！", e);
				}
				return null;
			}
		});
	}
}
