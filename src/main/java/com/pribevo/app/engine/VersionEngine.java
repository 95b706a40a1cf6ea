/*
 * Turns the version-check response text into a VersionEntity.
 */
package com.pribevo.app.engine;

import com.pribevo.app.bean.VersionEntity;

/** 版本json中的版本信息, json有误时为null */
public interface VersionEngine {
	VersionEntity getVersion(String json);
}
