/*
 * Process-wide singleton that forwards every lookup and removal to the Spring bean named
 * "cacheAccountCache2", fetched once when the instance is built. getInstance uses double-checked
 * locking on the class, so the bean lookup happens on first use, and the Spring context must be
 * available by then.
 */
package com.cylaria.pub.cache;

import com.cylaria.model.gl.gl_bdset.YntCpaccountVO;
import com.cylaria.spring.SpringUtils;

import java.util.Map;

/**
 * 科目对应信息的会话机制，可用于对照获取一些信息
 * 
 */
public class AccountCache {
	private static AccountCache accountcache = null;
	private AccountCache2 cacheAccountCache2 = null;

	/** 根据传入的关键字，返回所需结果集 */
	public YntCpaccountVO[] get(String userid,String corp, int kind) {
		return cacheAccountCache2.get(userid,corp, kind);
	}
	
	public YntCpaccountVO[] get(String userid,String corp) {
		return cacheAccountCache2.get(userid,corp);
	}

	/** 移除掉此项会话存储 */
	public void remove(String corp) {
		cacheAccountCache2.remove(corp);
	}
	
	public Map<String, YntCpaccountVO> getMap(String userid, String corp) {
		return cacheAccountCache2.getMap(userid,corp);
	}

	/**
	 * Runs only from getInstance, where cacheAccountCache2 is still null, so the bean is always
	 * looked up here.
	 */
	private AccountCache() {
		if (cacheAccountCache2 == null) {
			synchronized (AccountCache.class) {
				if (cacheAccountCache2 == null) {
					cacheAccountCache2 = (AccountCache2) SpringUtils.getBean("cacheAccountCache2");
				}
			}
		}
	}

	public static AccountCache getInstance() {
		if (accountcache == null) {
			synchronized (AccountCache.class) {
				if (accountcache == null) {
					accountcache = new AccountCache();
				}
			}
		}

		return accountcache;
	}
}
