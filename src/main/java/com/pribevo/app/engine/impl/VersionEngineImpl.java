/*
 * Parses the version response; any failure gives null.
 */
package com.pribevo.app.engine.impl;

import com.pribevo.app.bean.VersionEntity;
import com.pribevo.app.engine.VersionEngine;

import org.json.JSONObject;

public class VersionEngineImpl implements VersionEngine {
	@Override
	public VersionEntity getVersion(String json) {
		try {
			return new VersionEntity(new JSONObject(json));
		} catch (Exception e) {
			// Any parse failure, including text that is not a JSON object, gives null, so callers
			// must check for it.
			return null;
		}
	}
}
