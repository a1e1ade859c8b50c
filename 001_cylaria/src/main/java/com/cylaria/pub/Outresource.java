/*
 * Holds SMS labels and the www, kj and gs host names of a main platform and four partners;
 * getKjCompany maps text holding a gs host to the matching kj host.
 */
package com.cylaria.pub;

public class Outresource {
	/**
	 * 短信内容
	 */
	public static final String smscontent = "【示例平台】";
	/**
	 * [系统平台]
	 */
	public static final String sms_system = "【系统平台】";
	/**
	 * 域名
	 */
	public static final String dzf = "www.main-platform.example";
	public static final String qdyq = "www.partner-one.example";
	public static final String sccs = "www.partner-two.example";
	public static final String atac = "www.partner-three.example";
	public static final String b5 = "www.partner-four.example";
	
	/**
	 * 公所域名
	 */
	public static final String dzf_kj = "kj.main-platform.example";
	public static final String qdyq_kj = "kj.partner-one.example";
	public static final String sccs_kj = "kj.partner-two.example";
	public static final String atac_kj = "kj.partner-three.example";
	public static final String b5_kj = "kj.partner-four.example";
	
	/**
	 * 公所域名
	 */
	public static final String dzf_gs = "gs.main-platform.example";
	public static final String qdyq_gs = "gs.partner-one.example";
	/**
	 * Unlike the others this value starts with gl., so only text containing that exact host maps
	 * to sccs_kj.
	 */
	public static final String sccs_gs = "gl.partner-two.example";
	public static final String atac_gs = "gs.partner-three.example";
	public static final String b5_gs = "gs.partner-four.example";
	
	
	/**
	 * 获取公所域名
	 */
	public static String getKjCompany(String gs){
		if(StringUtil.isEmpty(gs)){
			return dzf_kj;
		}
		// Checks run in order with contains, so a full URL holding a gs host matches and the first
		// hit wins; text with qdyq_gs's host returns qdyq_kj.
		if(gs.contains(dzf_gs)){
			return dzf_kj;
		}else if(gs.contains(qdyq_gs)){
			return qdyq_kj;
		}else if(gs.contains(sccs_gs)){
			return sccs_kj;
		}else if(gs.contains(atac_gs)){
			return atac_kj;
		}else if(gs.contains(b5_gs)){
			return b5_kj;
		}
		// Empty and unmatched input both fall back to dzf_kj.
		return dzf_kj;
	}
}
