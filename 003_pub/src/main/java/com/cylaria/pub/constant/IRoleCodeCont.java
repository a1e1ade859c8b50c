/*
 * Role codes as string constants; jms01, jms07, jms08 and jms09 each also have a matching _ID
 * constant holding a fixed identifier.
 */
package com.cylaria.pub.constant;

/**
 * 角色关联类编码
 */
public interface IRoleCodeCont {

	String jms01 = "jms01";

	String jms01_ID = "00000100000001QgDy9A005c";

	String jms05 = "jms05";

	String jms06 = "jms06";

	String jms07 = "jms07";

	String jms07_ID = "00000100000001QgDy9A00IS";

	String jms08 = "jms08";

	String jms08_ID = "00000100000001QgDy9A00IV";

	String jms09 = "jms09";

	String jms09_ID = "00000100000001QgDy9A00Ia";

	String jms11 = "jms11";

}
