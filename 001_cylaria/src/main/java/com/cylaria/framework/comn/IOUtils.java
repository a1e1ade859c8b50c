/*
 * Turns objects into bytes and back, either by Java serialization or by an AbstractSerializable
 * writing and reading through this package's data streams.
 */
package com.cylaria.framework.comn;

import com.cylaria.pub.cache.AbstractSerializable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class IOUtils {

	/** The object's Java serialization. */
	public static byte[] getBytes(Object obj) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
			oos.writeObject(obj);
		}
		// Taken after the try, so closing the ObjectOutputStream has flushed its buffered bytes
		// into bos.
		return bos.toByteArray();
	}

	/** The object as the serializable writes it. */
	public static <T> byte[] getBytes(T obj, AbstractSerializable<T> serializable) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (NetObjectOutputStream nos = new NetObjectOutputStream(bos)) {
			serializable.setSerializable(obj, nos);
		}
		// Likewise, closing the data stream flushes it before the bytes are taken.
		return bos.toByteArray();
	}

	/** The object the serializable reads from the bytes; null bytes give null. */
	public static <T> T getObject(byte[] bytes, AbstractSerializable<T> serializable)
			throws IOException, ClassNotFoundException {
		if (bytes == null) {
			return null;
		}
		// The stream is closed after reading, even when the serializable throws.
		try (NetObjectInputStream nis = new NetObjectInputStream(new ByteArrayInputStream(bytes))) {
			return serializable.getSerializable(nis);
		}
	}
}
