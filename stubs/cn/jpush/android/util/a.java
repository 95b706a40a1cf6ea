// Stand-in for the JPush network helper.
package cn.jpush.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class a {
	/** 说明 url 下载失败时的网络状况 */
	public static String b(Context context, String url) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return url + " " + (info == null ? "no network" : info.getTypeName());
	}
}
