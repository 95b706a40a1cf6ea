// Stand-in for the JPush paths: a message's folders under the app's files dir.
package cn.jpush.android.util;

import android.content.Context;

public class k {
	public static String a(Context context, String id) {
		return context.getFilesDir() + "/push/" + id + "/";
	}

	/** 富媒体页面的目录 */
	public static String b(Context context, String id) {
		return context.getFilesDir() + "/push/rich/" + id + "/";
	}
}
