/*
 * Keeps work-machine records, made of a header in ynt_workmachine and child MAC rows in
 * ynt_workmachine_b, and uses them to decide on login. save rejects a code that another header of
 * the same corp already uses, then stores the header through SingleObjectBO. checkMac loads the
 * user's roles and finds the headers whose pk_roles text contains any of those roles. It then
 * requires a child row with the given MAC, first without a date check and then within the header's
 * begin and end dates. The result is "success", null, or a message giving the reason for refusal.
 */
package com.cylaria.service.gl.gl_bdset.impl;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.ArrayListProcessor;
import com.cylaria.model.gl.gl_bdset.WorkmachineBVO;
import com.cylaria.model.gl.gl_bdset.WorkmachineHVO;
import com.cylaria.model.gl.gl_bdset.YntCpaccountVO;
import com.cylaria.model.sys.sys_power.RoleVO;
import com.cylaria.model.sys.sys_power.UserVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.DZFWarpException;
import com.cylaria.pub.cache.UserCache;
import com.cylaria.pub.lang.DZFDate;
import org.springframework.beans.BeanUtils;
import com.cylaria.service.gl.gl_bdset.IWorkMachineService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("workmachineService")
public class WorkMachineServiceImpl implements IWorkMachineService {
	
	 private  SingleObjectBO singleObjectBO;
	 
	 public SingleObjectBO getSingleObjectBO() {
		return singleObjectBO;
	}
	 @Autowired
	public void setSingleObjectBO(SingleObjectBO singleObjectBO) {
		this.singleObjectBO = singleObjectBO;
	}
	 
	 //保存
	public WorkmachineHVO save(WorkmachineHVO vo) throws DZFWarpException{
		WorkmachineHVO tvo=new WorkmachineHVO();
		BeanUtils.copyProperties(vo, tvo);
		//校验重复的编码
		List<WorkmachineHVO> list=this.query(vo.getPk_corp());
		
		String newData=vo.getCode();
		if(list!=null){
			for(int i=0;i<list.size();i++){
				String info=list.get(i).getCode();
				// A matching code on another header fails the save, while a match on the same
				// pk_workmachine (a header editing itself) passes. For a new header the key is
				// null, so equals gives false and any matching code fails.
				if(newData.equals(info) && !list.get(i).getPk_workmachine().equals(vo.getPk_workmachine())){
					throw new BusinessException("\"编码\"重复!");
				}
			}
		}
		
		// For an existing header, its old child rows are deleted outright, and the submitted
		// children have both keys cleared so they no longer carry the old ones.
		if(vo.getPk_workmachine()!=null && !vo.getPk_workmachine().equals("")){
			//删除之前保存的关联mac信息
			String sql="delete from ynt_workmachine_b where pk_workmachine=?";
			SQLParameter sp=new SQLParameter();
			sp.addParam(vo.getPk_workmachine());
			singleObjectBO.executeUpdate(sql, sp);
			
			//清空子表的主键和关联主键
			WorkmachineBVO[] bvos = (WorkmachineBVO[]) vo.getChildren();
			for(int i=0;i<bvos.length;i++){
				bvos[i].setPk_workmachine(null);
				bvos[i].setPk_workmachine_b(null);
			}
		}
		WorkmachineHVO savevo = (WorkmachineHVO) singleObjectBO.saveObject(vo.getPk_corp(), tvo);
		return savevo;
	}
	
	//查询
	public List<WorkmachineHVO> query(String pk_corp) throws DZFWarpException {
		List<WorkmachineHVO> listVo =new ArrayList<WorkmachineHVO>();
		SQLParameter sp=new SQLParameter();
		sp.addParam(pk_corp);
		listVo=(List<WorkmachineHVO>) singleObjectBO.retrieveByClause(WorkmachineHVO.class, " pk_corp=? and nvl(dr,0)=0",sp);
		if(listVo!=null && listVo.size()>0){
			for(int i=0;i<listVo.size();i++){
				UserVO uvo=UserCache.getInstance().get(listVo.get(i).getCoperatorid(), pk_corp);
				listVo.get(i).setCoperatorname(uvo.getUser_name());
			}
			return listVo;
		}
		
		return listVo;
	}
	
	//子表查询
	public List<WorkmachineBVO> queryB(String PId) throws DZFWarpException {
		SQLParameter sp=new SQLParameter();
		sp.addParam(PId);
		List<WorkmachineBVO> listVo=(List<WorkmachineBVO>) singleObjectBO.retrieveByClause(WorkmachineBVO.class, " pk_workmachine=? and nvl(dr,0)=0",sp);
		if(listVo==null || listVo.size()==0){
			return null;
		}
		return listVo;
	}
	
	/**
	 * Deletes by id, passing both the header class and the child class to deleteObjectByID.
	 */
	public void delete(String id) throws DZFWarpException {
		singleObjectBO.deleteObjectByID(id,new Class<?>[]{WorkmachineHVO.class,WorkmachineBVO.class});
	}
	
	/**
	 * Indexes accounts by pk_corp_account. A later duplicate key replaces the earlier entry, and
	 * null or empty input gives an empty map.
	 */
	public Map<String,YntCpaccountVO> hashlizeObject(YntCpaccountVO[] objs) throws DZFWarpException{
		Map<String,YntCpaccountVO> result = new HashMap<String,YntCpaccountVO>();
		if(objs == null || objs.length==0){
			return result;
		}
		String key = null;
		for(int i=0;i<objs.length;i++){
			key = objs[i].getPk_corp_account();
			result.put(key,objs[i]);
		}
		return result;
	}
	
