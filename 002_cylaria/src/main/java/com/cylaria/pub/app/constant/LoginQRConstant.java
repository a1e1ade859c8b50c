package com.cylaria.pub.app.constant;

/**
 * 
 * 常量类，app登陆二维码常量
 * */
public class LoginQRConstant {
	
	// 初始化二维码
	public static final int QR_INIT=0;
	
	// 手机已扫二维码
	public static final int QR_SCAN=1;
	
	// 授权成功
	public static final int QR_AUTH=2;
    
	
	// app登陆二维码标识定长前缀
	public static final String QR_FLAG_FFIX="xwwy";
	
	
	// 未有权限时使用的固定公司标识码
	public static final String ZERO_PK_CORP="123456";
	
}
