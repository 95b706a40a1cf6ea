/*
 * Reads the app's versionName and manifest meta-data through the package manager, using the global
 * context, and starts the system installer for an apk file.
 */
package com.pribevo.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;

import com.pribevo.app.GloableParams;

import java.io.File;
import java.util.Objects;

public class SystemInfo {
	/** @return 应用的versionName */
	public static String getAppVersion() {
		Context context = GloableParams.CONTEXT;
		try {
			// Gives "" if the package lookup fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	/** @return application下meta-data的值, 没有时为"" */
	public static String getApplicationmetaData(String key) {
		Context context = GloableParams.CONTEXT;
		try {
			Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Non-string meta-data, such as integers, is returned as its toString text; a missing
			// key gives "".
			return data == null ? "" : Objects.toString(data.get(key), "");
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	/** 打开系统安装界面安装apk */
	public static void installNewApp(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Needed when the context is not an Activity, such as an application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