	public WorkmachineHVO queryById(String id) throws DZFWarpException{
		WorkmachineHVO vo= (WorkmachineHVO) singleObjectBO.queryVOByID(id, WorkmachineHVO.class);
		return vo;
	}
	//查询角色
	public List<RoleVO> queryRole(String pk_corp) throws DZFWarpException {
		List<RoleVO> listVo =new ArrayList<RoleVO>();
		SQLParameter sp=new SQLParameter();
		sp.addParam(pk_corp);
		listVo=(List<RoleVO>) singleObjectBO.retrieveByClause(RoleVO.class, " (pk_corp=? or (pk_corp='000001' and roletype in (4,5))) and nvl(dr,0)=0",sp);
		return listVo;
	}
	//检验mac地址
	public String checkMac(String cuserid,String mac,String pk_corp) throws DZFWarpException{
		//1、获取用户关联的角色id
		List<String> listVo=getUserRoleKey(cuserid);
		if(listVo != null && listVo.size() > 0){
			//查询工作地点，没有关联工作地点则默认放行
			List<WorkmachineHVO> listWorkmachineHVO=getWorkmachineHVO(listVo,pk_corp);
			if(listWorkmachineHVO == null || listWorkmachineHVO.size()==0){
				return "success";
			}
			// A null mac gives null rather than a message, and is reached only when the user's
			// roles match some header.
			if(mac == null){
				return null;
			}
			//1、查看关联的mac和传递的是否一致；2、判断当前时间是否在有效时间内
			List<WorkmachineBVO> listWorkmachineBVO= getWorkmachineBVO(listVo,mac,pk_corp);
			if(listWorkmachineBVO == null || listWorkmachineBVO.size()==0){
				return "对不起，您不是在指定的机器上使用系统，不能登陆！";
			}
			//查看当前机器对应的时间
			listWorkmachineBVO= getWorkmachineBVOForDate(listVo,mac,pk_corp);
			if(listWorkmachineBVO == null || listWorkmachineBVO.size()==0){
				return "对不起，您不是在指定的时间内使用系统，不能登陆！";
			}
			return "success";
		}
		else{
			return "用户没有关联角色";
		}
		
	}
	//查询工作地点的mac
	public List<WorkmachineBVO> getWorkmachineBVO(List<String> listVo,String mac,String pk_corp) throws DZFWarpException{
		String sql =" nvl(dr,0)=0 and macaddress=? and pk_workmachine in( select pk_workmachine from ynt_workmachine where nvl(dr,0)=0 and pk_corp=?  and (pk_roles like";
		for(int i=0;i<listVo.size();i++){
			if(i==0){
				sql+=(" ?");
			}else{
				sql+=(" or pk_roles like ?");
			}
		}
		sql+=(") )");
		SQLParameter sp=new SQLParameter();
		sp.addParam(mac);
		sp.addParam(pk_corp);
		for(int i=0;i<listVo.size();i++){
			sp.addParam("%"+listVo.get(i)+"%");
		}
		List<WorkmachineBVO> listWorkmachineBVO =(List<WorkmachineBVO>)singleObjectBO.retrieveByClause(WorkmachineBVO.class, sql, sp);
		return listWorkmachineBVO;
	}
	//查询工作地点有效到日期
	public List<WorkmachineBVO> getWorkmachineBVOForDate(List<String> listVo,String mac,String pk_corp) throws DZFWarpException{
		String curDate = new DZFDate().toString();
		String sql =" nvl(dr,0)=0 and macaddress=? and pk_workmachine in( select pk_workmachine from ynt_workmachine where nvl(dr,0)=0 and pk_corp=?  and begindate<=? and enddate>=? and (pk_roles like";
		for(int i=0;i<listVo.size();i++){
			if(i==0){
				sql+=(" ?");
			}else{
				sql+=(" or pk_roles like ?");
			}
		}
		sql+=(") )");
		SQLParameter sp=new SQLParameter();
		sp.addParam(mac);
		sp.addParam(pk_corp);
		sp.addParam(curDate);
		sp.addParam(curDate);
		for(int i=0;i<listVo.size();i++){
			sp.addParam("%"+listVo.get(i)+"%");
		}
		List<WorkmachineBVO> listWorkmachineBVO =(List<WorkmachineBVO>)singleObjectBO.retrieveByClause(WorkmachineBVO.class, sql, sp);
		return listWorkmachineBVO;
	}
	//查询工作地点
	public List<WorkmachineHVO> getWorkmachineHVO(List<String> listVo,String pk_corp) throws DZFWarpException{
		String sql =" nvl(dr,0)=0 and pk_corp=? and (pk_roles like ";
		for(int i=0;i<listVo.size();i++){
			if(i==0){
				sql+=("?");
			}else{
				sql+=(" or pk_roles like ?");
			}
		}
		sql+=(")");
		SQLParameter sp=new SQLParameter();
		sp.addParam(pk_corp);
		for(int i=0;i<listVo.size();i++){
			sp.addParam("%"+listVo.get(i)+"%");
		}
		List<WorkmachineHVO> listWorkmachineHVO =(List<WorkmachineHVO>)singleObjectBO.retrieveByClause(WorkmachineHVO.class, sql, sp);
		return listWorkmachineHVO;
	}
//查询多个角色
	public List<String> getUserRoleKey(String cuserid) throws DZFWarpException{
		List<String> list = new ArrayList<String>();
		String sql="select distinct pk_role from sm_user_role where cuserid=? and nvl(dr,0)=0";
		SQLParameter sp=new SQLParameter();
		sp.addParam(cuserid);
		List<Object[]> listObj =(ArrayList<Object[]>)singleObjectBO.executeQuery(sql, sp, new ArrayListProcessor());
		if(listObj != null && listObj.size() > 0){
			for(int i=0;i<listObj.size();i++){
				list.add(listObj.get(i)[0].toString());
			}
			return list;
		}
		return list;
	}

}
