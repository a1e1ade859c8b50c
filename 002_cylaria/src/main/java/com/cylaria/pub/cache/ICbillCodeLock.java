/*
 * Single shared WeakHashLock keyed by string, giving ICbillCodeCache one lock per hashed key.
 */
package com.cylaria.pub.cache;

import com.cylaria.pub.WeakHashLock;

public class ICbillCodeLock extends WeakHashLock<String> {
	private static ICbillCodeLock lock = new ICbillCodeLock();

	private ICbillCodeLock() {

	}

	public static ICbillCodeLock getInstance() {
		return lock;
	}
}
