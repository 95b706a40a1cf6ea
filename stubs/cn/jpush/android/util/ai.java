// Stand-in for the JPush string helper.
package cn.jpush.android.util;

import android.text.TextUtils;

public class ai {
	public static boolean a(String s) {
		return TextUtils.isEmpty(s);
	}
}
