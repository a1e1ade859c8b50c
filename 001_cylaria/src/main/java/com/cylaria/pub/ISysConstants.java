/*
 * Defines integer edition codes 0 to 3 and string codes naming user kinds, and extends
 * IDefaultValue so implementers get its members too.
 */
package com.cylaria.pub;

public interface ISysConstants  extends IDefaultValue{

	/** 行业版本区分 */
	int SYS_0 = 0; // 记账业
	/**
	 * The four edition codes run consecutively from SYS_0, so a value outside 0 to 3 matches none
	 * of them.
	 */
	int SYS_1 = 1; // 贸易业
	int SYS_2 = 2; // 服务业
	int SYS_3 = 3; // 企业
	/** 集团公司 */
	public static final String SYS_JITUAN = "sys_dzf";
	/** 代账公司行政管理员 */
	public static final String SYS_ADMIN = "admin_kj";
	/** 代账公司用户 */
	public static final String SYS_KJ = "dzf_kj";
	/** 网站客户 */
	public static final String SYS_WEBSITE = "dzf_website";
	/** 挂账客户*/
	public static final String DZF_OWNER = "dzf_owner";
	/** 工厂端用户 */
	public static final String DZF_FACTORY = "dzf_factory";
	/** 大数据平台用户 */
	public static final String SYS_DATA = "sys_data";
	/** APP用户 */
	public static final String DZF_APP = "dzf_app";
	/** APP物业用户 */
	public static final String XWWY_APP = "xwwy_app";
	/** 渠道端用户*/
	public static final String DZF_CHANNEL = "dzf_channel";
	
}
