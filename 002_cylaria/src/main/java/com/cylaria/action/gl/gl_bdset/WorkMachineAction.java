/*
 * Manages a corp's work-machine rules, each a header with a validity period and rows carrying an
 * IP or MAC address. save decodes header and rows from request parameters, checks dates, ownership
 * and rows, stamps corp, operator and date, stores them, and answers with the header and a grid of
 * rows. query and queryRole list a corp's rules and roles, while queryB and delete act on one rule
 * after checking it belongs to the login corp. Each response goes through writeJson1, which
 * filters output by the field mapping of both VO classes.
 */
package com.cylaria.action.gl.gl_bdset;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cylaria.action.pub.BaseAction;
import com.cylaria.model.gl.gl_bdset.WorkmachineBVO;
import com.cylaria.model.gl.gl_bdset.WorkmachineHVO;
import com.cylaria.model.pub.Grid;
import com.cylaria.model.pub.Json;
import com.cylaria.model.sys.sys_power.CorpVO;
import com.cylaria.model.sys.sys_power.RoleVO;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.DzfTypeUtils;
import com.cylaria.pub.Field.FieldMapping;
import com.cylaria.pub.Field.FieldMappingCache;
import com.cylaria.pub.StringUtil;
import com.cylaria.pub.SuperVO;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.pub.util.JSONConvtoJAVA;
import com.cylaria.service.gl.gl_bdset.IWorkMachineService;
import com.cylaria.service.pub.LogRecordEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.springframework.beans.factory.annotation.Autowired;

@ParentPackage("basePackage")
@Namespace("/gl")
@Action(value="gl_workmachine")
public class WorkMachineAction extends BaseAction<WorkmachineHVO> {
	private Logger log=Logger.getLogger(this.getClass());
	private IWorkMachineService workmachineService=null;
	
	public void save(){
		Json json=new Json();
		try {
			String head = getRequest().getParameter("head");
			String body = getRequest().getParameter("body");
			// The body arrives as JSON objects written back to back, and adding commas and
			// brackets turns {"ip":"a"}{"ip":"b"} into [{"ip":"a"},{"ip":"b"}] for parseArray; a
			// missing body makes replace throw, and the catch reports that as a save failure.
			body = body.replace("}{", "},{");
			body = "[" + body + "]";
			
			JSON headjs = (JSON) JSON.parse(head);
			JSONArray array = JSON.parseArray(body);
			
			Map<String, String> headmaping = FieldMapping.getFieldMapping(new WorkmachineHVO());
			Map<String, String> bodymapping = FieldMapping.getFieldMapping(new WorkmachineBVO());
			
			WorkmachineHVO headvo = (WorkmachineHVO) DzfTypeUtils.cast(headjs, headmaping, WorkmachineHVO.class, JSONConvtoJAVA.getParserConfig());
			WorkmachineBVO[] bodyvos = (WorkmachineBVO[]) DzfTypeUtils.cast(array, bodymapping, WorkmachineBVO[].class, JSONConvtoJAVA.getParserConfig());
			// A start later than the end is rejected before any lookup or write.
			if(headvo.getBegindate().after(headvo.getEnddate())) {
				throw new BusinessException("有效期开始不能大于有效期结束");
			}
			// A non-empty key means an edit, so the stored rule must still exist and belong to the
			// login corp before it can be overwritten.
			if (headvo.getPrimaryKey() != null && !"".equals(headvo.getPrimaryKey())) {//检查有效性
				WorkmachineHVO vo = workmachineService.queryById(headvo.getPrimaryKey());
				if (vo == null) {
					throw new BusinessException("该数据不存在或已删除，请核对!");
				} else if (!vo.getPk_corp().equals(getLoginCorpInfo().getPk_corp())) {
					throw new BusinessException("只能操作当前登录公司权限内的数据");
				}
			}
			setDefaultInfo(headvo, bodyvos);
			headvo.setChildren(bodyvos);
			//保存前判断是否新增
			boolean isAdd = StringUtil.isEmpty(headvo.getPk_workmachine());
			WorkmachineHVO savevo=workmachineService.save(headvo);
			// The rows are detached from the saved header, so head carries header fields only and
			// the rows go back separately as a grid in childs.
			WorkmachineBVO[] savebody = (WorkmachineBVO[]) savevo.getChildren();
			savevo.setChildren(null);
			json.setSuccess(true);
			json.setMsg("保存成功!");
			json.setHead(savevo);
			json.setChilds(setGrid(savebody));
			if(isAdd) {
				writeLogRecord(LogRecordEnum.OPE_ADMIN_GZJQSZ.getValue(), "新增工作机器规则:规则编码" + savevo.getCode(),
						1);
			} else {
				writeLogRecord(LogRecordEnum.OPE_ADMIN_GZJQSZ.getValue(), "修改工作机器规则:规则编码" + savevo.getCode(),
						1);
			}
		} catch (Exception e) {
			printErrorLog(json, log, e, "保存失败");
		}
		writeJson1(json);
	}
	
