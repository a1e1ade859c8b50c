/*
 * Keeps a per-user login flag in Redis: put stores the bytes of Boolean.TRUE under a key that
 * getKey builds from the user id and the "login" tag, with a 12-hour expiry; get reads the flag
 * back and remove deletes it. Each Redis call runs inside a callback handed to SessionRedisClient.
 * put and get hold the ReentrantLock that ChatLock returns for the key while they touch Redis.
 * Callers use the single instance from getInstance.
 */
package com.cylaria.pub.cache.chat;

import com.cylaria.framework.comn.IOUtils;
import com.cylaria.pub.SessionRedis.IRedisSessionCallback;
import com.cylaria.pub.SessionRedis.SessionRedisClient;
import com.cylaria.pub.StringUtil;

import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

public class ChatLoginCache extends AbstractChatCache{
	
	private static ChatLoginCache sc = new ChatLoginCache();
	
	/**
	 * Tag that getKey combines with each user id to build every key this class reads, writes or
	 * deletes.
	 */
	private String shibiema = "login";// 登录状态

	private Logger log = Logger.getLogger(this.getClass());

	public boolean put(String userid) {
		// A null or empty id returns false and writes nothing.
		if (StringUtil.isEmpty(userid)) {
			return false;
		}
		final String enusrid = getKey(userid, shibiema);
		boolean bReturn = (boolean) SessionRedisClient.getInstance().exec(new IRedisSessionCallback() {

			@Override
			public Object exec(Jedis jedis) {
				if (jedis == null) {
					return false;
				}

				// This is a java.util.concurrent lock, so it orders put and get calls within this
				// JVM only; remove does not take it.
				ReentrantLock lock = ChatLock.getInstance().get(enusrid);
				try {
					lock.lock();
					jedis.set(enusrid.getBytes(), IOUtils.getBytes(Boolean.TRUE));// 存可序列化数据
					// Redis expiry is in seconds: 60 * 60 * 12 = 43200, so the flag lapses 12
					// hours after the latest put.
					jedis.expire(enusrid, 60 * 60 * 12);
					return true;
				} catch (Exception e) {
					log.error("缓存服务器连接未成功。", e);
				} finally {
					if (lock != null) {
						lock.unlock();
					}
				}
				return false;
			}
		});

		return bReturn;
	}

	public Boolean get(String userid) {
		// Null comes back only for a null id or when the callback gets no connection; a missing
		// key yields FALSE from getLoginSusByRedis.
		if (userid == null)
			return null;
		final String enusrid = getKey(userid, shibiema);
		Boolean obj = (Boolean) SessionRedisClient.getInstance().exec(new IRedisSessionCallback() {
			@Override
			public Boolean exec(Jedis jedis) {
				Boolean obj = null;
				if (jedis == null) {
					return null;
				}
				ReentrantLock lock = ChatLock.getInstance().get(enusrid);
				try {
					lock.lock();
					obj = getLoginSusByRedis(jedis, enusrid);
				} finally {
					if (lock != null) {
						lock.unlock();
					}
				}
				return obj;
			}
		});

		return obj;
	}

	/**
	 * An absent key and a read or decode exception both give FALSE, so callers see no difference
	 * between them.
	 */
	private Boolean getLoginSusByRedis(Jedis jedis, String enuserid) {
		Boolean bol = Boolean.FALSE;
		try {
			byte[] bs = jedis.get(enuserid.getBytes());
			if (bs == null) {
				return bol;
			}
			bol = (Boolean) IOUtils.getBytetoObj(bs);
		} catch (Exception e) {
			log.error("缓存服务器连接未成功。取历史信息失败", e);
		}

		return bol;
	}
	
	/**
	 * Deletes the key without taking the ChatLock lock; an exception from del is logged and not
	 * rethrown.
	 */
	public void remove(String userid) {
		final String enuserid = getKey(userid, shibiema);

		SessionRedisClient.getInstance().exec(new IRedisSessionCallback() {

			@Override
			public Object exec(Jedis jedis) {
				try {
					jedis.del(enuserid.getBytes());
				} catch (Exception e) {
					log.error("缓存服务器连接未成功。");
				}
				return null;
			}
		});

	}

	/**
	 * Private, so sc is the only instance.
	 */
	private ChatLoginCache() {

	}

	public static ChatLoginCache getInstance() {
		return sc;
	}
}
