/*
 * Keeps a moment as epoch milliseconds cut to whole seconds, and parses or prints it as yyyy-MM-dd
 * HH:mm:ss in the JVM's default time zone.
 */
package com.cylaria.pub.lang;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * A moment to the second, written as yyyy-MM-dd HH:mm:ss.
 */
public class DZFDateTime implements Serializable, Comparable<DZFDateTime> {
	private static final long serialVersionUID = 1L;
	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	private final long millis;

	public DZFDateTime() {
		this(System.currentTimeMillis());
	}

	public DZFDateTime(long millis) {
		// Integer division drops the milliseconds: 1234567 becomes 1234000, and negative values
		// round toward zero.
		this.millis = millis / 1000L * 1000L;
	}

	public DZFDateTime(String datetime) {
		try {
			// A fresh SimpleDateFormat per call keeps formatter instances unshared between
			// threads. Unparseable text becomes IllegalArgumentException with the text as its
			// message.
			this.millis = new SimpleDateFormat(PATTERN).parse(datetime.trim()).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(datetime, e);
		}
	}

	public long getMillis() {
		return millis;
	}

	/** Milliseconds from other to this one. */
	public long getMillisAfter(DZFDateTime other) {
		return millis - other.millis;
	}

	@Override
	public int compareTo(DZFDateTime o) {
		return Long.compare(millis, o.millis);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DZFDateTime && millis == ((DZFDateTime) o).millis;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(millis);
	}

	@Override
	public String toString() {
		return new SimpleDateFormat(PATTERN).format(new java.util.Date(millis));
	}
}
