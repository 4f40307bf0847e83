package com.app.model.protocol;

/**
 * Reply of a greeting; first is set for the first greeting to that user.
 */
public class GreetP extends BaseProtocol {
	private boolean first;

	public boolean isFirst() {
		return first;
	}
}
