/*
 * Copies the server's latest Android version record out of JSON, so callers can compare versions,
 * show the description and decide whether the update is forced.
 */
package com.pribevo.app.bean;

import org.json.JSONObject;

/** 服务端的最新版本信息 */
public class VersionEntity {
	private String androidVersion;
	private String androidDesc;
	private boolean androidForceUpdate;
	private String androidUpdateUrl;

	/** androidForceUpdate可为"true"/"false"字符串 */
	public VersionEntity(JSONObject json) {
		androidVersion = json.optString("androidVersion");
		androidDesc = json.optString("androidDesc");
		// optBoolean is false when the key is missing or holds any value other than a boolean or a
		// "true"/"false" string.
		androidForceUpdate = json.optBoolean("androidForceUpdate");
		androidUpdateUrl = json.optString("androidUpdateUrl");
	}

	public String getAndroidVersion() {
		return androidVersion;
	}

	public String getAndroidDesc() {
		return androidDesc;
	}

	public boolean isAndroidForceUpdate() {
		return androidForceUpdate;
	}

	public String getAndroidUpdateUrl() {
		return androidUpdateUrl;
	}
}
