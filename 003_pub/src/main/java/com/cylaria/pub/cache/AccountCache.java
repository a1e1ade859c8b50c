/*
 * Keeps each company's account records in a shared cache behind a single instance and loads them
 * from that company's database on a miss. The two-argument get is the read the others build on. It
 * checks the cache, then takes a per-key lock from AccountLock, checks again and queries the
 * database. Non-empty results are stored for two hours. The kind filter and the primary-key map
 * both work on that result, and remove drops the entry so the next read reloads it.
 */
package com.cylaria.pub.cache;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.model.gl.gl_bdset.YntCpaccountVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;
import com.cylaria.pub.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import javax.sql.DataSource;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

public class AccountCache {

	private Logger log = Logger.getLogger(this.getClass());
	private static AccountCache fc = new AccountCache();
	/**
	 * Cache lifetime in seconds: 60 * 60 * 2 = 7200, two hours.
	 */
	private static int RedisSecond = 60 * 60 * 2;

	/**
	 * For corp "A1" the key is "A1ACCOUNT"; get and remove both build keys here so they address
	 * the same entry.
	 */
	private String getKey(String corp) {
		return new StringBuilder(String.valueOf(corp)).append("ACCOUNT").toString();
	}

	/**
	 * 内存中没有，则需要查询数据库,查询后再放到内存中
	 * 
	 * @param corp
	 * @return
	 */
	public YntCpaccountVO[] get(String userid, String corp, int kind) {
		YntCpaccountVO[] yvo = get(userid, corp);
		List<YntCpaccountVO> list = new ArrayList<YntCpaccountVO>();
		int len = yvo == null ? 0 : yvo.length;
		YntCpaccountVO vo = null;
		for (int i = 0; i < len; i++) {
			vo = yvo[i];
			if (vo.getAccountkind() == kind) {
				list.add(vo);
			}
		}
		// Unlike the two-argument get, no matching record gives null rather than an empty array.
		if(list!=null&&list.size()!=0){
			yvo = list.toArray(new YntCpaccountVO[0]);
		}else{
			return null;
		}
		
		// Orders by account code as a string comparison, so "1002" comes before "2001".
		Arrays.sort(yvo, new Comparator<YntCpaccountVO>() {
			@Override
			public int compare(YntCpaccountVO arg0, YntCpaccountVO arg1) {
				return arg0.getAccountcode().compareTo(arg1.getAccountcode());
			}
		});
		return yvo == null ? new YntCpaccountVO[0] : yvo;
	}

	/**
	 * 内存中没有，则需要查询数据库,查询后再放到内存中
	 * 
	 * @param corp
	 * @return
	 */
	public YntCpaccountVO[] get(String userid, String corp) {
		YntCpaccountVO[] cvo = null;
		if (StringUtil.isEmpty(corp)) {
			return new YntCpaccountVO[0];
		}
		String corpacckey = getKey(corp);
		cvo = getCpaccountVOByJedis(corpacckey);
		if (cvo == null || cvo.length == 0) {
			ReentrantLock lock = AccountLock.getInstance().get(corpacckey);
			lock.lock();
			try {
				// The second read under the lock lets one thread per company reach the database;
				// threads that waited find the entry already stored.
				cvo = getCpaccountVOByJedis(corpacckey);
				if (cvo == null || cvo.length == 0) {
					SQLParameter sp = new SQLParameter();
					sp.addParam(corp);
					DataSource ds = DataSourceFactory.getDataSource(userid, corp);
					SingleObjectBO sob = new SingleObjectBO(ds);
					//查询时排序
					cvo = (YntCpaccountVO[]) sob.queryByCondition(
							YntCpaccountVO.class,
							"pk_corp=? and nvl(dr,0)=0 order by accountcode ",
							sp);
					// Empty results are not cached, so a company with no accounts is queried on
					// every call.
					if (cvo != null && cvo.length > 0) {
						BusinessDataCache.getInstance().put(corpacckey,
								RedisSecond, cvo);
					}
				}
			} catch (BusinessException e) {
				log.error("科目缓存出错，出错信息" + e.getMessage() + "！", e);
				// Business errors are rethrown as they are, others are wrapped, and the lock is
				// released in either case.
				throw e;
			} catch (Exception e) {
				log.error("科目缓存出错，未知异常！", e);
				throw new BusinessException(e);
			} finally {
				lock.unlock();
			}
		}
		// Empty corp or no rows give an empty array, never null.
		return cvo == null ? new YntCpaccountVO[0] : cvo;
	}

	private YntCpaccountVO[] getCpaccountVOByJedis(String corpacckey) {
		Object object = null;
		YntCpaccountVO[] cvo = null;
		try {
			// Any cache error is logged and yields null, which get treats as a miss and answers
			// from the database.
			object = BusinessDataCache.getInstance().get(corpacckey);
			if (object != null && object instanceof YntCpaccountVO[]) {
				cvo = (YntCpaccountVO[]) object;
				if (cvo != null && cvo.length > 0) {
					for (YntCpaccountVO v : cvo) {
						v.setChildren(null);
					}
				}
			}
		} catch (Exception e) {
			log.error("从缓存服务器获取数据出错！", e);
		}
		return cvo;
	}

	/**
	 * 删除本公司的科目缓存
	 */
	public void remove(String corp) {
		final String corpacckey = getKey(corp);
		RedisClient.getInstance().exec(new IRedisCallback() {
			@Override
			public Object exec(Jedis jedis) {
				if (jedis == null) {
					return null;
				}
				// Deletes the key as bytes directly in Redis; without a connection nothing is
				// removed.
				jedis.del(corpacckey.getBytes());
				return null;
			}
		});
	}

	public Map<String, YntCpaccountVO> getMap(String userid, String corp) {
		Map<String, YntCpaccountVO> m = new HashMap<String, YntCpaccountVO>();
		YntCpaccountVO[] yvo = get(userid, corp);
		int len = yvo == null ? 0 : yvo.length;
		for (int i = 0; i < len; i++) {
			// If two records share a primary key, the later one in the array wins.
			m.put(yvo[i].getPrimaryKey(), yvo[i]);
		}
		return m;
	}

	private AccountCache() {
	}

	public static AccountCache getInstance() {
		return fc;
	}
}
