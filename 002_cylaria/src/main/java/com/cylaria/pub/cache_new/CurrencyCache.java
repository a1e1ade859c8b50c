/*
 * Keeps each company's currencies in a per-process soft-reference map, paired with the MD5 of
 * their serialized form, and keeps that MD5 in Redis under the company code plus "C". get returns
 * the local array when the Redis hash is non-empty and equal to the local one. Otherwise it
 * reloads from the company's data source under a class lock and republishes the hash if it
 * changed. remove deletes both copies, and the pk overload searches the array for one currency.
 */
package com.cylaria.pub.cache_new;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.framework.comn.IOUtils;
import com.cylaria.model.sys.sys_set.BdCurrencyVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.Field.SoftReferenceMap;
import com.cylaria.pub.MD516;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;
import com.cylaria.pub.StringUtil;

import javax.sql.DataSource;

import redis.clients.jedis.Jedis;

/**
 * @fun 币种缓存
 * 技术：本地缓存+Redis缓存
 */
public class CurrencyCache {
	private static CurrencyCache fc = new CurrencyCache();
	private SoftReferenceMap<String, Object[]> map = new SoftReferenceMap<String, Object[]>();

	private String getKey(String corp) {
		return corp + "C";
	}

	public BdCurrencyVO[] get(final String userid, final String corp) {
		final String corpacckey = getKey(corp);
		Object[] objvalue = map.get(corp);
		String key = (String) RedisClient.getInstance().exec(new IRedisCallback() {
			@Override
			public Object exec(Jedis jedis) {
				byte[] bs = jedis.get(corpacckey.getBytes());
				if (bs == null) {
					return null;
				}
				return new String(bs);
			}
		});
		BdCurrencyVO cvo[] = null;

		if (!StringUtil.isEmpty(key) && objvalue != null && objvalue.length > 1 && key.equals(objvalue[0])) {
			return (BdCurrencyVO[]) objvalue[1];
		} else if (objvalue != null && key != null && objvalue.length >= 2 && objvalue[0] != null
				&& objvalue[1] != null && key.equals(objvalue[0])) {
			cvo = (BdCurrencyVO[]) objvalue[1];
			if (cvo.length == 0) {
				cvo = get(userid, "000001");// 币种公用
			}
		} else {
			synchronized (CurrencyCache.class) {
				if (objvalue == null || key == null || objvalue.length < 2 || objvalue[0] == null
						|| objvalue[1] == null || !key.equals(objvalue[0])) {
					DataSource ds = DataSourceFactory.getDataSource(userid, corp);
					SQLParameter sp = new SQLParameter();
					sp.addParam(corp);
					SingleObjectBO sob = new SingleObjectBO(ds);
					cvo = (BdCurrencyVO[]) sob.queryByCondition(BdCurrencyVO.class, "pk_corp=?", sp);
					final String key1;

					// A null result is cached as an empty array so it can be hashed.
					cvo = (cvo == null ? new BdCurrencyVO[0] : cvo);
					try {
						key1 = MD516.Md5(IOUtils.getBytes(cvo));
						// Redis is written only when the stamp changed, so an unchanged reload
						// leaves the shared value alone.
						if (key == null || !key1.equals(key)) {
							RedisClient.getInstance().exec(new IRedisCallback() {
								@Override
								public Object exec(Jedis jedis) {
									jedis.set(corpacckey.getBytes(), key1.getBytes());
									return null;
								}
							});
						}
						map.put(corp, new Object[] { key1, cvo });
					} catch (Exception e) {
						throw new BusinessException(e);
					}
				}
			}
		}
		return cvo;
	}

	public void remove(String corp) {
		map.remove(corp);
		final String corpacckey = getKey(corp);
		RedisClient.getInstance().exec(new IRedisCallback() {
			@Override
			public Object exec(Jedis jedis) {
				jedis.del(corpacckey.getBytes());
				return null;
			}
		});
	}

	/**
	 * Returns null when no currency of the company has the given primary key.
	 */
	public BdCurrencyVO get(String userid, String corp, String pk) {
		BdCurrencyVO[] bvo = get(userid, corp);
		BdCurrencyVO result = null;
		int len = bvo == null ? 0 : bvo.length;
		for (int i = 0; i < len; i++) {
			if (bvo[i].getPrimaryKey().equals(pk)) {
				result = bvo[i];
				break;
			}
		}
		return result;
	}

	private CurrencyCache() {
	}

	public static CurrencyCache getInstance() {
		return fc;
	}
}
