/*
 * Exposes Struts actions under /sys for listing, saving and deleting account-schema records
 * through the injected ITdAccSchemaService, each answering with a JSON body via writeJson. query
 * returns the records as grid rows. save runs the service's existence check and field validation
 * before stamping and persisting a record. delete reads the record before removing it so that its
 * name can be logged afterward. Both save and delete write an operation-log entry only when the
 * request succeeded and the login corp key equals "000001".
 */
package com.cylaria.action.sys.sys_set;

import com.cylaria.action.pub.BaseAction;
import com.cylaria.model.pub.Grid;
import com.cylaria.model.pub.Json;
import com.cylaria.model.sys.sys_set.TdAccSchemaVO;
import com.cylaria.pub.Field.FieldValidateUtils;
import com.cylaria.pub.StringUtil;
import com.cylaria.pub.lang.DZFDate;
import com.cylaria.service.pub.LogRecordEnum;
import com.cylaria.service.sys.sys_set.ITdAccSchemaService;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.ParentPackage;
import org.springframework.beans.factory.annotation.Autowired;

@ParentPackage("basePackage")
@Namespace("/sys")
@Action(value = "sys_hykmfaact")
@SuppressWarnings("all")
public class TdAccSchemaAction extends BaseAction<TdAccSchemaVO> {

    /**
     * Spring injects this through the setter below, and every action method depends on it being
     * set.
     */
    private ITdAccSchemaService sys_hykmfaserv;
    private Logger log = Logger.getLogger(this.getClass());

    public ITdAccSchemaService getSys_hykmfaserv() {
        return sys_hykmfaserv;
    }

    @Autowired
    public void setSys_hykmfaserv(ITdAccSchemaService sys_hykmfaserv) {
        this.sys_hykmfaserv = sys_hykmfaserv;
    }

    public void query(){
       Grid grid = new Grid();
       try{
           TdAccSchemaVO[] vos = sys_hykmfaserv.query();
           // Arrays.asList wraps the returned array as a fixed-size list view, so the grid gets
           // its rows without a copy.
           List<TdAccSchemaVO> list = Arrays.asList(vos);
           grid.setRows(list);
       }catch (Exception e){
           // A failure still falls through to writeJson, so the client receives a grid either way,
           // with the error handed to printErrorLog.
           printErrorLog(grid,log,e,"查询失败");
       }
       writeJson(grid);
    }

    //保存操作
    public void save(){
       TdAccSchemaVO vo = super.getActionVO(TdAccSchemaVO.class);
       Json json = new Json();
       boolean isadd = false;
       try{
           // existCheck returns a message when the record cannot be saved, and only a null result
           // lets the save go ahead.
           String msg = sys_hykmfaserv.existCheck(vo);
           if (vo!=null && msg==null){
               // An empty primary key marks a new record, and isadd only chooses the wording of
               // the log entry written after saving.
               if(StringUtil.isEmpty(vo.getPrimaryKey()))
                       isadd = true;
               /*检验数据的合法性，有些数据不合理，则会报错！！*/
               FieldValidateUtils.Validate(vo);
               // Before persisting, the record is stamped with the fixed corp key "000001", a dr
               // value of 0 and the current date as its operate date.
               vo.setPk_corp("000001");
               vo.setDr(0);
               vo.setDoperatedate(new DZFDate());
               sys_hykmfaserv.save(vo);
               json.setSuccess(true);
               json.setRows(vo);
               json.setMsg("保存成功!");
           }else{
              // A non-null check message is passed to the client unchanged; otherwise the generic
              // failure text is used.
              if(msg!=null)
                  json.setMsg(msg);
              else
                  json.setMsg("保存失败!");
              json.setSuccess(false);
           }
       }catch (Exception e){
           printErrorLog(json, log, e, "保存失败");
       }
        // The log entry is written only for a successful save made while the login corp key is
        // "000001".
        if("000001".equals(getLogincorppk()) && json.isSuccess()){
            if(isadd){
                writeLogRecord(LogRecordEnum.OPE_JITUAN_BDSET.getValue(),
                        "新增科目方案:" + data.getAccname(), 0);
            }else{
                writeLogRecord(LogRecordEnum.OPE_JITUAN_BDSET.getValue(),
                        "修改科目方案:" + data.getAccname(), 0);
            }
        }
       writeJson(json);
    }

    //删除操作
    public void delete(){
        TdAccSchemaVO vo = super.getActionVO(TdAccSchemaVO.class);
        Json json = new Json();
        TdAccSchemaVO schemavo = null;
        try{
            if (vo!=null){
                // The record is read before deletion so that its account name is still available
                // for the log entry once it is gone.
                schemavo = sys_hykmfaserv.querybyid(vo.getPrimaryKey());
                sys_hykmfaserv.delete(vo);
                json.setSuccess(true);
                json.setRows(vo);
                json.setMsg("保存成功!");
            }else{
               // A missing request VO produces a failure response without calling the service.
               json.setSuccess(false);
               json.setMsg("保存失败！");
            }
        }catch (Exception e){
            printErrorLog(json, log, e, "删除失败");
        }
        if("000001".equals(getLogincorppk()) && json.isSuccess()){
            writeLogRecord(LogRecordEnum.OPE_JITUAN_BDSET.getValue(),
                    "删除科目方案:" + schemavo.getAccname(), 0);
        }
      writeJson(json);
    }
}
