/*
 * Keeps each user's chat history in Redis as one serialized list of message strings, which lasts 7
 * days after the latest write. put appends by reading the current list through get, adding the
 * message in memory and writing the whole list back. get and getDataByRedis deserialize the list,
 * and remove deletes the key. Redis calls run in SessionRedisClient callbacks, and the ChatLock
 * lock for the key is taken separately for put's read and for its write.
 */
package com.cylaria.pub.cache.chat;

import com.cylaria.framework.comn.IOUtils;
import com.cylaria.pub.SessionRedis.IRedisSessionCallback;
import com.cylaria.pub.SessionRedis.SessionRedisClient;
import com.cylaria.pub.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

public class HistorymsCache extends AbstractChatCache {

	private static HistorymsCache sc = new HistorymsCache();

	/**
	 * Tag that getKey pairs with the user id to form this cache's key.
	 */
	private String shibiema = "history";// 历史消息

	private Logger log = Logger.getLogger(this.getClass());
	
	public synchronized boolean put(String userid, String historymsg) {
		// A null or empty id or message returns false and writes nothing.
		if (StringUtil.isEmpty(userid) || StringUtil.isEmpty(historymsg)) {
			return false;
		}
		// The list is read, then rewritten whole with the new message; put is synchronized, so two
		// puts on this node don't lose each other's message. It grows by one per call with no cap.
		List<String> list = getHistory(userid);
		// Example: a stored [a, b] with historymsg c becomes [a, b, c], which then replaces the
		// stored value; with no key the result is just [c].
		list.add(historymsg);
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
					jedis.set(enusrid.getBytes(), IOUtils.getBytes(list));// 存可序列化数据
					// 60 * 60 * 24 * 7 = 604800 seconds, and each put resets it, so history
					// expires 7 days after the latest message.
					jedis.expire(enusrid, 60 * 60 * 24 * 7);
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

	/**
	 * Replaces a null from get with a new empty ArrayList, so put always has a list to append to.
	 */
	private List<String> getHistory(String userid) {
		List<String> list = get(userid);
		if (list == null) {
			list = new ArrayList<>();
		}
		return list;
	}

	public List<String> get(String userid) {
		// Returns null for a null id, a missing key, no connection or a failed decode; getHistory
		// maps each of these to an empty list.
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
	 * Deletes the whole history without the ChatLock lock; an exception from del is logged and not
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

	private HistorymsCache() {

	}

	public static HistorymsCache getInstance() {
		return sc;
	}
}
