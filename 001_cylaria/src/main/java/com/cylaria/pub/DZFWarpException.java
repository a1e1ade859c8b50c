/*
 * An unchecked exception, so callers need no throws clause. BusinessException extends it, and
 * BeanHelper and FieldValidateUtils wrap reflective and SQL failures in it.
 */
package com.cylaria.pub;

/**
 * The unchecked exception the services declare.
 */
public class DZFWarpException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DZFWarpException(String message) {
		super(message);
	}

	public DZFWarpException(Throwable cause) {
		super(cause);
	}

	public DZFWarpException(String message, Throwable cause) {
		super(message, cause);
	}
}
