package com.cylaria.pub.cache_new;

import com.cylaria.model.sys.sys_power.UserLoginVo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-id failed-login records, held in a static HashMap on this node only; the methods that use it
 * are synchronized, so requests on other threads don't lose a failure or corrupt the map.
 */
public class LoginCache {

    private static Map<String, UserLoginVo> muser = new HashMap<String, UserLoginVo>();

    /**
     * Each failure adds one to the count and sets the login date to now.
     */
    public static synchronized UserLoginVo loginFail(String id){
        UserLoginVo userloginvo = null;
        userloginvo = muser.get(id);
        if(userloginvo == null ){
            userloginvo = new UserLoginVo();
        }

        Date now = new Date();
        userloginvo.setLogin_date(now);
        Integer num = userloginvo.getNumber() + 1;
        userloginvo.setNumber(num);
        muser.put(id, userloginvo);
        return muser.get(id);
    }

    /**
     * Creates and stores an empty record when none exists, so the result is never null.
     */
    public static synchronized UserLoginVo getUserVo(String id){
        UserLoginVo userloginvo = null;
        try {
            userloginvo = muser.get(id);
        } catch (Exception e) {
        }

        if(userloginvo == null){
            userloginvo = new UserLoginVo();
        }
        muser.put(id, userloginvo);
        return muser.get(id);
    }

    public static synchronized void ClearUserVo(String id){
        muser.remove(id);
    }

    /**
     * Removes the record once 15 or more minutes have passed since its login date. A record with
     * no date is kept.
     */
    public static synchronized void ClearUserVoByTime(String id) {
        UserLoginVo uservo = muser.get(id);
        long time = 0;
        if (uservo != null && uservo.getLogin_date() != null) {
            time = (new Date().getTime() - uservo.getLogin_date().getTime()) / (1000 * 60);
        }
        if(time >= 15){
            ClearUserVo(id);
        }
    }

}
