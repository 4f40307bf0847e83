package com.app.model.protocol;

/**
 * Fields every server reply carries: an error code (0 = none) and its message.
 */
public class BaseProtocol {

	public enum Error {
		ErrorNone(0), ErrorGeneral(1), ErrorForbidden(2);

		private final int value;

		Error(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private int error;
	private String error_reason;

	public int getError() {
		return error;
	}

	public String getError_reason() {
		return error_reason;
	}
}
