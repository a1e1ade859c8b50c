/*
 * Maps an external account to local records using the injected data access object and user
 * service. getYuanNianCorp finds the single company linked to a user through undeleted role rows
 * and reads it from the company cache. getYuanNianUserVo parses a JSON payload, matches the agency
 * by its encoded name, builds the sub-account code from the agency's inner code and the user name,
 * and loads that one user. Any lookup that finds zero or several matches throws a
 * BusinessException.
 */
package com.cylaria.service.sys.sys_power.impl;

import com.alibaba.fastjson.JSON;
import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.ColumnListProcessor;
import com.cylaria.model.sys.sys_power.AccountVO;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.DZFWarpException;
import com.cylaria.pub.StringUtil;
import com.cylaria.pub.cache.CorpCache;
import com.cylaria.pub.jm.CodeUtils1;
import com.cylaria.service.sys.sys_power.IUserService;
import com.cylaria.service.sys.sys_power.IYuannianUserService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *根据传过来的账号信息,查找子账号. 
 */
@Service("yuannianuser")
public class YuannianUserServiceImpl implements IYuannianUserService{

	@Autowired
	private SingleObjectBO singleObjectBO;

	@Autowired
	private IUserService userServiceImpl;
	
	@Override
	public CorpVO getYuanNianCorp(UserVO userVo)
			throws DZFWarpException {
		// Rows with a null or zero dr count as live. The user must map to exactly one row, so
		// several role rows are rejected, even when they point to the same company.
		StringBuffer qrysql = new StringBuffer();
		qrysql.append(" select pk_corp ");
		qrysql.append("   from sm_user_role ");
		qrysql.append(" where cuserid = ? and nvl(dr,0)=0");
		SQLParameter sp = new SQLParameter();
		sp.addParam(userVo.getCuserid());
	    List<String> cpids = (List<String>) singleObjectBO.executeQuery(qrysql.toString(), sp,
	        new ColumnListProcessor());
		if(cpids == null || cpids.size()==0){
			throw new BusinessException("公司不存在");
		}else if(cpids.size() >1){
			throw new BusinessException("公司信息不全");
		}else{
			CorpVO cpvo = CorpCache.getInstance().get("",cpids.get(0));
			if(cpvo == null){
				throw new BusinessException("公司不存在");
			}
			return cpvo;
		}
	}

	/**
	 * 账户信息 :  代账公司名称+"!"+用户名 
	 */
	@Override
	public UserVO getYuanNianUserVo(String userinfo) throws DZFWarpException {
		UserVO uvo = null;
		if(StringUtil.isEmpty(userinfo)){
			throw new BusinessException("用户信息为空");
		}
		// The payload must be a JSON object. Only a userstate of 0 goes on; a missing or nonzero
		// state falls through to the invalid-user error.
		Map mapuserinfo = (Map)JSON.parse(userinfo);
		Integer userstate = (Integer) mapuserinfo.get("userstate");
		//0-用户可用
		if(userstate != null && userstate == 0){
			userinfo = (String) mapuserinfo.get("userinfo");
			if(StringUtil.isEmpty(userinfo)){
				throw new BusinessException("用户信息为空");
			}
			//1 验证代账公司
			String[] split1 = userinfo.split("!");
			// The text must split into exactly two parts. For example, 'A!12-34' gives name 'A'
			// and user '12-34', while 'A!' or 'A!b!c' is rejected.
			if(split1 == null || split1.length ==0 || split1.length !=2)
				throw new BusinessException("用户信息为空");
			String fname = split1[0];
			String uname = split1[1];
			
			if(StringUtil.isEmpty(fname))
				throw new BusinessException("公司为空!");
			SQLParameter sp = new SQLParameter();
			//公司名加密后再查询
			String fawherepart = " nvl(dr,0)=0 and unitname = ? ";
			// Names are matched in encoded form, so the plain name is encoded with CodeUtils1
			// before it is bound.
			sp.addParam(CodeUtils1.enCode(fname));
			AccountVO[] accountvos = (AccountVO[])singleObjectBO.queryByCondition(AccountVO.class, fawherepart, sp);
			
			if(accountvos == null || accountvos.length == 0){
				throw new BusinessException("代账公司不存在");
			}else if(accountvos.length >1){
				throw new BusinessException("代账公司名称不全");
			}
			
			String parentcorp = accountvos[0].getPk_corp();
			String innercode = accountvos[0].getInnercode();
			// With inner code 'X01' and user '12-34', the code becomes 'X011234'.
			String usercode = innercode + uname.replace("-", "");
			//根据公司的内码+该账户约定的拆分方式,组成子账号
			if(StringUtil.isEmpty(usercode))
				throw new BusinessException("用户参数不存在");
			StringBuffer usersql = new StringBuffer();
			usersql.append(" select cuserid from sm_user  ");
			usersql.append(" where pk_corp = ? and user_code = ?");
			// The same parameter object is reused, so the earlier name must be cleared or the two
			// placeholders would bind the wrong values.
			sp.clearParams();
			sp.addParam(parentcorp);
			sp.addParam(usercode);
			List<String> uids = (List<String>) singleObjectBO.executeQuery(usersql.toString(), sp,new ColumnListProcessor());
			if(uids == null || uids.size() == 0){
				throw new BusinessException("用户不存在");
			}else if(uids.size() >1){
				throw new BusinessException("用户信息不全");
			}else{
				uvo = userServiceImpl.queryUserJmVOByID(uids.get(0));
				if(uvo == null){
					throw new BusinessException("用户不存在");
				}
				return uvo;
			}
			
		}else{
			throw new BusinessException("用户信息无效");
		}
		
		
	}
}
