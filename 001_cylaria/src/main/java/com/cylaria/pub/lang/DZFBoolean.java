/*
 * Wraps a boolean as one of two shared instances, TRUE and FALSE, which print as Y or N.
 */
package com.cylaria.pub.lang;

import java.io.Serializable;

/**
 * A flag kept as "Y" or "N".
 */
public final class DZFBoolean implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final DZFBoolean TRUE = new DZFBoolean(true);
	public static final DZFBoolean FALSE = new DZFBoolean(false);

	private final boolean value;

	private DZFBoolean(boolean value) {
		this.value = value;
	}

	public static DZFBoolean valueOf(boolean b) {
		return b ? TRUE : FALSE;
	}

	/** "Y", "true" (any case) give TRUE; anything else FALSE. */
	public static DZFBoolean valueOf(String s) {
		// Surrounding spaces are trimmed, so " y " gives TRUE; null, "N" and "1" give FALSE.
		return valueOf(s != null && ("Y".equalsIgnoreCase(s.trim()) || "true".equalsIgnoreCase(s.trim())));
	}

	public boolean booleanValue() {
		return value;
	}

	/**
	 * Deserialization maps back onto TRUE or FALSE, so no third instance appears.
	 */
	private Object readResolve() {
		return valueOf(value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DZFBoolean && value == ((DZFBoolean) o).value;
	}

	@Override
	public int hashCode() {
		return value ? 1 : 0;
	}

	@Override
	public String toString() {
		return value ? "Y" : "N";
	}
}
