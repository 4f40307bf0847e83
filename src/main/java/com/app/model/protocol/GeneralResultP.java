package com.app.model.protocol;

/**
 * Reply of a plain action; a like also says whether it made a pair.
 */
public class GeneralResultP extends BaseProtocol {
	private boolean is_match;

	public boolean isMatch() {
		return is_match;
	}
}
