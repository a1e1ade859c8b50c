/*
 * Reads and updates rows of the fct_task table through an injected SingleObjectBO, and resets
 * ynt_image_group rows when tasks lapse. Status changes are conditional updates: they move only
 * rows that are not marked deleted (dr) and still hold the expected old vstatus. isPicOverdue
 * first sets status 4 on each waiting task whose waittime, in seconds, has passed since its ts,
 * and releases those tasks' image groups. It then asks isPicFree whether a status-0 task still
 * exists for that group and operator. isCrossValidate reads a group's tasks in statuses 0 to 3
 * through getTaskVOByPkGroup.
 */
package com.cylaria.service.fct.impl;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.BeanListProcessor;
import com.cylaria.factory.pub.CommonStringUtil;
import com.cylaria.model.task.FctTaskVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.StringUtil;
import com.cylaria.pub.lang.DZFBoolean;
import com.cylaria.pub.lang.DZFDateTime;
import com.cylaria.service.fct.IFctTaskService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("fctTaskService")
public class FctTaskServiceImpl implements IFctTaskService {
	@Autowired
	 private SingleObjectBO singleObjectBO ;

	@Override
	public void updatePictureStatus(String operatorid,Map<String ,String> pzPkAndPics, int newStatus,int oldStatus) {
		List<String> pks = new ArrayList<String>();
		List<String> pics = new ArrayList<String>();
		Iterator<String> iterator = pzPkAndPics.keySet().iterator();
		String pk = null;
		String pic = null;
		while(iterator.hasNext()){
			pk = iterator.next();
			pic = pzPkAndPics.get(pk);
			if(StringUtil.isEmpty(pic)){
				pks.add(pk);
				continue;
			}
			pics.add(pic);
		}
		SQLParameter param = new SQLParameter();
		// Parameter order must match the placeholders: the new status goes to SET and the old
		// status to the WHERE guard, so only rows still in oldStatus change.
		param.addParam(newStatus);
		param.addParam(oldStatus);
		if(pics.size()>0){
			String  sql = new StringBuilder("update fct_task set vstatus = ? where nvl(dr,0)=0 and vstatus = ? and pk_image_group ")
				.append(CommonStringUtil.getInSql(pics.toArray(new String[0]))).toString();
			// The operator filter is added only to the picture-group update; the second update
			// below has no operator condition.
			if(!StringUtil.isEmpty(operatorid)){
				sql = new StringBuilder(sql).append(" and coperatorid =? ").toString();
				param.addParam(operatorid);
			}
			this.singleObjectBO.executeUpdate(sql, param);
		}
		if(pks.size()>0){
			String sql2 = new StringBuilder("update fct_task set vstatus = ? where nvl(dr,0)=0 and vstatus = ? and pk_tzpz_h_fct ")
			.append(CommonStringUtil.getInSql(pks.toArray(new String[0]))).toString();
			// A separate parameter list is built because param may already hold the operator id,
			// and this SQL has no placeholder for it.
			SQLParameter param2 = new SQLParameter();
			param2.addParam(newStatus);
			param2.addParam(oldStatus);
			this.singleObjectBO.executeUpdate(sql2, param2);
		}
	}
	
