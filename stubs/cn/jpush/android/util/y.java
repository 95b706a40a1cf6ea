// Stand-in for the JPush failure report.
package cn.jpush.android.util;

import android.util.Log;

public class y {
	public static void b() {
		Log.w("JPush", "message content not loaded");
	}
}
