/*
 * Caches, per user and company, the distinct RESOURCE_DATA_ID values granted through the user's
 * roles. Each local soft-map entry holds an MD5 stamp of the list and the list itself, and Redis
 * keeps the current stamp under the same key, so a process serves its copy only while the two
 * stamps agree. On a miss the list is queried, hashed, written to Redis when the stamp changed,
 * and cached locally. iniUserCache drops the local entry first, so its get goes to the database.
 */
package com.cylaria.pub.cache;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.ColumnListProcessor;
import com.cylaria.framework.comn.IOUtils;
import com.cylaria.pub.Field.SoftReferenceMap;
import com.cylaria.pub.MD516;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;
import com.cylaria.pub.StringUtil;

import java.util.ArrayList;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

public class UserRolCache {
	
	private static UserRolCache fc = new UserRolCache();
	private SoftReferenceMap<String,Object[]> map = new SoftReferenceMap();//软内存[key,节点列表]
	private Logger log = Logger.getLogger( this.getClass());

	
	public void iniUserCache(String cuserid,String pk_corp){
		map.remove(cuserid+pk_corp);
		get(cuserid,pk_corp);
	}
	public ArrayList<String> get(final String cuserid, final String pk_corp){
		// The key is a plain concatenation with no separator, so user "u1" with company "c1" gives
		// "u1c1", used both locally and in Redis.
		final String urkey = cuserid+pk_corp;
		final Object[] objvalue = map.get(urkey);//第一个是key，第二个是节点列表
		final String key = (String)RedisClient.getInstance().exec(new IRedisCallback(){

			@Override
			public Object exec(Jedis jedis) {
				byte[] bs = jedis.get(urkey.getBytes());
				if(bs==null){
					return null;
				}
				return new String(bs);
			}
			
		});
		ArrayList<String> nodelist=null;
		if(!StringUtil.isEmpty(key)&&objvalue!=null&&objvalue.length>1&&key.equals(objvalue[0])){
			nodelist = (ArrayList<String>)objvalue[1];
		}else if(objvalue==null||key==null||objvalue.length<2||objvalue[0]==null||objvalue[1]==null||!key.equals(objvalue[0])){
			// Only one thread at a time runs the query and stamp update inside this block.
			synchronized(FunNodeCache.class){
				if(objvalue==null||key==null||objvalue.length<2||objvalue[0]==null||objvalue[1]==null||!key.equals(objvalue[0])){//第二次判断
					SQLParameter sp = new SQLParameter();
					sp.addParam(cuserid);
					sp.addParam(pk_corp);
					DataSource ds = DataSourceFactory.getDataSource(null, null);
					SingleObjectBO sob = new SingleObjectBO(ds);
					String sql = "SELECT DISTINCT ROL.RESOURCE_DATA_ID FROM SM_USER_ROLE UROL INNER JOIN SM_POWER_FUNC ROL ON UROL.PK_ROLE = ROL.PK_ROLE WHERE UROL.CUSERID =? AND UROL.PK_CORP=? AND NVL(ROL.DR,0)=0";  
					nodelist = (ArrayList<String>)sob.executeQuery(sql, sp, new ColumnListProcessor());
					try {
						final String key1 = MD516.Md5(IOUtils.getBytes(nodelist));
						// Redis is written only when the stamp differs, so reloading unchanged
						// data leaves the copies held by other processes valid.
						if(key==null||!key1.equals(key)){//数据改过
							RedisClient.getInstance().exec(new IRedisCallback(){

								@Override
								public Object exec(Jedis jedis) {
									jedis.set(urkey.getBytes(), key1.getBytes());
									return null;
								}
								
							});
						}
						map.put(urkey, new Object[]{key1,nodelist});
					} catch (Exception e) {
						// On failure the queried list is still returned, but it is not cached
						// locally.
						log.error("缓存服务器连接未成功。");
					}
				}
			}
		}
		return nodelist;
	}
	
	public ArrayList<String> get(final String cuserid, final String pk_corp,final boolean isforce){
		return get(cuserid,pk_corp);
	}
	
	public static UserRolCache getInstance(){
		return UserRolCache.fc;
	}
	

}
