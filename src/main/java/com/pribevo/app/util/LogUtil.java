/*
 * Writes info logs, under "pribevo" unless the caller gives a tag.
 */
package com.pribevo.app.util;

import android.util.Log;

public class LogUtil {
	/** 以默认标签"pribevo"输出info日志 */
	public static void info(String msg) {
		info("pribevo", msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}
}
