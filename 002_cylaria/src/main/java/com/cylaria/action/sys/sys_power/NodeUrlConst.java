/*
 * Loads, when the class is first initialized, every sm_funnode row whose dr is null or 0 and whose
 * nodeurl is set, and numbers the rows by their position in the result. indexMap maps a node key
 * to that number and urlMap maps the number back to the URL, so a key reaches its URL through both
 * maps.
 */
package com.cylaria.action.sys.sys_power;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.ArrayListProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NodeUrlConst {

    private static SingleObjectBO singleObjectBO = null;

    private static SingleObjectBO getSingleObjectBO() {
        if(singleObjectBO==null){
            singleObjectBO = new SingleObjectBO(DataSourceFactory.getDataSource(null, null));
        }
        return singleObjectBO;
    }

    public final static Map<Integer,String> urlMap = new HashMap<>();

    public final static Map<String,Integer> indexMap = new HashMap<>();

    static{
        String sql ="select pk_funnode,nodeurl from sm_funnode where nvl(dr,0)=0 and nodeurl is not null";
        List<Object[]> nodes=(ArrayList<Object[]>)getSingleObjectBO().executeQuery(sql,new SQLParameter(), new ArrayListProcessor());
        Object[] obj;
        int len;
        if(nodes!=null){
            len = nodes.size();
            for(int i=0;i<len;i++){
                obj = nodes.get(i);
                // If a node key appears in more than one row, it keeps the last row's number.
                indexMap.put(obj[0].toString(),i);
                urlMap.put(i,obj[1].toString());
            }
        }
    }

}
