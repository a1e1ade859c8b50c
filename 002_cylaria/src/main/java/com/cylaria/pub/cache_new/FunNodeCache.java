/*
 * Reads a function node from Redis, where the serialized SysFunNodeVO is stored under the bare
 * pk_funnode as key, with no local copy. On a miss it loads the node by id, writes it back to
 * Redis with the same serializer, and returns it. remove deletes that Redis key, so the next get
 * reloads from the database.
 */
package com.cylaria.pub.cache_new;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.framework.comn.IOUtils;
import com.cylaria.model.sys.sys_power.SysFunNodeVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;
import com.cylaria.pub.cache.SysFunNodeSerializable;

import javax.sql.DataSource;

import redis.clients.jedis.Jedis;

public class FunNodeCache {
	private static FunNodeCache fc = new FunNodeCache();

	public SysFunNodeVO get(String userid,final String pk_funnode) {
		SysFunNodeVO cvo = (SysFunNodeVO)RedisClient.getInstance().exec(new IRedisCallback() {
			@Override
			public Object exec(Jedis jedis) {
				byte[] bs = jedis.get(pk_funnode.getBytes());
				Object obj = null;
                try {
                    // Deserialization errors are rethrown as BusinessException instead of being
                    // treated as a miss.
                    obj = IOUtils.getObject(bs,new SysFunNodeSerializable());
                } catch (Exception e) {
                    throw new BusinessException(e);
                }
                return obj;
			}
		});
		if(cvo == null){
			// The lock is class-wide, so concurrent misses for different nodes load one at a time.
			synchronized (FunNodeCache.class) {
				if(cvo == null){
					// Nodes are always read through company "000001"'s data source, whatever
					// company the caller belongs to.
					DataSource ds = DataSourceFactory.getDataSource(userid, "000001");
					SingleObjectBO sob = new SingleObjectBO(ds);
					cvo =  (SysFunNodeVO)sob.queryVOByID(pk_funnode, SysFunNodeVO.class);
					final SysFunNodeVO serializable = cvo;
					RedisClient.getInstance().exec(new IRedisCallback() {
						@Override
						public Object exec(Jedis jedis) {

							try {
								jedis.set(pk_funnode.getBytes(), IOUtils.getBytes(serializable,new SysFunNodeSerializable()));
							} catch (Exception e) {
								throw new BusinessException(e);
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
			@Override
			public Object exec(Jedis jedis) {
				try{
					jedis.del(pk_funnode.getBytes());
				} catch (Exception e) {
					throw new BusinessException(e);
				}
				return null;
			}
		});
	}
	
	private  FunNodeCache(){}
	
	public static FunNodeCache getInstance(){
		return fc;
	}
}
