/*
 * Caches currency records the same way as the account cache: a per-process array stamped with an
 * MD5 hash whose current value is kept in Redis. get reuses the local array when the stamps match,
 * otherwise it queries the database, publishes the new hash and stores the rows. remove deletes
 * both copies, and the three-argument get finds one currency by primary key.
 */
package com.cylaria.pub.cache;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.framework.comn.IOUtils;
import com.cylaria.model.sys.sys_set.BdCurrencyVO;
import com.cylaria.pub.Field.SoftReferenceMap;
import com.cylaria.pub.MD516;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;
import com.cylaria.pub.StringUtil;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

public class CurrencyCache {
	private static CurrencyCache fc = new CurrencyCache();
	private SoftReferenceMap<String, Object[]> map = new SoftReferenceMap<String, Object[]>();
	private  Logger log = Logger.getLogger(this.getClass());
	private CurrencyCache(){}
	private String getKey(String corp){
		// The Redis key is the same constant for every company, so all companies share one stamp.
		return "000001curr";
	}
	public static CurrencyCache getInstance(){
		return fc;
	}
	
	public BdCurrencyVO[] get(String userid, String corp){
		final String  corpacckey = getKey(corp);
		// The local copy is still held per company id.
		Object[] objvalue = map.get(corp);
		String key = (String) RedisClient.getInstance().exec(new IRedisCallback() {
			public Object exec(Jedis jedis) {
				byte[] bs = jedis.get(corpacckey.getBytes());
				if(bs==null)return null;
				return new String(bs);
			}
		});
		
		
		BdCurrencyVO[] cvo = null;
		// Cache hit: a non-empty Redis stamp equal to the hash held with the local copy.
		if (!StringUtil.isEmpty(key)&& objvalue!=null&&objvalue.length>1&& key.equals(objvalue[0])) {
			cvo = (BdCurrencyVO[]) objvalue[1];
		}else if(!(objvalue==null||key==null||objvalue.length<2||objvalue[0]==null||objvalue[1]==null)
				&&key.equals(objvalue[0])){
			if(cvo.length == 0)
				cvo = get(userid, "000001");
		} else {
			// Class-wide lock, so reloads in this process run one at a time.
			synchronized (CurrencyCache.class) {
				if(objvalue==null||key==null||objvalue.length<2||objvalue[0]==null||objvalue[1]==null
						||!key.equals(objvalue[0])){
					DataSource ds = DataSourceFactory.getDataSource(userid, corp);
					SQLParameter sp = new SQLParameter();
					sp.addParam(corp);
					SingleObjectBO sob = new SingleObjectBO(ds);
					// Only filters by company; there is no deletion filter and no ordering.
					cvo = (BdCurrencyVO[]) sob.queryByCondition(BdCurrencyVO.class, "pk_corp=?", sp);
					// A null query result becomes an empty array, so hashing and the local map
					// always see an array.
					cvo = cvo == null ? new BdCurrencyVO[0] : cvo;
					try {
						final String key1 = MD516.Md5(IOUtils.getBytes(cvo));
						if(key==null||!key1.equals(key)) 
							RedisClient.getInstance().exec(new IRedisCallback() {
								public Object exec(Jedis jedis) {
									jedis.set(corpacckey.getBytes(), key1.getBytes());
									return null;
								}
							});
						map.put(corp, new Object[]{key1,cvo});
					} catch (Exception e) {
						log.error("缓存服务器连接失败");
					}
				}
			}
		}
		return cvo;
	}
	public void remove(String corp){
		map.remove(corp);
		final String corpacckey = getKey(corp);
		RedisClient.getInstance().exec(new IRedisCallback() {
			public Object exec(Jedis jedis) {
				jedis.del(corpacckey.getBytes());
				return null;
			}
		});
	}
	
	/**
	 * Linear search over the cached array; returns null when no primary key matches or the array
	 * is empty.
	 */
	public BdCurrencyVO get(String userid, String corp,String pk){
		BdCurrencyVO[] bvo = get(userid, corp);
		int len = bvo == null ? 0 : bvo.length;
		for(int i = 0 ; i < len ; i++)
			if(bvo[i].getPrimaryKey().equals(pk))
				return bvo[i];
		return null;
	}
}
