/*
 * Maps a search keyword and its last search time for DAOSupport, which reads and writes columns by
 * field name.
 */
package com.pribevo.app.db.domain;

/** 搜索历史: 以关键字为主键, timestamp为最后搜索时间 */
public class SearchHistoryPO {
	private String keyWorld;
	private long timestamp;

	public String getKeyWorld() {
		return keyWorld;
	}

	public void setKeyWorld(String keyWorld) {
		this.keyWorld = keyWorld;
	}

	/**
	 * Writes the timestamp field; the setter's name plays no part in the column mapping.
	 */
	public void setTime(long time) {
		timestamp = time;
	}
}
