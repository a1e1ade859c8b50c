/*
 * Checks whether the login corp's subscription is close to its due date and returns a JSON renewal
 * reminder. The purchase record comes from ICorpAccountService for the login corp, and success is
 * set to true only when that record exists and its due date falls before the date 30 days from
 * today.
 */
package com.cylaria.action.sys.sys_set;

import com.cylaria.action.pub.BaseAction;
import com.cylaria.model.pub.Json;
import com.cylaria.model.sys.sys_power.DatatruansVO;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.service.sys.sys_set.ICorpAccountService;

import org.apache.log4j.Logger;
import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.springframework.beans.factory.annotation.Autowired;

@SuppressWarnings("all")
@ParentPackage("basePackage")
@Namespace("/sys")
@Action(value = "verRecordAct")
public class VersionRecordAction extends BaseAction<DatatruansVO> {

	private static final long serialVersionUID = 1L;
	private Logger log = Logger.getLogger(this.getClass());

    @Autowired
    private ICorpAccountService corpAccountServiceImpl = null;
	
	/**
	 * 判断是否要提醒续费
	 */
	public void checkVersionDate(){
		Json json = new Json();
		try{
			// The response defaults to no reminder, and success turns true only in the near-expiry
			// branch.
			json.setSuccess(false);
			DatatruansVO bvo = corpAccountServiceImpl.queryBuyRecord(getLoginCorpInfo());
			if(bvo!=null){
				DZFDate duedate = bvo.getDuedate();
				// Example: a due date 20 days away comes before today plus 30, so the reminder is
				// sent, while a due date 40 days away leaves success false.
				DZFDate ddate = new DZFDate().getDateAfter(30);
				if(duedate.before(ddate)){
					json.setSuccess(true);
					json.setMsg("服务将于"+duedate+"到期，请及时续费");
				}
			}
			// Rows is set to 0 on both the reminder and the no-reminder paths.
			json.setRows(0);
		}catch (Exception e) {
			printErrorLog(json, log, e, "查询失败");	
		}
		writeJson(json);
	}
	
}
