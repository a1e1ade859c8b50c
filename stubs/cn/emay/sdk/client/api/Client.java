/*
 * STAND-IN: the SMS gateway's client library can't be had. This class stands in for it: instead of
 * sending, it appends each phone and message to the outbox file that the setting sms.outbox (in
 * config.properties) names.
 */
package cn.emay.sdk.client.api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;

public class Client {

	/** The gateway account's serial number and key; the stand-in sends nowhere and needs neither. */
	public Client(String softwareSerialNo, String key) {
	}

	/**
	 * Appends one line "phone TAB message" per phone to the outbox: 0 when written, 1 without a
	 * phone, 2 without a text.
	 */
	public int sendSMS(String[] mobiles, String smsContent) throws IOException {
		if (mobiles == null || mobiles.length == 0) {
			return 1;
		}
		for (String m : mobiles) {
			if (m == null || m.trim().length() == 0) {
				return 1;
			}
		}
		if (smsContent == null || smsContent.length() == 0) {
			return 2;
		}
		File outbox = new File(ResourceBundle.getBundle("config").getString("sms.outbox"));
		if (outbox.getParentFile() != null) {
			outbox.getParentFile().mkdirs();
		}
		try (Writer w = new OutputStreamWriter(new FileOutputStream(outbox, true), StandardCharsets.UTF_8)) {
			for (String m : mobiles) {
				w.write(m + "\t" + smsContent.replace('\n', ' ') + "\n");
			}
		}
		return 0;
	}
}
