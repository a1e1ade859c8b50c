/*
 * Looks up a function node by its primary key, using Redis as the only cache. The Redis key is the
 * node key itself, and the value is the record serialized with SysFunNodeSerializable. On a miss
 * or an unreadable entry the record is loaded from the database and written back to Redis. remove
 * deletes the Redis entry, so the next get reloads it.
 */
package com.cylaria.pub.cache;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.framework.comn.IOUtils;
import com.cylaria.model.sys.sys_power.SysFunNodeVO;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

public class FunNodeCache {
	private static FunNodeCache fc = new FunNodeCache();
	private  Logger log = Logger.getLogger(this.getClass());
	private FunNodeCache(){}
	
	public static FunNodeCache getInstance(){
		return fc;
	}
	
	public SysFunNodeVO get(String userid, final String pk_funnode){
		 
		// A deserialization error is logged and yields null, which is then treated as a miss.
		SysFunNodeVO cvo = (SysFunNodeVO) RedisClient.getInstance().exec(new IRedisCallback() {
			public Object exec(Jedis jedis) {
				Object obj=null;
				byte[] bs = jedis.get(pk_funnode.getBytes());
				try {
					obj = IOUtils.getObject(bs, new SysFunNodeSerializable());
				} catch (Exception e) {
					log.error("缓存服务器连接未成功。");
				}
				return obj;
			}
		});
		
		if (cvo == null) {
			synchronized (FunNodeCache.class) {
				if (cvo == null) {
					// Always reads from the data source for company "000001", whatever company the
					// caller works in.
					DataSource ds = DataSourceFactory.getDataSource(userid,"000001");
					SingleObjectBO sob = new SingleObjectBO(ds);
					cvo = (SysFunNodeVO) sob.queryVOByID(pk_funnode, SysFunNodeVO.class);
					final SysFunNodeVO cvo1 = cvo;
					// Stored with a plain set and no expiry, so the entry stays until remove is
					// called.
					RedisClient.getInstance().exec(new IRedisCallback() {
						public Object exec(Jedis jedis) {
							try {
								jedis.set(pk_funnode.getBytes(),
										IOUtils.getBytes(cvo1,new SysFunNodeSerializable()));
							} catch (Exception e) {
								log.error("缓存服务器连接未成功。");
							}
							return null;
						}
					});
				}
			}
		}
		return cvo;
	}
	
	public void remove(final String pk_funnode){
		RedisClient.getInstance().exec(new IRedisCallback() {
			public Object exec(Jedis jedis) {
				try {
					jedis.del(pk_funnode.getBytes());
				} catch (Exception e) {
					log.error("缓存服务器连接未成功。");
				}
				return null;
			}
		});
	}
}