	/**
	 * The total is the array length, and a null array throws here.
	 */
	public Grid setGrid(WorkmachineBVO[] savebody) {
		Grid gr=new Grid();
		gr.setTotal((long) savebody.length);
		gr.setSuccess(true);
		gr.setRows(new ArrayList<>(Arrays.asList(savebody)));
		return gr;
	}
		
	
	/**
	 * The corp comes from the session's login_corp and the operator from the login user, and dr is
	 * 0 on header and rows. Any row with neither IP nor MAC aborts the save; a null header is left
	 * untouched, and null rows are skipped by the loop condition.
	 */
	public void setDefaultInfo(WorkmachineHVO headvo,WorkmachineBVO[] bodyvos) {
		if(headvo==null) {
			return;
		}
		String corpid=(String) getSession().getAttribute("login_corp");
		UserVO uservo = getLoginUserInfo();
		headvo.setPk_corp(corpid);
		headvo.setCoperatorid(uservo.getCuserid());
		headvo.setDoperatedate(new DZFDate(new Date()));
		headvo.setDr(0);
		for(int i=0;bodyvos!=null&&i<bodyvos.length;i++) {
			if(StringUtil.isEmpty(bodyvos[i].getIpaddress()) && StringUtil.isEmpty(bodyvos[i].getMacaddress())) {
				throw new BusinessException("IP地址和MAC地址二者必输一个");
			}
			bodyvos[i].setDr(0);
		}
	}
	
	/**
	 * Without a login corp the grid reports failure. Otherwise total is the list size, 0 for null
	 * or empty, and the rows are returned as given.
	 */
	public void query() {
		Grid grid = new Grid();
		CorpVO corpVo = getLoginCorpInfo();
		try {
			if (corpVo == null) {
				grid.setMsg("请先登录!");
				grid.setTotal(0l);
				grid.setSuccess(false);
			} else {
				List<WorkmachineHVO> list = workmachineService.query(corpVo.getPk_corp());
				if (list == null || list.size() == 0) {
					grid.setTotal(0l);
				} else {
					grid.setTotal((long) list.size());
				}
				grid.setRows(list);
			}
		} catch (Exception e) {
			printErrorLog(grid, log, e, "查询失败");
		}
		writeJson1(grid);
	}
	
	/**
	 * The grid stays failed with total 0 unless the rule passes the existence and corp checks and
	 * has at least one row, so a rule without rows answers success false.
	 */
	public void queryB() {
		Grid grid=new Grid();
		grid.setTotal((long)0);
		grid.setSuccess(false);
		try {
			WorkmachineHVO vo = workmachineService.queryById(data.getPrimaryKey());
			if (vo == null) {
				throw new BusinessException("该数据不存在或已删除，请核对!");
			} else if (!vo.getPk_corp().equals(getLoginCorpInfo().getPk_corp())) {
				throw new BusinessException("只能操作当前登录公司权限内的数据");
			}
			List<WorkmachineBVO> list=workmachineService.queryB(data.getPrimaryKey());
			if(list!=null&&list.size()>0) {
				grid.setTotal((long)list.size());
				grid.setSuccess(true);
				grid.setRows(list);
			}
		} catch (Exception e) {
			printErrorLog(grid, log, e, "查询子表失败");
		}
		writeJson1(grid);
	}
	
	/**
	 * The delete runs only after the same existence and corp checks as save, and the fetched
	 * header supplies the name for the log record.
	 */
	public void delete() throws BusinessException {
		Json json = new Json();
		try {
			WorkmachineHVO vo = workmachineService.queryById(data.getPrimaryKey());
			if (vo == null) {
				throw new BusinessException("该数据不存在或已删除，请核对!");
			} else if (!vo.getPk_corp().equals(getLoginCorpInfo().getPk_corp())) {
				throw new BusinessException("只能操作当前登录公司权限内的数据");
			}
			workmachineService.delete(data.getPrimaryKey());
			json.setSuccess(true);
			json.setMsg("删除成功!");
			writeLogRecord(LogRecordEnum.OPE_ADMIN_GZJQSZ.getValue(), "删除工作机器规则:规则名称" + vo.getName(), 1);
		} catch (Exception e) {
			printErrorLog(json, log, e, "删除失败");
		}
		writeJson1(json);
	}
	
	/**
	 * The cache key joins both class names with a comma; when the cache has no entry or an empty
	 * one, the mapping is built from one instance of each VO under the same key.
	 */
	public void writeJson1(Object o){
		String headvoname = WorkmachineHVO.class.getName();
		String bodyname = WorkmachineBVO.class.getName();
		String key = headvoname + "," + bodyname;
		Map<String, String> m = FieldMappingCache.getInstance().get(key);
		if(m == null || m.size() == 0){
			WorkmachineHVO hevo = new WorkmachineHVO();
			WorkmachineBVO bvo = new WorkmachineBVO();
			m =  FieldMapping.getFieldMapping(key,new SuperVO[]{hevo,bvo});
		}
		writeJsonByFilter(o,m);
	}
	
	public void update() {
		
	}
	
	public IWorkMachineService getWorkmachineService() {
		return workmachineService;
	}
	
	@Autowired
	public void setWorkmachineService(IWorkMachineService workmachineService) {
		this.workmachineService = workmachineService;
	}
	
	/**
	 * This follows the pattern of query, for the corp's roles.
	 */
	public void queryRole(){
		Grid grid = new Grid();
		CorpVO corpVo = getLoginCorpInfo();
		try {
			if (corpVo == null) {
				grid.setMsg("请先登录!");
				grid.setTotal(0l);
				grid.setSuccess(false);
			} else {
				List<RoleVO> list = workmachineService.queryRole(corpVo.getPk_corp());
				if (list == null || list.size() == 0) {
					grid.setTotal(0l);
				} else {
					grid.setTotal((long) list.size());
				}
				grid.setRows(list);
			}
		} catch (Exception e) {
			printErrorLog(grid, log, e, "操作失败");
		}
		writeJson1(grid);
	}
}
