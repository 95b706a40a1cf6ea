// Stand-in for the JPush service interface: reports a message's status by logging it.
package cn.jpush.android.service;

import android.content.Context;
import android.util.Log;

public class ServiceInterface {
	public static void a(String id, int status, Context context) {
		Log.d("JPush", "message " + id + " status " + status);
	}

	public static void a(String id, int status, String detail, Context context) {
		Log.d("JPush", "message " + id + " status " + status + " " + detail);
	}
}
