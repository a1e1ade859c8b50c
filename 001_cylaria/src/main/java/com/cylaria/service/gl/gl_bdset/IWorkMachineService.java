/*
 * Declares the work-machine service: saving, listing, loading and deleting machine headers and
 * their child rows, listing the roles open to a corp, and checking whether a user may log in from
 * a given MAC address.
 */
package com.cylaria.service.gl.gl_bdset;

import com.cylaria.model.gl.gl_bdset.WorkmachineBVO;
import com.cylaria.model.gl.gl_bdset.WorkmachineHVO;
import com.cylaria.model.sys.sys_power.RoleVO;
import com.cylaria.pub.DZFWarpException;

import java.util.List;

public interface IWorkMachineService {
	public WorkmachineHVO save(WorkmachineHVO vo) throws DZFWarpException;
	public List<WorkmachineHVO> query(String pk_corp) throws DZFWarpException;
	public List<WorkmachineBVO> queryB(String PId) throws DZFWarpException;
	public void delete(String PId) throws DZFWarpException;
	public WorkmachineHVO queryById(String id) throws DZFWarpException;
	public List<RoleVO> queryRole(String pk_corp) throws DZFWarpException;
	// 检验mac地址
	public String checkMac(String cuserid, String mac,String pk_corp) throws DZFWarpException;
}
