/*
 * Holds shared chat constants: status codes carried as strings, default sign and avatar values,
 * and readchatServer, which builds the chat server address from the "chat" resource bundle.
 */
package com.cylaria.pub.chat;

import com.cylaria.pub.StringUtil;
import com.cylaria.pub.framework.rsa.Base64Util;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class ChatCommon {
	/**
	 * Each constant's code is the same text as its name, e.g. chatMessage.getCode() returns
	 * "chatMessage".
	 */
	public static enum status {
		ping("ping"), init("init"), addList("addList"), chatMessage(
				"chatMessage"), logout("logout"), online("online"),hide("hide");
		private status(String status) {
			this.status = status;
		}

		private String status;

		public String getCode() {
			return this.status;
		}
	}

	public static String sign = "";// 签名
	public static String avatar = "http://tva1.sinaimg.cn/crop.0.0.198.198.180/57581468jw1f7qs4yghbwj205k05j0su.jpg";// 头像

	public static String readchatServer() {
		// getBundle and getString throw MissingResourceException if the chat bundle or its
		// chatsite key is missing.
		ResourceBundle bundle = PropertyResourceBundle.getBundle("chat");
		String chatsite = "ws://127.0.0.1:8080/DZF_KJ";
		if (bundle != null) {
			chatsite = bundle.getString("chatsite");
			if (!StringUtil.isEmpty(chatsite) && !chatsite.endsWith("/")) {
				chatsite = chatsite + "/";
			}
		}
		// Callers get the address only after it passes through Base64Util.encrypt, not as plain
		// text.
		chatsite = Base64Util.encrypt(chatsite);
		return chatsite;
	}
}
