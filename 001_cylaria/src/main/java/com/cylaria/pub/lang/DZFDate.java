/*
 * Holds a day as its ISO text yyyy-MM-dd and rebuilds a LocalDate from that text whenever the year
 * or day arithmetic is needed. Equality and ordering work on the text itself.
 */
package com.cylaria.pub.lang;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/**
 * A calendar day, written as yyyy-MM-dd.
 */
public class DZFDate implements Serializable, Comparable<DZFDate> {
	private static final long serialVersionUID = 1L;

	private final String value;

	public DZFDate() {
		this(LocalDate.now());
	}

	public DZFDate(Date date) {
		// The instant is read in the JVM's default time zone, so one Date can give different days
		// on machines in different zones.
		this(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
	}

	public DZFDate(String date) {
		// Text longer than 10 characters keeps only its first 10, so a yyyy-MM-dd HH:mm:ss value
		// drops its time. Text that does not parse as a date throws DateTimeParseException.
		this(LocalDate.parse(date.trim().length() > 10 ? date.trim().substring(0, 10) : date.trim()));
	}

	private DZFDate(LocalDate date) {
		this.value = date.toString();
	}

	private LocalDate toLocalDate() {
		return LocalDate.parse(value);
	}

	public int getYear() {
		return toLocalDate().getYear();
	}

	public String getStrMonth() {
		return value.substring(5, 7);
	}

	public DZFDate getDateAfter(int days) {
		return new DZFDate(toLocalDate().plusDays(days));
	}

	public boolean before(DZFDate when) {
		return compareTo(when) < 0;
	}

	public boolean after(DZFDate when) {
		return compareTo(when) > 0;
	}

	@Override
	public int compareTo(DZFDate o) {
		// Comparing the text gives date order because every value has the same yyyy-MM-dd width.
		return value.compareTo(o.value);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DZFDate && value.equals(((DZFDate) o).value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return value;
	}
}
