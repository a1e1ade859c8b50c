/*
 * A DataInputStream under its own type, read by IOUtils.getObject.
 */
package com.cylaria.framework.comn;

import java.io.DataInputStream;
import java.io.InputStream;

public class NetObjectInputStream extends DataInputStream {
	public NetObjectInputStream(InputStream in) {
		super(in);
	}
}
