// Stand-in for the JPush downloader of a message's files.
package cn.jpush.android.a;

import android.content.Context;

import java.util.List;

final class d {
	/** 把页面的资源文件从 baseUrl 下载到页面所在目录 */
	static boolean a(List<String> files, Context context, String baseUrl, String id, boolean rich) {
		String dir = rich ? cn.jpush.android.util.k.b(context, id) : cn.jpush.android.util.k.a(context, id);
		for (String file : files) {
			String body = cn.jpush.android.util.n.a(baseUrl + file, 5, 5000L);
			if (cn.jpush.android.util.n.a(body) || !cn.jpush.android.util.m.a(dir + file, body, context)) {
				return false;
			}
		}
		return true;
	}

	/** 把 url 下载为消息目录下的 id+suffix,返回路径,失败返回 null */
	static String a(String url, String id, String suffix, Context context) {
		String body = cn.jpush.android.util.n.a(url, 5, 5000L);
		String path = cn.jpush.android.util.k.a(context, id) + id + suffix;
		return cn.jpush.android.util.n.a(body) || !cn.jpush.android.util.m.a(path, body, context) ? null : path;
	}
}
