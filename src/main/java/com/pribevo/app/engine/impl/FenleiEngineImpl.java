/*
 * Reads the category columns from the "items" array with the shared JSON helper.
 */
package com.pribevo.app.engine.impl;

import com.pribevo.app.bean.TypeEntity;
import com.pribevo.app.engine.FenleiEngine;
import com.pribevo.app.util.JsonUtil;

import java.util.List;

public class FenleiEngineImpl implements FenleiEngine {
	@Override
	public List<TypeEntity> getRightList(String json) {
		// A missing array or any malformed element gives null, not a partial list.
		return JsonUtil.parse2Array(json, "items");
	}
}
