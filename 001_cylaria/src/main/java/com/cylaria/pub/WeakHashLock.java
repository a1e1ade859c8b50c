package com.cylaria.pub;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One lock per key: equal keys get the same lock for as long as anyone still holds it; a lock
 * nobody holds any more is forgotten.
 */
public class WeakHashLock<K> {

	private final Map<K, LockRef<K>> locks = new HashMap<K, LockRef<K>>();
	private final ReferenceQueue<ReentrantLock> queue = new ReferenceQueue<ReentrantLock>();

	private static class LockRef<K> extends WeakReference<ReentrantLock> {
		final K key;

		LockRef(K key, ReentrantLock lock, ReferenceQueue<ReentrantLock> queue) {
			super(lock, queue);
			this.key = key;
		}
	}

	public synchronized ReentrantLock get(K key) {
		purge();
		LockRef<K> ref = locks.get(key);
		ReentrantLock lock = ref == null ? null : ref.get();
		if (lock == null) {
			lock = new ReentrantLock();
			locks.put(key, new LockRef<K>(key, lock, queue));
		}
		return lock;
	}

	@SuppressWarnings("unchecked")
	private void purge() {
		LockRef<K> ref;
		while ((ref = (LockRef<K>) queue.poll()) != null) {
			if (locks.get(ref.key) == ref) {
				locks.remove(ref.key);
			}
		}
	}
}
