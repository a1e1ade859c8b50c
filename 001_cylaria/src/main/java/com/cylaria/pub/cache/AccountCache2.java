/*
 * Keeps a per-process copy of each company's account records and uses a Redis entry as a shared
 * version stamp. The two-argument get compares the MD5 string stored under the company's Redis key
 * with the hash kept beside the local copy. On a match it returns the local array. Otherwise it
 * queries the database, publishes the new hash and keeps the rows. The kind filter and the
 * primary-key map both build on that get, and remove() drops both copies so that the next get in
 * any process using the same Redis reloads.
 */
package com.cylaria.pub.cache;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.framework.comn.IOUtils;
import com.cylaria.model.gl.gl_bdset.YntCpaccountVO;
import com.cylaria.pub.Field.SoftReferenceMap;
import com.cylaria.pub.MD516;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;
import com.cylaria.pub.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

/**
 * 获取会计科目静态变量
 */
public class AccountCache2 {
	private  Logger log = Logger.getLogger(this.getClass());
	
	/**
	 * Single shared instance; the constructor is private, so callers go through getInstance().
	 */
	private static AccountCache2 fc = new AccountCache2();
	/**
	 * Per company id, a two-element array: [0] the MD5 string of the serialized records, [1] the
	 * record array itself.
	 */
	private SoftReferenceMap<String, Object[]> map = new SoftReferenceMap<String, Object[]>();
	
	private AccountCache2(){}
	
	/**
	 * Redis key is the company id followed by "A", e.g. "C01" gives "C01A"; a null corp gives
	 * "nullA" through String.valueOf.
	 */
	private String getKey(String corp){
		return new StringBuilder(String.valueOf(corp)).append("A").toString();
	}
	
	public static AccountCache2 getInstance(){
		return fc;
	}
	
	/**
	 * 根据账簿类型，返回一组符合要求的数组对象
	 */
	public YntCpaccountVO[] get(String userid, String corp,final int kind){
		YntCpaccountVO[] yvo = get(userid,corp);
		List<YntCpaccountVO> list = new ArrayList<YntCpaccountVO>();
		// A null array from get is treated as empty, so the result is then an empty array.
		int len = yvo == null ? 0 : yvo.length;
		YntCpaccountVO vo = null;
		for(int i = 0 ; i < len ; i++){
			vo = yvo[i];
			if(vo.getAccountkind().intValue() == kind)
				list.add(vo);
		}
		yvo = list.toArray(new YntCpaccountVO[0]);
		// Sorts by comparing account codes as strings, so "1001", "100101" and "1002" come out in
		// that order.
		Arrays.sort(yvo, new Comparator<YntCpaccountVO>() {
			@Override
			public int compare(YntCpaccountVO arg0, YntCpaccountVO arg1) {
				return arg0.getAccountcode().compareTo(arg1.getAccountcode());
			}
		});
		return yvo;
	}
	
	public YntCpaccountVO[] get(String userid, String corp){
		final String  corpacckey = getKey(corp);
		// The local map is keyed by the plain company id, while Redis uses the suffixed key from
		// getKey.
		Object[] objvalue = map.get(corp);
		
		// The stamp is null when Redis holds no entry for this company, and that forces a reload
		// below.
		String key = (String) RedisClient.getInstance().exec(new IRedisCallback() {
			public Object exec(Jedis jedis) {
				byte[] bs = jedis.get(corpacckey.getBytes());
				if(bs==null)return null;
				return new String(bs);
			}
		});
		
		
		YntCpaccountVO[] cvo = null;
		// Cache hit: Redis stamp present and equal to the hash stored with the local copy.
		if (!StringUtil.isEmpty(key)&& objvalue!=null&&objvalue.length>1&& key.equals(objvalue[0])) {
			cvo = (YntCpaccountVO[]) objvalue[1];
		} else if(objvalue==null||key==null||objvalue.length<2||objvalue[0]==null||objvalue[1]==null
				||!key.equals(objvalue[0])){
			// Class-wide lock, so reloads for every company in this process run one at a time.
			synchronized (AccountCache2.class) {
				if(objvalue==null||key==null||objvalue.length<2||objvalue[0]==null||objvalue[1]==null
						||!key.equals(objvalue[0])){
					SQLParameter sp = new SQLParameter();
					sp.addParam(corp);
					DataSource ds = DataSourceFactory.getDataSource(userid, corp);
					SingleObjectBO sob = new SingleObjectBO(ds);
					// Only rows for this company whose dr is 0 or null (nvl maps null to 0),
					// ordered by account code.
					cvo = (YntCpaccountVO[]) sob.queryByCondition(YntCpaccountVO.class, "pk_corp=? and nvl(dr,0)=0 order by accountcode ", sp);
					try {
						// The hash of the serialized rows becomes the stamp; Redis is written only
						// when it differs, so unchanged data keeps other processes' copies valid.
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
						log.error(e);
						log.error("缓存服务器连接未成功。");
					}
				}
			}
		}
		return cvo;
	}
	
	/**
	 * 清除缓存
	 * @param corp
	 */
	public void remove(String corp){
		// Deleting the Redis stamp makes every other process's local copy miss on its next get.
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
	 * 根据公司账号主键，返回对应的科目
	 * @param corp
	 * @return
	 */
	public Map<String, YntCpaccountVO> getMap(String userid, String corp){
		// A null result gives an empty map; a repeated primary key keeps the last record.
		Map<String, YntCpaccountVO> m = new HashMap<String, YntCpaccountVO>();
		YntCpaccountVO[] yvo = get(userid, corp);
		int len = yvo == null ? 0 : yvo.length;
		for(int i = 0 ; i < len ; i++)
			m.put(yvo[i].getPrimaryKey(), yvo[i]);
		return m;
	}
}
