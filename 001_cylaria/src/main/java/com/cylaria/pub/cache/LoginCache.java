/*
 * Tracks login attempts per user id: a date and a failure count kept under the key "usrloginvo"
 * plus the id. When session Redis is disabled the records live in a static in-memory map. When it
 * is enabled they live in Redis with a 15-minute expiry. The store is chosen again on every call,
 * so a record is only seen in the store that was active when it was written. loginFail increments,
 * getUserVo reads or creates, and the Clear methods remove records.
 */
package com.cylaria.pub.cache;

import com.cylaria.framework.comn.IOUtils;
import com.cylaria.model.sys.sys_power.UserLoginVo;
import com.cylaria.pub.SessionRedis.IRedisSessionCallback;
import com.cylaria.pub.SessionRedis.SessionRedisClient;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

public class LoginCache {

	public LoginCache() {
	}

	/**
	 * In-memory store used only while session Redis is disabled; shared by all instances because
	 * it is static.
	 */
	private static ConcurrentHashMap<String, UserLoginVo> muser = new ConcurrentHashMap<String, UserLoginVo>();

	/**
	 * Removes the record from whichever store is active.
	 */
	public static void ClearUserVo(String id) {
		final String realKey = new StringBuilder("usrloginvo").append(id).toString();

		if (!SessionRedisClient.getInstance().getEnabled()) {
			muser.remove(realKey);
		} else {
			SessionRedisClient.getInstance().exec(new IRedisSessionCallback() {
				public Object exec(Jedis jedis) {
					try {
						jedis.del(realKey.getBytes());
					} catch (Exception e) {
						Logger.getLogger(this.getClass()).error("缓存服务器连接未成功。", e);
					}
					return null;
				}
			});
		}
	}

	/**
	 * Increments the failure count and sets login_date to now, then stores the record. With Redis,
	 * each store restarts the 15-minute expiry. Synchronized, so concurrent failures each count.
	 */
	public static synchronized UserLoginVo loginFail(String id) {
		UserLoginVo userloginvo = null;
		final String realKey = new StringBuilder("usrloginvo").append(id).toString();

		if (!SessionRedisClient.getInstance().getEnabled()) {
			userloginvo = muser.get(realKey);
		} else {
			userloginvo = getLoginVo(realKey);
		}
		if (userloginvo == null) {
			userloginvo = new UserLoginVo();
		}
		Date now = new Date();
		userloginvo.setLogin_date(now);
		userloginvo.setNumber(userloginvo.getNumber() + 1);
		if (!SessionRedisClient.getInstance().getEnabled()) {
			muser.put(realKey, userloginvo);
		} else {
			putLoginVO(realKey, userloginvo);
		}
		return userloginvo;
	}

	private static void putLoginVO(final String realKey, final UserLoginVo userloginvo) {
		SessionRedisClient.getInstance().exec(new IRedisSessionCallback() {

			@Override
			public Object exec(Jedis jedis) {
				// A per-key lock from SessionLock serializes Redis writes for the same user.
				ReentrantLock lock = SessionLock.getInstance().get(realKey);
				try {
					lock.lock();
					// Stores for 15 * 60 = 900 seconds, so a record not rewritten within 15
					// minutes disappears.
					jedis.setex(realKey.getBytes(), 15 * 60, IOUtils.getBytes(userloginvo,
							new LoginCacheSerializable()));
				} catch (Exception e) {
					Logger.getLogger(this.getClass()).error("缓存服务器连接未成功。", e);
				} finally {
					if (lock != null) {
						lock.unlock();
					}
				}
				return null;
			}
		});
	}

	/**
	 * Returns null when no Jedis is supplied, the key is absent, or deserialization fails (the
	 * last is logged).
	 */
	private static UserLoginVo getLoginVo(final String realKey) {
		UserLoginVo uservo = (UserLoginVo) SessionRedisClient.getInstance().exec(new IRedisSessionCallback() {
			@Override
			public Object exec(Jedis jedis) {
				if (jedis == null)
					return null;

				byte[] bs = jedis.get(realKey.getBytes());
				if (bs == null)
					return null;

				Object obj = null;
				try {
					obj = IOUtils.getObject(bs, new LoginCacheSerializable());

				} catch (Exception e) {
					Logger.getLogger(this.getClass()).error("缓存服务器连接未成功。");
				}
				return obj;
			}
		});
		return uservo;
	}

	/**
	 * A missing record is created with the current date and stored, so later calls find it.
	 */
	public static UserLoginVo getUserVo(String id) {
		UserLoginVo userloginvo = null;
		final String realKey = new StringBuilder("usrloginvo").append(id).toString();
		if (!SessionRedisClient.getInstance().getEnabled()) {
			userloginvo = muser.get(realKey);
		} else {
			userloginvo = getLoginVo(realKey);
		}
		if (userloginvo == null) {
			userloginvo = new UserLoginVo();
			Date now = new Date();
			userloginvo.setLogin_date(now);
			if (!SessionRedisClient.getInstance().getEnabled()) {
				muser.put(realKey, userloginvo);
			} else {
				putLoginVO(realKey, userloginvo);
			}
		}
		return userloginvo;
	}

	/**
	 * Acts only in in-memory mode; Redis entries expire by themselves. Minutes come from integer
	 * division, so 899000 ms gives 14 and the record is kept, while 900000 ms gives 15 and it is
	 * removed.
	 */
	public static void ClearUserVoByTime(String id) {
		long time = 0;
		UserLoginVo uservo = null;
		final String realKey = new StringBuilder("usrloginvo").append(id).toString();
		if (!SessionRedisClient.getInstance().getEnabled()) {
			uservo = muser.get(realKey);
			if (uservo != null && uservo.getLogin_date() != null) {
				time = (new Date().getTime() - uservo.getLogin_date().getTime()) / (1000 * 60);
				if (time >= 15) {
					muser.remove(realKey);
				}
			}
		}
	}

}
