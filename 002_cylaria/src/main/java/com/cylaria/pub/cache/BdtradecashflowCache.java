/*
 * Caches each company's BdtradecashflowVO rows in a soft-reference map inside this process and
 * uses a Redis entry as the shared version stamp. The local entry holds the MD5 of the serialized
 * rows next to the rows. get1 serves the local rows only while the hash stored in Redis under the
 * company key plus "B" matches that MD5; otherwise it reloads from the database, rehashes and
 * republishes the hash. remove drops both sides, so every process reloads on its next read. get
 * adds a fallback to company "000001", and the three-argument get picks one row by primary key.
 */
package com.cylaria.pub.cache;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.framework.comn.IOUtils;
import com.cylaria.model.gl.gl_bdset.BdtradecashflowVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.Field.SoftReferenceMap;
import com.cylaria.pub.MD516;
import com.cylaria.pub.Redis.IRedisCallback;
import com.cylaria.pub.Redis.RedisClient;
import com.cylaria.pub.StringUtil;

import javax.sql.DataSource;

import redis.clients.jedis.Jedis;

public class BdtradecashflowCache {
    private static BdtradecashflowCache fc = new BdtradecashflowCache();
    private SoftReferenceMap<String, Object[]> map = new SoftReferenceMap<String, Object[]>();

    private String getKey(String corp){
        return corp+"B";
    }

    /**
     * Falls back to company "000001" when the company has no rows of its own.
     */
    public BdtradecashflowVO[] get(final String userid,final String corp) {
        BdtradecashflowVO[] cvo = get1(userid,corp);
        if(cvo == null || cvo.length == 0){
            cvo = get1(userid, "000001");
        }
        return cvo;
    }

    public BdtradecashflowVO[] get1(final String userid,final String corp) {
        final String corpacckey = getKey(corp);
        // The local map is keyed by the plain company code, while Redis uses the suffixed key,
        // e.g. "1001" locally and "1001B" in Redis.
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
        BdtradecashflowVO cvo[] = null;
        // A hit needs a non-empty Redis hash equal to the hash saved with the local rows; any
        // other state means this process never loaded, lost its entry, or another process
        // published different rows.
        if(!StringUtil.isEmpty(key) && objvalue!=null&&objvalue.length>1&&
                key.equals(objvalue[0])){
            return (BdtradecashflowVO[])objvalue[1];
        }
        else if( objvalue==null||key==null||objvalue.length<2||objvalue[0]==null||objvalue[1]==null||
                !key.equals(objvalue[0])){
            synchronized (BdtradecashflowCache.class) {
                if( objvalue==null||key==null||objvalue.length<2||objvalue[0]==null||objvalue[1]==null||
                        !key.equals(objvalue[0])){
                    DataSource ds = DataSourceFactory.getDataSource(userid, corp);
                    SQLParameter sp = new SQLParameter();
                    sp.addParam(corp);
                    SingleObjectBO sob = new SingleObjectBO(ds);
                    cvo =  (BdtradecashflowVO[])sob.queryByCondition(BdtradecashflowVO.class, "pk_corp=?", sp);
                    final String key1;
                    // An empty result becomes a zero-length array so it can be hashed and cached,
                    // and get then falls back to "000001".
                    cvo= (cvo==null?new BdtradecashflowVO[0]:cvo);
                    try {
                        key1 = MD516.Md5(IOUtils.getBytes(cvo));
                        // Redis is rewritten only when the freshly computed hash differs from the
                        // value read at the start of this call.
                        if(key == null || !key1.equals(key)) {
                            RedisClient.getInstance().exec(new IRedisCallback() {
                                @Override
                                public Object exec(Jedis jedis) {
                                    jedis.set(corpacckey.getBytes(), key1.getBytes());
                                    return null;
                                }
                            });
                        }
                        map.put(corp,new Object[]{key1,cvo});
                    } catch (Exception e) {
                        throw new BusinessException(e);
                    }
                }
            }
        }
        return cvo;
    }

    /**
     * Deleting the Redis hash makes key null on every process's next get1, forcing each one to
     * reload even if it still holds local rows.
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

    public BdtradecashflowVO get(String userid,String corp,String pk){
        BdtradecashflowVO[] bvo=get(userid,corp);
        BdtradecashflowVO result = null;
        int len=bvo==null?0:bvo.length;
        for(int i=0;i<len;i++){
            if(bvo[i].getPrimaryKey().equals(pk)){
                result = bvo[i];
                break;
            }
        }
        return result;
    }

    private  BdtradecashflowCache(){}

    public static BdtradecashflowCache getInstance(){
        return fc;
    }
}
