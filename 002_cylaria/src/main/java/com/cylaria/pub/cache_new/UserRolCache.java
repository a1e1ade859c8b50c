/*
 * Keeps, for each user and corp, the distinct resource ids granted through that user's roles, in a
 * local LRU map keyed by user id joined to corp id. Each local entry pairs an MD5 fingerprint of
 * the serialized list with the list itself. Redis holds the current fingerprint under the same
 * key, and the local list is reused only while the two match. Otherwise the list is queried again
 * from the database, fingerprinted, written to Redis when the fingerprint changed, and stored
 * locally.
 */
package com.cylaria.pub.cache_new;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.ColumnListProcessor;
import com.cylaria.dao.jdbc.framework.util.LRUCache;
import com.cylaria.framework.comn.IOUtils;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.MD516;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;
import com.cylaria.pub.StringUtil;

import java.util.ArrayList;

import javax.sql.DataSource;

import redis.clients.jedis.Jedis;

/**
 * 用来缓存用户级别角色相关信息
 *
 */
public class UserRolCache {

	private static UserRolCache instance = new UserRolCache();
	/**
	 * Created with a capacity of 1000; each value is a two-element array of {fingerprint string,
	 * resource id list}.
	 */
	private static LRUCache<String, Object[]> map = new LRUCache<String, Object[]>(1000);

	/**
	 * 初始化信息
	 * 
	 * @param cuserid
	 * @param pk_corp
	 */
	public void iniUserCache(String cuserid, final String pk_corp) {
		// Dropping the local entry makes the following get miss and reload from the database.
		map.remove(cuserid + pk_corp);
		get(cuserid, pk_corp);
	}

	public ArrayList<String> get(String cuserid, final String pk_corp) {

		// Plain concatenation, so user "u1" in corp "c2" gives the key "u1c2", used both locally
		// and in Redis.
		final String urkey = cuserid + pk_corp;
		Object[] objvalue = map.get(urkey);

		/**
		 * redis控制
		 */
		String key = (String) RedisClient.getInstance().exec(new IRedisCallback() {
			@Override
			public Object exec(Jedis jedis) {
				byte[] bs = jedis.get(urkey.getBytes());
				return bs == null ? null : new String(bs);
			}
		});

		ArrayList<String> nodelist = null;

		// The fast path needs a non-empty Redis fingerprint equal to the one stored with the local
		// list.
		if (!StringUtil.isEmpty(key) && objvalue != null && objvalue.length > 1 && key.equals(objvalue[0])) {
			// 直接取缓存信息
			nodelist = (ArrayList<String>) objvalue[1];
		} else if (objvalue == null || key == null || objvalue.length < 2 || objvalue[0] == null
				|| objvalue[1] == null || !key.equals(objvalue[0])) {
			synchronized (FunNodeCache.class) {
				if (objvalue == null || key == null || objvalue.length < 2 || objvalue[0] == null
						|| objvalue[1] == null || !key.equals(objvalue[0])) {
					// 重新查询信息
					SQLParameter sp = new SQLParameter();
					sp.addParam(cuserid);
					sp.addParam(pk_corp);
					DataSource ds = DataSourceFactory.getDataSource(null, null);
					SingleObjectBO sob = new SingleObjectBO(ds);
					String sql = "SELECT DISTINCT ROL.RESOURCE_DATA_ID FROM SM_USER_ROLE UROL INNER JOIN SM_POWER_FUNC ROL ON UROL.PK_ROLE = ROL.PK_ROLE WHERE UROL.CUSERID =? AND UROL.PK_CORP=? AND NVL(ROL.DR,0)=0";
					nodelist = (ArrayList<String>) sob.executeQuery(sql, sp, new ColumnListProcessor());
					// 计算hash信息
					try {
						// The fingerprint comes from the serialized list, so any change to the
						// granted ids yields a new value that no longer matches older entries.
						final String key1 = MD516.Md5(IOUtils.getBytes(nodelist));

						/**
						 * 更新redis缓存
						 */
						if ((key == null || !key1.equals(key))) {
							RedisClient.getInstance().exec(new IRedisCallback() {
								@Override
								public Object exec(Jedis jedis) {
									jedis.set(urkey.getBytes(), key1.getBytes());
									return null;
								}
							});
						}

						map.put(urkey, new Object[] { key1, nodelist });

					} catch (Exception e) {
						throw new BusinessException(e);
					}
				}
			}
		}
		return nodelist;
	}

	public ArrayList<String> get(String cuserid, String pk_corp, boolean isforce) {
		return get(cuserid, pk_corp);
	}

	public static UserRolCache getInstance() {
		return instance;
	}

}
