/*
 * Stores one string per caller key in Redis through SessionRedisClient, for 12 hours. Every key is
 * turned into an opaque Redis key by getKey. put and get both hold the per-key ReentrantLock from
 * ICbillCodeLock for that hashed key, so within one process a read does not run alongside a write
 * for the same key. Connection and Redis errors are logged and swallowed: put reports false and
 * get returns null.
 */
package com.cylaria.pub.cache;

import com.cylaria.framework.comn.IOUtils;
import com.cylaria.pub.MD516;
import com.cylaria.pub.SessionRedis.IRedisSessionCallback;
import com.cylaria.pub.SessionRedis.SessionRedisClient;
import com.cylaria.pub.StringUtil;
import com.cylaria.pub.chat.CryptUtil;

import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

public class ICbillCodeCache {
	private static ICbillCodeCache sc = new ICbillCodeCache();	
	private String shibiema = "icbillcode";
	
	private Logger log = Logger.getLogger(this.getClass());
	
	/**
	 * Returns false for an empty key, a missing connection or a failed write. The value is
	 * serialized with IOUtils.getBytes and read back by getDataByRedis.
	 */
	public boolean put(String key, final String  maxicbillcode){
		if (StringUtil.isEmpty(key)) {
			return false;
		}
		final String enusrid = getKey(key,shibiema);
		Boolean bReturn = (Boolean) (SessionRedisClient.getInstance().exec(new IRedisSessionCallback() {
				@Override
				public Object exec(Jedis jedis) {
					if (jedis == null) {
						return false;
					}

					ReentrantLock lock = ICbillCodeLock.getInstance().get(enusrid);
					try {
						lock.lock();
						jedis.set(enusrid.getBytes(), IOUtils.getBytes(maxicbillcode));
						// Expiry is set by a second call after set: 60*60*12 = 43200 seconds, and
						// each put restarts it.
						jedis.expire(enusrid, 60*60*12);
						return true;
					} catch (Exception e) {
						log.error("从缓存服务器获取数据出错！", e);
					} finally {
						if (lock != null) {
							lock.unlock();
						}
					}
					return false;
				}
			}));
			return bReturn;
	}
	
	public String get(String key) {
		if (key == null) {
			return null;
		}
		String str = null;
		final String enusrid = getKey(key,shibiema);
		Object obj = SessionRedisClient.getInstance().exec(new IRedisSessionCallback() {
			@Override
			public Object exec(Jedis jedis) {
				if (jedis == null) {
					return null;
				}
				String str = null;
				ReentrantLock lock = ICbillCodeLock.getInstance().get(enusrid);
				try {
					lock.lock();
					str = getDataByRedis(jedis, enusrid);
				} finally {
					if (lock != null) {
						lock.unlock();
					}
				}

				return str;
			}
		});
		if (obj != null) {
			str = (String) obj;
		}
		return str;
	}

	/**
	 * Returns null when the key is absent; a read or deserialization error is logged and also
	 * yields null.
	 */
	private String getDataByRedis(Jedis jedis, String enuserid) {
		String str = null;
		try {
			byte[] bs = jedis.get(enuserid.getBytes());
			if (bs == null) {
				return null;
			}
			str = (String) IOUtils.getBytetoObj(bs);
		} catch (Exception e) {
			log.error("从缓存服务器获取数据出错！取历史信息失败", e);
		}
		return str;
	}

	
	/**
	 * The Redis key is the MD516.Md5 digest of the AES-encrypted text key + "$@@$" + suffix. For
	 * key "u1" it digests the ciphertext of "u1$@@$icbillcode", so the stored key never shows the
	 * caller's key.
	 */
	private String getKey(String userid,String suffix) {
		String enid = CryptUtil.getInstance().encryptAES(userid + "$@@$" + suffix);

		String md5 = MD516.Md5(enid);
		return md5;
	}
	
	public void remove(String key){
		final String enuserid = getKey(key,shibiema);
		SessionRedisClient.getInstance().exec(new IRedisSessionCallback() {
			@Override
			public Object exec(Jedis jedis) {
				if (jedis == null) {
					return null;
				}
				try{
					jedis.del(enuserid.getBytes());

				}catch(Exception e){
					log.error("从缓存服务器获取数据出错！", e);

				}

				return null;
			}
		});
		

	}

	private ICbillCodeCache() {
		
	}

	public static ICbillCodeCache getInstance() {
		return sc;
	}
}
