/*
 * Extracts values and typed lists from JSON responses and joins speech-recognition words into
 * text. Parse failures turn into null rather than exceptions, except in parseIatResult.
 */
package com.pribevo.app.util;

import com.pribevo.app.bean.TypeEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {
	/**
	 * @return 节点的文本(对象或数组为其json文本), 节点不存在或json有误时为null
	 */
	public static String getNodeValue(String json, String node) {
		try {
			// getString also returns the JSON text of an object or array node.
			return new JSONObject(json).getString(node);
		} catch (Exception e) {
			return null;
		}
	}

	/** 同getNodeValue: 字符串节点(如"show")取其文本, 对象或数组节点取其json */
	public static String getNodeJson(String json, String node) {
		return getNodeValue(json, node);
	}

	/** node下的数组解析为TypeEntity集合, json有误时为null */
	public static List<TypeEntity> parse2Array(String json, String node) {
		return parse2Array(json, node, TypeEntity.class);
	}

	/**
	 * node下的数组解析为集合: String.class取数组中的字符串, 其它类以其JSONObject构造方法生成
	 * @return json有误时为null
	 */
	public static <T> List<T> parse2Array(String json, String node, Class<T> cls) {
		try {
			// The node must be an array, or the whole call returns null.
			JSONArray array = new JSONObject(json).getJSONArray(node);
			List<T> list = new ArrayList<T>();
			for (int i = 0; i < array.length(); i++) {
				// Any class other than String needs a public constructor that takes a JSONObject,
				// as TypeEntity has.
				list.add(cls == String.class ? cls.cast(array.getString(i))
						: cls.getConstructor(JSONObject.class).newInstance(array.getJSONObject(i)));
			}
			return list;
		} catch (Exception e) {
			// Missing nodes, non-object elements or a missing constructor all give null, never a
			// partial list.
			return null;
		}
	}

	/** 语音识别结果{"ws":[{"cw":[{"w":"…"}]}]}: 拼接每个ws的首个候选词 */
	public static String parseIatResult(String json) {
		StringBuilder sb = new StringBuilder();
		try {
			JSONArray ws = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < ws.length(); i++) {
				// Takes the first candidate of each segment; for example, two segments whose first
				// words are "a" and "b" give "ab".
				sb.append(ws.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On an error, returns the words joined up to that point, or "" if there are none.
		return sb.toString();
	}
}
