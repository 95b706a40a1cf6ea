/*
 * Turns the bottom-bar configuration JSON into the list of tab entries.
 */
package com.pribevo.app.engine;

import com.pribevo.app.bean.TypeEntity;

import java.util.List;

/** 底部配置json {"show","items":[…]}中的标签, json有误时为null */
public interface BottomEngine {
	List<TypeEntity> getBottomList(String json);
}
