/*
 * Reads and writes single values in a private SharedPreferences file named by the caller.
 */
package com.pribevo.app.util;

import android.content.Context;

/** 读写以name命名的SharedPreferences */
public class PreferencesUtils {
	public static String getString(Context context, String name, String key, String defValue) {
		// defValue is returned when the key is absent.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void putString(Context context, String name, String key, String value) {
		// commit writes to disk before returning; its success result is ignored.
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String name, String key, boolean value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
