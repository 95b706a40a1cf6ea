/*
 * Gives read access to the stored version number of the help data.
 */
package com.pribevo.app.db;

public interface HelpDao {
	/** @return 最新的版本号, 没有时为"0" */
	String getVersion();
}
