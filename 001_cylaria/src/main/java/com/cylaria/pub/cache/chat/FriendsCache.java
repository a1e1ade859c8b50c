/*
 * Caches each user's friend list in Redis as one serialized value, under a key that getKey builds
 * from the user id and the "friend" tag. put replaces the whole stored list and sets a 12-hour
 * expiry, get deserializes it, and remove deletes the key. put and get do their Redis work inside
 * a SessionRedisClient callback while holding the ChatLock lock for that key. The class is used
 * through its single getInstance object.
 */
package com.cylaria.pub.cache.chat;

import com.cylaria.framework.comn.IOUtils;
import com.cylaria.pub.SessionRedis.IRedisSessionCallback;
import com.cylaria.pub.SessionRedis.SessionRedisClient;
import com.cylaria.pub.StringUtil;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

public class FriendsCache extends AbstractChatCache{
	
	private static FriendsCache sc = new FriendsCache();
	
	private String shibiema = "friend";

	private Logger log = Logger.getLogger(this.getClass());

	public boolean put(String userid,List<String> friends) {
		// A null or empty id returns false; otherwise the given list replaces any stored one
		// rather than being merged with it.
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
				
				ReentrantLock lock = ChatLock.getInstance().get(enusrid);
				try {
					lock.lock();
					jedis.set(enusrid.getBytes(), IOUtils.getBytes(friends));// 存可序列化数据
					// 43200 seconds: a list that is not rewritten drops out after 12 hours, and
					// get then returns null.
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

	public List<String> get(String userid) {
		// Unlike ChatLoginCache.get, an absent key gives null here, and a read or decode exception
		// also gives null because getDataByRedis logs it and returns its unset list.
		if (userid == null)
			return null;
		final String enusrid = getKey(userid, shibiema);
		Object obj = SessionRedisClient.getInstance().exec(new IRedisSessionCallback() {
			@Override
			public Object exec(Jedis jedis) {
				List<String> list = null;
				if (jedis == null) {
					return null;
				}
				ReentrantLock lock = ChatLock.getInstance().get(enusrid);
				try {
					lock.lock();
					list = getDataByRedis(jedis, enusrid);
				} finally {
					if (lock != null) {
						lock.unlock();
					}
				}
				return list;
			}
		});
		List<String> list = null;
		if (obj != null) {
			// Unchecked cast of the callback's Object result; element types are not verified.
			list = (List<String>) obj;
		}
		return list;
	}

	private List<String> getDataByRedis(Jedis jedis, String enuserid) {
		List<String> list = null;
		try {
			byte[] bs = jedis.get(enuserid.getBytes());
			if (bs == null) {
				return null;
			}
			list = (List<String>) IOUtils.getBytetoObj(bs);
		} catch (Exception e) {
			log.error("缓存服务器连接未成功。取历史信息失败", e);
		}

		return list;
	}
	
	
	
	/**
	 * Deletes the key without the ChatLock lock; an exception from del is logged and not rethrown.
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

	private FriendsCache() {

	}

	public static FriendsCache getInstance() {
		return sc;
	}
}
