/*
 * Caches each company's open accounts (those whose bisseal is null or 'N') in a static LRUCache
 * created with size 1000. Processes coordinate through a Redis entry under the company code plus
 * "A", which holds the MD5 of the serialized account array. get returns the local array when that
 * Redis value is non-empty and equals the value stored with it. Otherwise it reloads under a class
 * lock, writes a changed hash back to Redis and replaces the local entry. remove clears both, and
 * getMap indexes the accounts by primary key.
 */
package com.cylaria.pub.cache_new;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.util.LRUCache;
import com.cylaria.framework.comn.IOUtils;
import com.cylaria.model.gl.gl_bdset.YntCpaccountVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.MD516;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;
import com.cylaria.pub.StringUtil;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import redis.clients.jedis.Jedis;

public class AccountCache {

    private static AccountCache fc = new AccountCache();
    private static LRUCache<String, Object[]> map = new LRUCache<String, Object[]>(1000);

    private String getKey(String corp){
        return corp+"A";
    }

    public YntCpaccountVO[] get(final String userid,final String corp) {
        final String corpacckey = getKey(corp);
        Object[] objvalue = map.get(corp);
        String key = (String)RedisClient.getInstance().exec(new IRedisCallback() {
            @Override
            public Object exec(Jedis jedis) {
                byte[] bs = jedis.get(corpacckey.getBytes());
                if(bs == null){
                    return null;
                }
                return new String(bs);
            }
        });
        YntCpaccountVO cvo[] = null;
        // Element 0 of the local pair is the stamp to compare and element 1 is the account array.
        if(!StringUtil.isEmpty(key) && objvalue!=null&&objvalue.length>1&&
                key.equals(objvalue[0])) {
            return (YntCpaccountVO[]) objvalue[1];
        }
        else if ( objvalue==null||key==null||objvalue.length<2||objvalue[0]==null||objvalue[1]==null||
                !key.equals(objvalue[0])){
            synchronized (AccountCache.class) {
                if( objvalue==null||key==null||objvalue.length<2||objvalue[0]==null||objvalue[1]==null||
                        !key.equals(objvalue[0])){
                    SQLParameter sp = new SQLParameter();
                    sp.addParam(corp);
                    DataSource ds = DataSourceFactory.getDataSource(userid, corp);
                    SingleObjectBO sob = new SingleObjectBO(ds);
                    // Sealed accounts are left out here, so no caller of this cache sees them.
                    cvo = (YntCpaccountVO[]) sob.queryByCondition(YntCpaccountVO.class, "pk_corp=? and nvl(bisseal,'N')='N' ", sp);
                    final String key1;
                    try {
                        key1 = MD516.Md5(IOUtils.getBytes(cvo));
                        if(key == null || !key1.equals(key)) {
                            RedisClient.getInstance().exec(new IRedisCallback() {
                                @Override
                                public Object exec(Jedis jedis) {
                                    jedis.set(corpacckey.getBytes(), key1.getBytes());
                                    return null;
                                }
                            });
                        }
                        // The local pair is stored with the Redis value read at the start of this
                        // call, which is null on a first load, not with the hash just computed.
                        map.put(corp,new Object[]{key,cvo});
                    } catch (Exception e) {
                        throw new BusinessException(e);
                    }
                }
            }
        }
        return cvo;
    }

    /**
     * Deleting the Redis hash forces every process to reload on its next get, since a null key
     * never matches.
     */
    public void remove(String corp){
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
     * Builds a fresh map on each call; a repeated primary key keeps the later account, and a
     * company with no accounts gives an empty map.
     */
    public Map<String,YntCpaccountVO> getMap(String userid,String corp){
        Map<String,YntCpaccountVO> m = new HashMap<String,YntCpaccountVO>();
        YntCpaccountVO yvo[]=get(userid,corp);
        int len=yvo==null?0:yvo.length;
        for(int i=0;i<len;i++){
            m.put(yvo[i].getPrimaryKey(), yvo[i]);
        }
        return m;
    }

    private  AccountCache(){}

    public static AccountCache getInstance(){
        return fc;
    }
}
