package com.app.model.protocol;

/**
 * Number of pairs the user has not seen yet.
 */
public class MatchLoveInfoP extends BaseProtocol {
	private int new_pair_num;

	public int getNew_pair_num() {
		return new_pair_num;
	}
}
