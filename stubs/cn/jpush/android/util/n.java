// Stand-in for the JPush HTTP helper.
package cn.jpush.android.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class n {
	/** GET url,最多试 retries 次,返回内容,都失败返回 null */
	public static String a(String url, int retries, long timeoutMs) {
		for (int i = 0; i < retries; i++) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout((int) timeoutMs);
				conn.setReadTimeout((int) timeoutMs);
				try (InputStream in = conn.getInputStream()) {
					return new String(in.readAllBytes(), "UTF-8");
				}
			} catch (IOException e) {
				Log.w("JPush", "get " + url, e);
			}
		}
		return null;
	}

	public static boolean a(String s) {
		return TextUtils.isEmpty(s);
	}
}
