package com.cylaria.pub;

/**
 * A refusal whose message is meant for the user.
 */
public class BusinessException extends DZFWarpException {
	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(Throwable cause) {
		super(cause);
	}

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}
}
