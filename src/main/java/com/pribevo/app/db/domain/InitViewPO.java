/*
 * Stores one downloaded UI configuration text per screen area, so the layout can be rebuilt from
 * the database without the network.
 */
package com.pribevo.app.db.domain;

/** 联网取得的界面配置, 以name("0"左侧, "1"底部, "2"右侧)为主键 */
public class InitViewPO {
	/**
	 * The primary key, so enhanceInsert with the same name replaces the stored configuration.
	 */
	private String name;
	private String content;
	private int version;

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
