// Stand-in for the JPush url check.
package cn.jpush.android.a;

import android.webkit.URLUtil;

final class o {
	/** 是否为可下载的 http(s) 地址 */
	static boolean a(String url) {
		return URLUtil.isNetworkUrl(url);
	}
}
