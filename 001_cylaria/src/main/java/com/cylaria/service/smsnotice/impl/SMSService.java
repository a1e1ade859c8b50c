package com.cylaria.service.smsnotice.impl;

import cn.emay.sdk.client.api.Client;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Sends short messages through the SMS gateway, whose serial number and key are the settings
 * softwareSerialNo and key.
 */
public class SMSService {

	private static Logger log = Logger.getLogger(SMSService.class);

	/** Hands the text for the phones to the gateway: 0 when sent, otherwise the gateway's code (-1 without a gateway). */
	public static int sendSMS(String[] phones, String text) {
		ResourceBundle bundle = PropertyResourceBundle.getBundle("config");
		try {
			Client client = new Client(bundle.getString("softwareSerialNo"), bundle.getString("key"));
			return client.sendSMS(phones, text);
		} catch (Exception e) {
			log.error("错误", e);
			return -1;
		}
	}
}
