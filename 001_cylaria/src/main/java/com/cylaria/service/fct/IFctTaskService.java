/*
 * Declares task operations: status changes from an old to a new value on behalf of an operator,
 * either for a String-to-String map or for an array of group keys, plus overdue and
 * cross-validation checks, lookups by group and status, and adding a task.
 */
package com.cylaria.service.fct;

import com.cylaria.model.task.FctTaskVO;
import com.cylaria.pub.BusinessException;

import java.util.Collection;
import java.util.Map;

/**
 * The image tasks of the factories (table fct_task).
 */
public interface IFctTaskService {
	public void updatePictureStatus(String operatorid, Map<String, String> pzPkAndPics, int newStatus, int oldStatus);

	public boolean isPicOverdue(String pk_group, String pk_corp, String pk_operator);

	public boolean isCrossValidate(String pk_image_group) throws BusinessException;

	public Collection<FctTaskVO> getTaskVOByPkGroup(String[] inGroups, String[] inVstatus) throws BusinessException;

	public void updatePictureStatus(String operatorId, String[] pk_picGroup, int newStatus, int oldStatus);

	public void addTask(FctTaskVO taskVO);
}
