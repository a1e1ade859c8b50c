package com.cylaria.pub.cache;

import com.cylaria.framework.comn.NetObjectInputStream;
import com.cylaria.framework.comn.NetObjectOutputStream;
import com.cylaria.pub.lang.DZFBoolean;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes a VO to the compact form the caches keep in Redis and reads it back. A string is written
 * as its UTF-8 length and bytes, a null as the length -1.
 */
public abstract class AbstractSerializable<T> {

	public abstract void setSerializable(T vo, NetObjectOutputStream nos) throws IOException;

	public abstract T getSerializable(NetObjectInputStream nos) throws IOException, ClassNotFoundException;

	protected void write(NetObjectOutputStream nos, String value) throws IOException {
		if (value == null) {
			nos.writeInt(-1);
			return;
		}
		byte[] bs = value.getBytes(StandardCharsets.UTF_8);
		nos.writeInt(bs.length);
		nos.write(bs);
	}

	protected void write(NetObjectOutputStream nos, DZFBoolean value) throws IOException {
		write(nos, value == null ? null : value.toString());
	}

	protected void writeInt(NetObjectOutputStream nos, Integer value) throws IOException {
		write(nos, value == null ? null : value.toString());
	}

	/**
	 * len > 0 reads exactly len raw bytes; -1 reads a length-marked string.
	 */
	protected String readerString(NetObjectInputStream nos, int len) throws IOException {
		if (len < 0) {
			len = nos.readInt();
			if (len < 0) {
				return null;
			}
			byte[] bs = new byte[len];
			nos.readFully(bs);
			return new String(bs, StandardCharsets.UTF_8);
		}
		byte[] bs = new byte[len];
		nos.readFully(bs);
		return new String(bs);
	}

	protected DZFBoolean readerDZFBoolean(NetObjectInputStream nos) throws IOException {
		String s = readerString(nos, -1);
		return s == null ? null : DZFBoolean.valueOf(s);
	}

	protected Integer readToInt(NetObjectInputStream nos, int len) throws IOException {
		String s = readerString(nos, len);
		return s == null ? null : Integer.valueOf(s.trim());
	}
}
