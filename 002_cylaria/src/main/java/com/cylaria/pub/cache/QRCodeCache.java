/*
 * Keeps login QR records in Redis through RedisClient, stored under the caller's key as given and
 * encoded with QRCodeSerializable. add writes with a caller-set expiry under the per-key lock from
 * QRCodeLock. get reads first without a lock and takes the lock only on a miss, and remove deletes
 * without locking. Redis errors are logged and swallowed, so callers see them as a missing record.
 */
package com.cylaria.pub.cache;

import com.cylaria.framework.comn.IOUtils;
import com.cylaria.model.pub.app.LoginQRVO;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;

import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

/**
 * 二维码缓存
 * */
public class QRCodeCache {
	private static QRCodeCache qrc = new QRCodeCache();

	private Logger log = Logger.getLogger(this.getClass());

	private QRCodeCache() {

	}

	public static QRCodeCache getInstance() {
		return qrc;
	}

	/**
	 * Returns null for an absent key or a value that fails to decode.
	 */
	private LoginQRVO getQRCodeVOByRedis(Jedis jedis, String strUUID) {
		LoginQRVO obj = null;
		try {
			byte[] bs = jedis.get(strUUID.getBytes());
			if (bs == null) {
				return null;
			}
			obj = IOUtils.getObject(bs, new QRCodeSerializable());
		} catch (Exception e) {
			log.error("从缓存服务器获取数据出错！", e);
		}
		return obj;
	}

	/**
	 * 添加二维码缓存，iExpiredSecond 为过期秒数
	 * */
	public void add(final String key, final LoginQRVO m, final int iExpiredSecond) {
		RedisClient.getInstance().exec(new IRedisCallback() {
			@Override
			public Object exec(Jedis jedis) {
				if (jedis == null) {
					return null;
				}

				ReentrantLock lock = QRCodeLock.getInstance().get(key);
				try {
					lock.lock();
					// setex writes the value and its expiry together, so a record never exists
					// without its timeout.
					jedis.setex(key.getBytes(), iExpiredSecond,
							IOUtils.getBytes(m, new QRCodeSerializable()));
				} catch (Exception e) {
					log.error("从缓存服务器获取数据出错！", e);
				} finally {
					if (lock != null) {
						lock.unlock();
					}
				}
				return null;
			}
		});

	}

	public LoginQRVO get(final String strUUID) {
		LoginQRVO qrvo = (LoginQRVO) (RedisClient.getInstance().exec(new IRedisCallback() {

			@Override
			public Object exec(Jedis jedis) {
				if (jedis == null) {
					return null;
				}
				LoginQRVO lvo = getQRCodeVOByRedis(jedis, strUUID);
				// On a miss the read is repeated under the key's lock, so a read that overlaps an
				// add in this process waits for that write and then sees it.
				if (lvo == null) {

					ReentrantLock lock = QRCodeLock.getInstance().get(strUUID);
					if (lock != null) {
						lock.lock();
					}
					try {
						lvo = getQRCodeVOByRedis(jedis, strUUID);
					} finally {
						if (lock != null) {
							lock.unlock();
						}
					}
				}

				return lvo;
			}

		}));

		return qrvo;
	}

	public void remove(final String strUUID) {
		RedisClient.getInstance().exec(new IRedisCallback() {
			@Override
			public Object exec(Jedis jedis) {
				if (jedis == null) {
					return null;
				}
				
				try{
					jedis.del(strUUID.getBytes());
				}catch(Exception e){
					log.error("从缓存服务器获取数据出错！", e);
				}
				return null;
			}
		});

	}

	
}
