/*
 * Maps the HelpPO table, one integer version column, for DAOSupport reads.
 */
package com.pribevo.app.db.domain;

/** 表HelpPO(version INTEGER PRIMARY KEY) */
public class HelpPO {
	private int version;

	public int getVersion() {
		return version;
	}
}
