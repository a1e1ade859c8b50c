/*
 * Loads every undeleted function node that has a url once, when the class is initialized, and
 * numbers the nodes by their position in pk_funnode order. indexMap gives a node's position and
 * urlMap the url at that position, so for rows ordered "A", "B", node "B" maps to 1 and 1 maps to
 * B's url. The getters hand out the shared maps themselves, and this class never reloads them
 * after startup.
 */
package com.cylaria.pub.cache;

import com.cylaria.dao.bs.SingleObjectBO;
import com.cylaria.dao.jdbc.framework.DataSourceFactory;
import com.cylaria.dao.jdbc.framework.SQLParameter;
import com.cylaria.dao.jdbc.framework.processor.ArrayListProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NodeUrlConst {

	private static Map<Integer,String> urlMap = new ConcurrentHashMap();
	private static Map<String,Integer> indexMap = new ConcurrentHashMap();
	private static NodeUrlConst fc = null;
	static{
		String sql ="select pk_funnode,nodeurl from sm_funnode where nvl(dr,0)=0 and nodeurl is not null order by pk_funnode";
		SingleObjectBO singleObjectBO = new SingleObjectBO(DataSourceFactory.getDataSource(null, null));
		List<Object[]> nodes = (ArrayList<Object[]>)singleObjectBO.executeQuery(sql, new SQLParameter(), new ArrayListProcessor());
		if(nodes!=null){
			int len = nodes.size();
			for(int i = 0;i<len;i++){
				Object[] obj = nodes.get(i);
				indexMap.put(obj[0].toString(),i);
				urlMap.put(i,obj[1].toString());
			}
		}
		fc = new NodeUrlConst();
	}
	
	public Map<String, Integer> getIndexMap() {
		return indexMap;
	}
	public Map<Integer, String> getUrlMap() {
		return urlMap;
	}
	public static NodeUrlConst getInstance(){
		return NodeUrlConst.fc;
	}
}
