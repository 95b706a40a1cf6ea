// Stand-in for the JPush client API: logs the life-cycle calls and keeps the stopped state in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class JPushInterface {
	private static final String TAG = "JPush";

	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public static void init(Context context) {
		Log.d(TAG, "init");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void stopPush(Context context) {
		setOpen(context, false);
	}

	public static void resumePush(Context context) {
		setOpen(context, true);
	}

	public static boolean isPushStopped(Context context) {
		return !prefs(context).getBoolean("pushIsOpen", true);
	}

	/** 与 UserPresentReceive 读的开关(push_status/pushIsOpen)同一处 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("push_status", Context.MODE_PRIVATE);
	}

	private static void setOpen(Context context, boolean open) {
		prefs(context).edit().putBoolean("pushIsOpen", open).commit();
	}
}
