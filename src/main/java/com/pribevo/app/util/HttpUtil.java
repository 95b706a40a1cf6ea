/*
 * Sends every request through one shared asynchronous HTTP client, so timeout settings apply
 * everywhere. Results come back through the handler passed in.
 */
package com.pribevo.app.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/** 全应用共用一个异步联网客户端 */
public class HttpUtil {
	/**
	 * One static instance shares its connection pool and settings across the app.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();
	static {
		// A timeout of 15000 ms is set once, before any request can be made.
		client.setTimeout(15 * 1000);
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(url, params, handler);
	}

	/** context: 用于按页面取消请求 */
	public static void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
		// Tagging requests with a context lets the library cancel all requests started for that
		// context.
		client.get(context, url, params, handler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}
}
