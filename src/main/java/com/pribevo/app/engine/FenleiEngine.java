/*
 * Turns the category configuration JSON into the right-hand column entries.
 */
package com.pribevo.app.engine;

import com.pribevo.app.bean.TypeEntity;

import java.util.List;

/** 分类配置json {"items":[…]}中的栏目, json有误时为null */
public interface FenleiEngine {
	List<TypeEntity> getRightList(String json);
}
