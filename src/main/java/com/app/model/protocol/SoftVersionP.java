/*
 * Carries an update offer from a server reply, along with the error code and reason inherited from
 * BaseProtocol. The version, the feature text and two update flags sit beside one download path
 * and a list of download addresses in softs.
 */
package com.app.model.protocol;

import java.util.List;

/**
 * A version of the app to update to, with its download addresses.
 */
public class SoftVersionP extends BaseProtocol {
	private String version;
	private String feature;
	private boolean force_update;
	/**
	 * Written only through setUpdate_directly; no accessor here reads it back.
	 */
	private boolean update_directly;
	private String download_path;
	/**
	 * A list of addresses, unlike download_path, which holds a single one.
	 */
	private List<String> softs;

	public String getVersion() {
		return version;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public boolean isForce_update() {
		return force_update;
	}

	public void setForce_update(boolean force_update) {
		this.force_update = force_update;
	}

	public void setUpdate_directly(boolean update_directly) {
		this.update_directly = update_directly;
	}

	public String getDownload_path() {
		return download_path;
	}

	public List<String> getSofts() {
		return softs;
	}

	public void setSofts(List<String> softs) {
		this.softs = softs;
	}
}
