/*
 * Validates, stores, lists and deletes corp-scoped template records, each a header with child body
 * rows. check rejects a null header or fewer than two body rows. It then calls checkOnly, which
 * searches for another live header with the same scheme, invoice type, settlement method and, when
 * given, company nature. An empty string means the header is valid, and any other return is the
 * error text. The query methods return only rows whose dr is null or 0.
 */
package com.cylaria.service.sys.sys_trade.impl;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.model.sys.sys_trade.EAModelBVO;
import com.cylaria.model.sys.sys_trade.EAModelHVO;
import com.cylaria.pub.BusinessException;
import com.cylaria.pub.StringUtil;
import com.cylaria.service.sys.sys_trade.IEaPzService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sys_eapzmbserv")
public class EaPzService implements IEaPzService {
    private SingleObjectBO singleObjectBO = null;


    @Autowired
    public void setSingleObjectBO(SingleObjectBO singleObjectBO) {
        this.singleObjectBO = singleObjectBO;
    }


    @Override
    public EAModelHVO save(EAModelHVO vo) throws BusinessException{
        EAModelHVO savevo = (EAModelHVO) singleObjectBO.saveObject(vo.getPk_corp(), vo);
        return savevo;
    }


    @Override
    public String check(String pk_corp,EAModelHVO headvo) {
        String error = "";
        if(headvo == null){
            error = "保存数据为空！";
            return error;
        }
        EAModelBVO[] bodyvos = (EAModelBVO[]) headvo.getChildren();
        if(bodyvos == null || bodyvos.length < 2){
            error = "表体数据至少为两行以上！";
            return error;
        }
        // The uniqueness query runs only after the body has passed the row count check.
        error = checkOnly(pk_corp,headvo);
        return error;
    }

    public String checkOnly(String pk_corp,EAModelHVO headvo) {
        String pk_trade_accountschema = headvo.getPk_trade_accountschema();//会计方案科目
        String vspstylecode = headvo.getVspstylecode();//发票类型
        String szstylecode = headvo.getSzstylecode();//结算方式
        String chargedeptname = headvo.getChargedeptname();//公司性质
        SQLParameter params = new SQLParameter();
        params.addParam(pk_corp);
        params.addParam(pk_trade_accountschema);
        params.addParam(vspstylecode);
        params.addParam(szstylecode);
        String condition =  " pk_corp = ? and pk_trade_accountschema=? and vspstylecode=? and szstylecode=? and nvl(dr,0)=0 ";
        // A blank company nature adds no filter, so such a header conflicts with any live record
        // that shares the other three fields, whatever that record's nature.
        if(!StringUtil.isEmpty(chargedeptname)){
            condition += "and chargedeptname=? ";
            params.addParam(chargedeptname);
        }
        // When the header already has an id, the record itself is excluded, so re-saving an
        // unchanged record is not reported as a duplicate.
        if(headvo.getPk_model_h() != null && !headvo.getPk_model_h().equals("")){
            condition +=" and pk_model_h !=?";
            params.addParam(headvo.getPk_model_h());
        }
        EAModelHVO[] hvos = (EAModelHVO[]) singleObjectBO.queryByCondition(EAModelHVO.class, condition, params);
        if (hvos != null && hvos.length > 0){
            return "科目方案、公司性质、发票类型、结算方式必须唯一。";
        }
        return "";
    }

    @Override
    public void update(EAModelHVO vo) {
        EAModelHVO tvo = new EAModelHVO();
        // Spring's BeanUtils copies the matching properties into a new header object, and that
        // copy is what gets saved.
        BeanUtils.copyProperties(vo,tvo);
        try {
            singleObjectBO.saveObject(tvo.getPk_corp(),tvo);
        } catch (BusinessException e) {
            e.printStackTrace();
            // A save failure reaches the caller as an unchecked exception, after its stack trace
            // has been printed.
            throw new RuntimeException();
        }
    }


    @Override
    public List<EAModelHVO> query(String pk_corp) throws BusinessException {
        SQLParameter sp = new SQLParameter();
        sp.addParam(pk_corp);
        EAModelHVO[] ancevos = (EAModelHVO[]) singleObjectBO.queryByCondition(EAModelHVO.class,
                " nvl(dr,0) = 0 and pk_corp = ? order by pk_trade_accountschema,chargedeptname,vspstylecode", sp);
        // Returns a modifiable list, but null rather than an empty list when nothing matches.
        if(ancevos != null && ancevos.length != 0){
            return  new ArrayList<>(Arrays.asList(ancevos));
        }
        return null;
    }


    @Override
    public List<EAModelBVO> queryByPId(String PId) throws BusinessException {
        SQLParameter sp = new SQLParameter();
        sp.addParam(PId);
        EAModelBVO[] ancevos = (EAModelBVO[]) singleObjectBO.queryByCondition(EAModelBVO.class,
                " nvl(dr,0) = 0 and pk_model_h = ? ", sp);
        if(ancevos != null && ancevos.length != 0){
            return  new ArrayList<>(Arrays.asList(ancevos));
        }
        return null;
    }


    @Override
    public void delete(String pid)throws BusinessException{
        // Both the header class and the body class are passed, so the delete by id covers the
        // header and its body rows.
        singleObjectBO.deleteObjectByID(pid, new Class[]{EAModelHVO.class,EAModelBVO.class});
    }
}
