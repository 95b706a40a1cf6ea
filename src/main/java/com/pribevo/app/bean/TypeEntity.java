/*
 * Copies one portal item or column out of its JSON object into read-only fields for adapters and
 * menus to display.
 */
package com.pribevo.app.bean;

import org.json.JSONObject;

/** 门户的一个条目或栏目 */
public class TypeEntity {
	private int type;
	private String title;
	private String url;
	private String imgSrc;
	private String brief;
	private long timestamp;

	/** 由条目json {"type","title","url","imgSrc","brief","timestamp"}生成 */
	public TypeEntity(JSONObject json) {
		// The opt getters never throw on a missing key: a missing type or timestamp becomes 0, and
		// a missing title, url, imgSrc or brief becomes "". For example, {"title":"a"} gives type
		// 0 and url "".
		type = json.optInt("type");
		title = json.optString("title");
		url = json.optString("url");
		imgSrc = json.optString("imgSrc");
		brief = json.optString("brief");
		timestamp = json.optLong("timestamp");
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public String getBrief() {
		return brief;
	}

	/** 毫秒时间戳 */
	public long getTimestamp() {
		return timestamp;
	}
}
