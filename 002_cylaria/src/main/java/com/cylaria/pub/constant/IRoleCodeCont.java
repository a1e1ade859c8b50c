/*
 * Holds string role codes jms01 to jms11 and, for five of them, fixed ID strings as shared
 * constants; being interface fields they are implicitly public static final and need no instance.
 */
package com.cylaria.pub.constant;

/**
 * 主要用于判断发布任务，用户角色过滤
 *
 */

public interface IRoleCodeCont {

	String jms01 = "jms01";

	String jms02 = "jms02";

	String jms03 = "jms03";

	String jms04 = "jms04";

	String jms05 = "jms05";

	String jms06 = "jms06";

	String jms07 = "jms07";

	String jms08 = "jms08";

	String jms09 = "jms09";

	String jms10 = "jms10";

	String jms11 = "jms11";


	//商城后台管理员ID
	String jms01_ID = "00000100000001QgDy9A005c";
	//商城客服ID
	String jms02_ID = "00000100000001QgDy9A00IC";
	//商城经理ID
	String jms07_ID = "00000100000001QgDy9A00IS";
    //产品经理
    String jms08_ID = "00000100000001QgDy9A00IV";
    //商品客服
    String jms09_ID = "00000100000001QgDy9A00Ia";

 }
