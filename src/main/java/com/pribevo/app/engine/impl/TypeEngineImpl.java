/*
 * Reads a list page's entries from its "items" array with the shared JSON helper.
 */
package com.pribevo.app.engine.impl;

import com.pribevo.app.bean.TypeEntity;
import com.pribevo.app.engine.TypeEngine;
import com.pribevo.app.util.JsonUtil;

import java.util.List;

public class TypeEngineImpl implements TypeEngine {
	@Override
	public List<TypeEntity> getDataList(String json) {
		// An empty "items" array gives an empty list rather than null.
		return JsonUtil.parse2Array(json, "items");
	}
}
