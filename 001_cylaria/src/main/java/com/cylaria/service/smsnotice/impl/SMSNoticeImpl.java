/*
 * Sends an approval SMS to a corporation's first phone number, with the administrator user's code
 * and password, and returns a status code. The result is 0 when the send call returns 0. It is 300
 * when the phone is empty, is not a mobile number, or the send returns anything else.
 */
package com.cylaria.service.smsnotice.impl;

import cn.emay.sdk.client.api.Client;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.DZFWarpException;
import com.cylaria.pub.util.DZFValidator;
import com.cylaria.service.smsnotice.ISMSNotice;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sys_smsserv")
public class SMSNoticeImpl implements ISMSNotice {

    private Logger log = Logger.getLogger(this.getClass());
    private SingleObjectBO singleObjectBO = null;

    public SingleObjectBO getSingleObjectBO() {
        return singleObjectBO;
    }

    /**
     * Spring supplies the data-access object through this setter.
     */
    @Autowired
    public void setSingleObjectBO(SingleObjectBO singleObjectBO) {
        this.singleObjectBO = singleObjectBO;
    }

    @Override
    public int sendMessage(UserVO user, CorpVO corp) throws DZFWarpException {
        // Stays 0 unless a check or the send fails, so callers only ever see 0 or 300.
        Integer status = 0;
        String phone = corp.getPhone1();
        if (phone == null || "".equals(phone)) {
            return 300;
        }
        // The number is checked before the message is built, so an invalid number returns 300
        // without any send attempt.
        boolean mobile = DZFValidator.isMobile(phone);
        if (!mobile) {
            return 300;
        }
        StringBuffer msg = new StringBuffer();
        msg.append("【星河财务在线】尊敬的星河客户，您公司申请的星河系统已经审批通过！");
        msg.append("星河系统中会计公司管理平台登陆地址是http://gs.xinghe.example ");
        msg.append("您公司的管理员用户为:" + user.getUser_code() + ",");
        msg.append("密码为" +  user.getUser_password() + ",");
        msg.append("您可以用此用户创建客户及您公司的会计用户等操作(会计在线做账平台登陆网址是http://kj.xinghe.example)。");
        msg.append("星河公司提醒你及时登陆系统修改初始密码！");
        msg.append("如有问题请致电：4000000000及时与客服人员取得联系!");

        // The single phone is wrapped in a one-element array, and any non-zero return, such as 1,
        // becomes 300.
        int send = SMSService.sendSMS(new String[]{phone},msg.toString());
        if(send != 0){
            status = 300;
        }
        return status;
    }

    private Client getClient() {
        ResourceBundle bundle = PropertyResourceBundle.getBundle("config");
        Client client = null;
        try {
            client = new Client(bundle.getString("softwareSerialNo"),bundle.getString("key"));
        } catch (Exception e) {
            log.error("错误",e);
        }
        return client;
    }
}
