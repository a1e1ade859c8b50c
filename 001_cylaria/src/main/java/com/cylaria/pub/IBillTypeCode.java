/*
 * Gathers bill type codes as String constants in an interface, so any class that implements it can
 * use the names unqualified, and every constant's value is the same text as its name. The existing
 * Chinese comments group the codes into general ledger, core platform, fixed asset, electronic
 * voucher invoice type and supply chain sections. Within the file the numbers are not in order.
 */
package com.cylaria.pub;

public interface IBillTypeCode {

	public static final String  HP03 = "HP03";
	public static final String  HP04 = "HP04";
	public static final String  HP05 = "HP05";//转账
	public static final String  HP07 = "HP07";
	public static final String  HP08 = "HP08";
	public static final String  HP12 = "HP12"; 
	public static final String  HP14 = "HP14";  //会计科目
	public static final String  HP15 = "HP15";//账户定义
	public static final String  HP13 = "HP13";//比率设定       
	public static final String  HP16 = "HP16";//发票
	public static final String  HP17 = "HP17";//发票税码登记
	public static final String  HP34 = "HP34";//周转金管理
	public static final String  HP09 = "HP09";//智里图
	public static final String  HP31 = "HP31";//报表
	public static final String  HP32 = "HP32";//跟踪
	public static final String  HP35 = "HP35";//收付报告
	public static final String  HP33 = "HP33";//现金/银行账簿 收入 支出 收入 支出 合计
	/**
	 * HP37 to HP39 have no description in the file.
	 */
	public static final String  HP37 = "HP37";
	public static final String  HP38 = "HP38";
	public static final String  HP39 = "HP39";
	public static final String  HP40 = "HP40";  // HASH
	/**
	 * HP4001 is six characters rather than four but is a separate value; equality checks never
	 * match it with HP40, though a startsWith("HP40") test would.
	 */
	public static final String  HP4001 = "HP4001";  // SQL
	public static final String  HP41 = "HP41";  //报表维度
	public static final String  HP43 = "HP43";  //报表维度对照
	public static final String  HP44 = "HP44";  //币种
	public static final String  HP45 = "HP45";  //商品和服务税目编码
	 
	/** 总账-银行日记账\现金日记账\总账 */
	public static final String HP50 = "HP50";
	/** 总账-带账户信息的 银行日记账\现金日记账\总账 */
	public static final String HP59 = "HP59";
	/** 总账-余额表 */
	public static final String HP60 = "HP60";
	/** 总账-损益表(按月)\资产负债表(按月) */
	public static final String HP61 = "HP61";
	/** 总账-会计科目大表\序时账 */
	public static final String HP66 = "HP66";
	/** 总账--现金流量表 */
	public static final String HP67 = "HP67";
	
	
	/**核心平台*/	
	public static final String  H501 = "H501";
	/**
	 * HP23 has no description of its own and sits between the core platform entries.
	 */
	public static final String  HP23 = "HP23";
	public static final String  H503 = "H503";//税目对照表
	
	//-----------------------------  固定资产
	/** 固定资产卡片*/
	public static final String  HP26 = "HP26"; 
	/** 固定资产变动*/
	public static final String  HP25 = "HP25";
	/** 固定资产导入*/
	public static final String  HP27 = "HP27";
	/** 固定资产折旧计提*/
	public static final String  HP28 = "HP28";
	/** 原始单据卡片*/
	public static final String  HP70 = "HP70";
	/** 折旧导入*/
	public static final String  HP75 = "HP75";
	/** 月结-财务报表*/
	public static final String  HP80 = "HP80";
	/** 月结-运营分析报表*/
	public static final String  HP85 = "HP85";
	/** 年结--财务报表*/
	public static final String  HP90 = "HP90";
	/**年结--运营报表*/  
	public static final String  HP95 = "HP95";
	/**总账--存货期初*/  
	public static final String  HP100 = "HP100";
	/**总账--盘盈盘亏*/  
	public static final String  HP101 = "HP101";
	/**成本核算-余额表*/
	public static final String  HP110 = "HP110";
	
	/**电子凭证 发票类型**/
	public static final String EP01="EP01";
	/**
	 * EP02 to EP06 carry no descriptions; only the heading above EP01 says they are e-voucher
	 * invoice types.
	 */
	public static final String EP02="EP02";
	public static final String EP03="EP03";
	public static final String EP04="EP04";
	public static final String EP05="EP05";
	public static final String EP06="EP06";
	/**
	 *  供应链--面板分析
	 */
	public static final String HP120 = "HP120";  //供应链-面板分析
	/**
	 *  水果供应链--面板分析
	 */
	public static final String HP125 = "HP125";  //水果供应链-面板分析
}