	 @Override
	  public boolean isPicOverdue(String pk_group, String pk_corp,String pk_operator) {

	    StringBuffer sb = new StringBuffer();
	    SQLParameter sp = new SQLParameter();

	    sb.append("select * ");
	    sb.append("from fct_task ");
	    sb.append("where nvl(dr, 0) = 0 ");
	    sb.append("and pk_image_group = ? ");
	    sb.append("and waittime is not null ");
	    sb.append("and vstatus = ? ");
	    sb.append("and coperatorid = ? ");

	    sp.addParam(pk_group);
	    // Only tasks in status 0 with a waittime are checked for expiry.
	    sp.addParam(0);
	    sp.addParam(pk_operator);

	    @SuppressWarnings("unchecked")
		List<FctTaskVO> taskList = (ArrayList<FctTaskVO>) singleObjectBO.executeQuery(sb.toString(), sp,
	        new BeanListProcessor(FctTaskVO.class));

	    if (taskList != null && taskList.size() > 0) {
	      List<FctTaskVO> updateList = new ArrayList<FctTaskVO>();
	      List<String> updateGroupKey = new ArrayList<String>();
	      FctTaskVO taskVO = null;
	      DZFDateTime curTime = new DZFDateTime();
	      for (int i = 0; i < taskList.size(); i++) {
	        taskVO = taskList.get(i);
	        DZFDateTime begintime = taskVO.getTs();
	        int wait = taskVO.getWaittime();
	        // Compares the seconds elapsed since ts with waittime. For example, ts 10:00:00 and
	        // now 10:05:00 give 300, so any waittime of 300 or less expires the task.
	        if ((curTime.getMillisAfter(begintime)/1000L) >= wait) {
	          // 过期修改分配状态为"已过期"状态
	          taskVO.setVstatus(4);
	          updateList.add(taskVO);
	          updateGroupKey.add(taskVO.getPk_image_group());
	        }
	      }
	      if (updateList.size() > 0) {
	    	  // The changed VOs are written back first, and only then are their image groups
	    	  // reset.
	    	  singleObjectBO.updateAry(updateList.toArray(new FctTaskVO[0]));
	        // 凭证状态设为未做账
	        updateImageState(updateGroupKey.toArray(new String[0]), DZFBoolean.FALSE);
	      }
	    }

	    // Queries again after the update, so tasks that just expired no longer count as holding
	    // the group.
	    return isPicFree(pk_group,pk_corp,pk_operator);
	  }
	 /**
	  * Returns true when no undeleted status-0 task exists for this group and operator; a null
	  * result also counts as free.
	  */
	 private boolean isPicFree(String pk_group, String pk_corp,
		      String pk_operator) {
		 StringBuffer sb = new StringBuffer();
		    SQLParameter sp = new SQLParameter();

		    sb.append("select * ");
		    sb.append("from fct_task ");
		    sb.append("where nvl(dr, 0) = 0 ");
		    sb.append("and pk_image_group = ? ");
		    sb.append("and vstatus = ? ");
		    sb.append("and coperatorid = ? ");

		    sp.addParam(pk_group);
		    sp.addParam(0);
		    sp.addParam(pk_operator);

		    @SuppressWarnings("unchecked")
			List<FctTaskVO> taskList = (ArrayList<FctTaskVO>) singleObjectBO.executeQuery(sb.toString(), sp,
		        new BeanListProcessor(FctTaskVO.class));
		    if(taskList!=null&&taskList.size()!=0){
		    	return false;
		    }
		    return true;
		}
	
	 /**
	  * Null or empty keys skip the update. flag is compared by reference, so only the
	  * DZFBoolean.TRUE constant gives isuer Y and istate 8; any other value, null included, gives
	  * N and 0.
	  */
	 private void updateImageState(String[] groupKeys, DZFBoolean flag)
		      throws BusinessException {
		    if (groupKeys != null && groupKeys.length > 0) {
		      String sql = new StringBuilder(
		          "update ynt_image_group set isuer = ?, istate = ? where nvl(dr,0)=0 and pk_image_group ")
		          .append(CommonStringUtil.getInSql(groupKeys)).toString();
		      SQLParameter sp = new SQLParameter();
		      if (flag == DZFBoolean.TRUE) {
		        sp.addParam("Y");
		        sp.addParam(8);
		      } else {
		        sp.addParam("N");
		        sp.addParam(0);
		      }
		      singleObjectBO.executeUpdate(sql, sp);
		    }
		  }
	 
	 
	@Override
	public boolean isCrossValidate(String pk_image_group) throws BusinessException {
		Collection<FctTaskVO> result = getTaskVOByPkGroup(new String[]{pk_image_group}, new String[]{"0","1","2","3"});
		if(result != null && result.size() > 0){
			boolean isCross = false;
			Iterator<FctTaskVO> iterator = result.iterator();
			while(iterator.hasNext()){
				if(iterator.next().getIscrossvalidate().booleanValue()){
					isCross = true;
					break;
				}
			}
			return isCross;
		}
		return false;
	}
	
	@Override
    public Collection<FctTaskVO> getTaskVOByPkGroup(String[] inGroups,
            String[] inVstatus) throws BusinessException {
        String condition =  new StringBuilder(" pk_image_group ")
            .append(CommonStringUtil.getInSql(inGroups))
            .append(" AND vstatus ")
            .append(CommonStringUtil.getInSql(inVstatus)).toString();
        Collection<FctTaskVO> result = singleObjectBO.retrieveByClause(FctTaskVO.class,
                condition,new SQLParameter());
        return result;
    }
	@Override
    public void updatePictureStatus(String operatorId,String[] pk_picGroup, int newStatus,
            int oldStatus) {
        String sql = new StringBuilder("update fct_task set vstatus = ? where nvl(dr,0)=0 and vstatus = ? and coperatorid = ? and pk_image_group ")
            .append(CommonStringUtil.getInSql(pk_picGroup)).toString();
        SQLParameter param = new SQLParameter();
        param.addParam(newStatus);
        param.addParam(oldStatus);
        param.addParam(operatorId);
        singleObjectBO.executeUpdate(sql, param);
        
    }
	@Override
	public void addTask(FctTaskVO taskVO) {
		singleObjectBO.insertVOArr(taskVO.getPk_factory(), new FctTaskVO[]{taskVO});
	}

	

}
