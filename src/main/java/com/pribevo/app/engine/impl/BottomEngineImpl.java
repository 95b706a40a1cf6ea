/*
 * Reads the bottom tabs from the "items" array with the shared JSON helper.
 */
package com.pribevo.app.engine.impl;

import com.pribevo.app.bean.TypeEntity;
import com.pribevo.app.engine.BottomEngine;
import com.pribevo.app.util.JsonUtil;

import java.util.List;

public class BottomEngineImpl implements BottomEngine {
	@Override
	public List<TypeEntity> getBottomList(String json) {
		// The "show" node is not read here; JsonUtil gives null for bad JSON.
		return JsonUtil.parse2Array(json, "items");
	}
}
