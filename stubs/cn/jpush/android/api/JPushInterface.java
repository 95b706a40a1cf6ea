// Stand-in for the JPush client API: logs the life-cycle calls and keeps its stopped state in SharedPreferences of its own (jpush_stand_in).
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

	/**
	 * Only a preference flag is written here, while the JPush SDK's stopPush also stops its push
	 * service.
	 */
	public static void stopPush(Context context) {
		setOpen(context, false);
	}

	public static void resumePush(Context context) {
		setOpen(context, true);
	}

	public static boolean isPushStopped(Context context) {
		return prefs(context).getBoolean("stopped", false);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
	}

	private static void setOpen(Context context, boolean open) {
		prefs(context).edit().putBoolean("stopped", !open).commit();
	}
}
