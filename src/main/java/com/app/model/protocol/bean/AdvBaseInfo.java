package com.app.model.protocol.bean;

/**
 * An ad: its picture, how many seconds it shows, and what a click on it does.
 */
public class AdvBaseInfo {

	public enum ADType {
		BROWSER("browser"), EMBED("embed"), DOWN("down");

		private final String value;

		ADType(String value) {
			this.value = value;
		}

		public boolean equal(String actionType) {
			return value.equals(actionType);
		}
	}

	private String image_url;
	private int duration;
	private String url;

	public String getImage_url() {
		return image_url;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * Where a click on the ad leads.
	 */
	public String getUrl() {
		return url;
	}
}
