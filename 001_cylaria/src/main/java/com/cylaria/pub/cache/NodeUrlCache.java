/*
 * Maps function node keys to numeric indexes and indexes back to node urls, holding both
 * directions in soft-reference maps whose entries are checked against stamps kept in Redis. put
 * takes the next value of a shared Redis counter as the index, writes a stamp under the node key
 * and under the index key, then fills both local maps. getIndex and getUrl trust a local entry
 * only while its stamp equals the one currently in Redis. getIndex falls back to the database and
 * put on a miss, while getUrl has no fallback, so a url is found only after a put in the same
 * process. remove drops the local entries and the Redis stamps.
 */
package com.cylaria.pub.cache;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.ArrayListProcessor;
import com.cylaria.framework.comn.IOUtils;
import com.cylaria.pub.Field.SoftReferenceMap;
import com.cylaria.pub.MD516;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;
import com.cylaria.pub.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

public class NodeUrlCache {
	private Logger log = Logger.getLogger(this.getClass());
	private static NodeUrlCache fc = new NodeUrlCache();
	/** Redis counter of the indexes, shared by every thread and process that uses this Redis. */
	private static final String INDEX_KEY = "NodeUrlIndexMFZ";
	private SoftReferenceMap<String,Object[]> urlMap = new SoftReferenceMap();
	private SoftReferenceMap<String,Object[]> indexMap = new SoftReferenceMap();

	/**
	 * Suffixes each Redis key, so node "A" is stored under "AMFZ" and index 7 under "7MFZ".
	 */
	private String getKey(String key){
		return key+"MFZ";
	}
	public String getIndex(final String pk_funnode){
		
		final String funnodeKey = getKey(pk_funnode);
		final Object[] objvalue = indexMap.get(pk_funnode);//第一个是key，第二个是索引
		final String key = (String)RedisClient.getInstance().exec(new IRedisCallback(){

			@Override
			public Object exec(Jedis jedis) {
				byte[] bs = jedis.get(funnodeKey.getBytes());
				if(bs==null){
					return null;
				}
				return new String(bs);
			}
			
		});
		String reIndex=null;
		// A hit needs a non-empty Redis stamp equal to the one cached locally; a stamp rewritten
		// or deleted by another process makes the local entry stale.
		if(!StringUtil.isEmpty(key)&&objvalue!=null&&objvalue.length>1&&key.equals(objvalue[0])){
			reIndex = objvalue[1].toString();
		}else{
			String sql ="select pk_funnode,nodeurl from sm_funnode where nvl(dr,0)=0 and nodeurl is not null and pk_funnode=?";
			SQLParameter sp = new SQLParameter();
			sp.addParam(pk_funnode);
			SingleObjectBO singleObjectBO = new SingleObjectBO(DataSourceFactory.getDataSource(null, null));
			List<Object[]> nodes = (ArrayList<Object[]>)singleObjectBO.executeQuery(sql, sp, new ArrayListProcessor());
			if(nodes!=null&&nodes.size()>0){
				Object[] obj = nodes.get(0);
				// obj[0] equals pk_funnode because of the where clause; each put takes a fresh
				// counter value, so a reload gives the node a new index rather than its old one.
				put(obj[0].toString(),obj[1].toString());
				Object[] stored = indexMap.get(pk_funnode);
				// Read back from the soft map, this is null when put returned early or its try
				// block failed.
				reIndex = stored == null ? null : (String)stored[1];
			}
		}
		return reIndex;
	}
	
	public String getUrl(String index){
		
		final String indexKey = getKey(String.valueOf(index));
		final Object[] objvalue = urlMap.get(String.valueOf(index));//第一个是key，第二个是url
		final String key = (String)RedisClient.getInstance().exec(new IRedisCallback(){

			@Override
			public Object exec(Jedis jedis) {
				byte[] bs = jedis.get(indexKey.getBytes());
				if(bs==null){
					return null;
				}
				return new String(bs);
			}
			
		});
		String url=null;
		// No database fallback here: without a matching local entry the result is null.
		if(!StringUtil.isEmpty(key)&&objvalue!=null&&objvalue.length>1&&key.equals(objvalue[0])){
			url = objvalue[1].toString();
		}
		return url;
	}
	/**
	 * Stores both directions: node to index, and index to url. The index is the next value of the
	 * Redis counter. key1 is the MD5 of the index number and key2 the MD5 of the url. Both are
	 * written to Redis as stamps.
	 */
	public void put(String pk_funnode,String url){
		
		final String funnodeKey = getKey(pk_funnode);
		final Long index = (Long)RedisClient.getInstance().exec(new IRedisCallback(){

			@Override
			public Object exec(Jedis jedis) {
				return jedis.incr(INDEX_KEY.getBytes());
			}
			
		});
		// When Redis gives no index, nothing is cached.
		if(index==null){
			return;
		}
		final String indexKey = getKey(String.valueOf(index));
		try {
			final String key1 = MD516.Md5(IOUtils.getBytes(String.valueOf(index)));
			final String key2 = MD516.Md5(IOUtils.getBytes(url));
			RedisClient.getInstance().exec(new IRedisCallback(){

				@Override
				public Object exec(Jedis jedis) {
					jedis.set(funnodeKey.getBytes(), key1.getBytes());
					jedis.set(indexKey.getBytes(), key2.getBytes());
					return null;
				}
				
			});
			// The local maps are filled only after the Redis write, so if anything in the try
			// throws, neither map holds the entry.
			indexMap.put(pk_funnode, new Object[]{key1,String.valueOf(index)});
			urlMap.put(String.valueOf(index), new Object[]{key2,url});
		} catch (Exception e) {
			log.error("缓存服务器连接未成功。");
		}
	}
	public void remove(String pk_funnode){
		final Object[] indexObj = indexMap.get(pk_funnode);
		if(indexObj!=null){
			urlMap.remove(indexObj[1]);
		}
		indexMap.remove(pk_funnode);
		
		final String funnodekey = getKey(pk_funnode);
		// The index key is known only through the local entry, so when that entry has already been
		// dropped only the node stamp is deleted in Redis.
		final String indexKey=indexObj==null ? null:getKey(String.valueOf(indexObj[1]));
		RedisClient.getInstance().exec(new IRedisCallback(){

			@Override
			public Object exec(Jedis jedis) {
				if(indexKey!=null){
					jedis.del(indexKey.getBytes());
				}
				jedis.del(funnodekey.getBytes());
				return null;
			}
			
		});
	}
	private NodeUrlCache(){}

	public static NodeUrlCache getInstance(){
		return NodeUrlCache.fc;
	}
	
}
