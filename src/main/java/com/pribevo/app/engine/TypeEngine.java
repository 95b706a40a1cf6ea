/*
 * Turns a list page's JSON response into its displayable entries.
 */
package com.pribevo.app.engine;

import com.pribevo.app.bean.TypeEntity;

import java.util.List;

/** 列表页json {"items":[…]}中的条目, json有误时为null */
public interface TypeEngine {
	List<TypeEntity> getDataList(String json);
}
