/*
 * A DataOutputStream under its own type, written by IOUtils.getBytes.
 */
package com.cylaria.framework.comn;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class NetObjectOutputStream extends DataOutputStream {
	public NetObjectOutputStream(OutputStream out) {
		super(out);
	}
}
