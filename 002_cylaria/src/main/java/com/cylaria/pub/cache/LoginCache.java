/*
 * Counts failed logins per id, keyed as "usrloginvo" + id. When SessionRedisClient is disabled the
 * records live in the static muser map in this process; otherwise they are serialized with
 * LoginCacheSerializable into Redis with a 15-minute expiry. loginFail reads, increments and
 * writes back the count, and getUserVo reads it and seeds an empty record. ClearUserVo drops a
 * record on demand, and ClearUserVoByTime drops one from the local map only, once it is 15 minutes
 * old.
 */
package com.cylaria.pub.cache;

import com.cylaria.framework.comn.IOUtils;
import com.cylaria.model.sys.sys_power.UserLoginVo;
import com.cylaria.pub.SessionRedis.IRedisSessionCallback;
import com.cylaria.pub.SessionRedis.SessionRedisClient;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

import redis.clients.jedis.Jedis;

public class LoginCache {
	private static ConcurrentHashMap<String, UserLoginVo> muser = new ConcurrentHashMap<String, UserLoginVo>();
	

	/**
	 * Deletes the record from whichever store is active; a Redis error is logged and ignored.
	 */
	public static void ClearUserVo(String id){
		final String realKey = "usrloginvo" + id;
		if(!SessionRedisClient.getInstance().getEnabled()){
			muser.remove(realKey);
		}else{
			SessionRedisClient.getInstance().exec(new IRedisSessionCallback() {
				@Override
				public Object exec(Jedis jedis) {
					if (jedis == null) {
						return null;
					}
					try{
						jedis.del(realKey.getBytes());
					}catch(Exception e){
						Logger.getLogger(this.getClass()).error("从缓存服务器获取数据出错！", e);
					}
					return null;
				}
			});
		}
	}
	
	/**
	 * 
	 * 增加登录失败次数
	 */
	public static synchronized UserLoginVo loginFail(String id){

		UserLoginVo userloginvo = null;
		final String realKey = "usrloginvo" + id;
		if(!SessionRedisClient.getInstance().getEnabled()){
			userloginvo = muser.get(realKey);
		}else{
			userloginvo = getLoginVo(realKey);
		}
		if (userloginvo == null) {
			userloginvo = new UserLoginVo();
		}
		Date now = new Date();
		// The login date is reset on each failure, so the 15-minute window in ClearUserVoByTime
		// counts from the latest failure. In Redis, putLoginVO restarts the expiry.
		userloginvo.setLogin_date(now);// 登录时间
		userloginvo.setNumber(userloginvo.getNumber() + 1);// 登录失败次数
		final UserLoginVo m = userloginvo;
		if(!SessionRedisClient.getInstance().getEnabled()){
			muser.put(realKey, userloginvo);
		}else{
			putLoginVO(realKey, userloginvo);
		}
		
		return userloginvo;
	}
	
	/**
	 * Writes with a 15-minute TTL (60*15 = 900 s). The per-key SessionLock guards only this write;
	 * loginFail is synchronized, so its read and write of a count are not interleaved on this node.
	 */
	private static void putLoginVO(final String realKey,final UserLoginVo userloginvo){
		SessionRedisClient.getInstance().exec(new IRedisSessionCallback() {
			@Override
			public Object exec(Jedis jedis) {
				if (jedis == null) {
					return null;
				}
				ReentrantLock lock = SessionLock.getInstance().get(realKey);
				try {
					lock.lock();
					jedis.setex(realKey.getBytes(), 60 * 15,IOUtils.getBytes(userloginvo,new LoginCacheSerializable()));
				}catch(Exception e){
					Logger.getLogger(this.getClass()).error("从缓存服务器获取数据出错！", e);
				} finally {
					if (lock != null) {
						lock.unlock();
					}
				}
				return null;
			}
		});
	}
	
	/**
	 * Returns null for no connection, a missing key or a record that fails to deserialize. Both
	 * callers treat all three as no record and start a new one.
	 */
	private static UserLoginVo getLoginVo(final String realKey){
		
		return (UserLoginVo) (SessionRedisClient.getInstance().exec(new IRedisSessionCallback() {
			@Override
			public Object exec(Jedis jedis) {
				if (jedis == null) {
					return null;
				}
				byte[] bs = jedis.get(realKey.getBytes());
				if (bs == null) {
					return null;
				}
				UserLoginVo obj=null;
				try{
					obj = (UserLoginVo) IOUtils.getObject(bs,new LoginCacheSerializable());
				}catch(Exception e){
					Logger.getLogger(this.getClass()).error("从缓存服务器获取数据出错！", e);
				}
				return obj;
			}

		}));
	}
	/**
	 * 
	 * 获取登录次数
	 */
	public static UserLoginVo getUserVo(String id){
		UserLoginVo userloginvo = null;
		final String realKey = "usrloginvo" + id;
		if(!SessionRedisClient.getInstance().getEnabled()){
			userloginvo = muser.get(realKey);
		}else{
			userloginvo = getLoginVo(realKey);
		}
		// A missing record is created with the current date and saved, so the 15-minute window
		// starts at the first check. An existing record is returned without being written back.
		if (userloginvo == null) {
			userloginvo = new UserLoginVo();
			Date now = new Date();
			userloginvo.setLogin_date(now);
			if(!SessionRedisClient.getInstance().getEnabled()){
				muser.put(realKey, userloginvo);
			}else{
				putLoginVO(realKey,userloginvo);
			}
		}
		return userloginvo;
	}

	/**
	 * 
	 * 本地缓存中超过15分钟的登录记录清除
	 */
	public static void ClearUserVoByTime(String id) {
		long time = 0;
		final String realKey = "usrloginvo" + id;
		// Only the local map is purged here; Redis records expire on their own through the setex
		// TTL.
		if (!SessionRedisClient.getInstance().getEnabled()) {
			UserLoginVo uservo = muser.get(realKey);
			if (uservo == null) {
				return;
			}
			if (uservo.getLogin_date() != null) {
				// Whole minutes since the last login date, rounded down: a record dated 14 min 59
				// s ago gives 14 and stays, while one dated 15 min 0 s ago gives 15 and is
				// removed.
				time = (new Date().getTime() - uservo.getLogin_date().getTime()) / 1000 / 60;
				if (time >= 15) {
					muser.remove(realKey);
				}
			}
		}
	}
}
