/*
 * Shared string-keyed WeakHashLock giving QRCodeCache one lock per QR key.
 */
package com.cylaria.pub.cache;

import com.cylaria.pub.WeakHashLock;

public class QRCodeLock extends WeakHashLock<String> {
	private static QRCodeLock lock = new QRCodeLock();

	public static QRCodeLock getInstance() {
		return lock;
	}
}
