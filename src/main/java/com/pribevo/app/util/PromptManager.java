/*
 * Shows shared dialogs: no-network with a link to settings, exit confirmation, and one progress
 * dialog at a time. The progress dialog is kept in a static field, so any screen can close it
 * later.
 */
package com.pribevo.app.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** 提示对话框 */
public class PromptManager {
	/**
	 * At most one progress dialog is tracked; opening a new one dismisses the old one.
	 */
	private static ProgressDialog dialog;

	/** 网络不可用: 可去系统设置 */
	public static void showNoNetWork(final Context context) {
		new AlertDialog.Builder(context).setTitle("网络不可用").setMessage("当前网络不可用, 是否设置网络?")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Opens the general system settings screen.
						context.startActivity(new Intent(Settings.ACTION_SETTINGS));
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 确定后结束进程(不调用finish: CustomPage01的finish会再次弹出本对话框) */
	public static void showExitSystem(Context context) {
		new AlertDialog.Builder(context).setMessage("确定退出应用吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Ends the process immediately; no activity lifecycle methods run after
						// this.
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}).setNegativeButton("取消", null).show();
	}

	public static void showProgressDialog(Context context, String msg) {
		// Closes any earlier dialog so it is not left on screen without a reference.
		closeProgressDialog();
		dialog = ProgressDialog.show(context, "请稍候", msg);
	}

	/** 不带标题 */
	public static void showSimpleProgressDialog(Context context, String msg) {
		closeProgressDialog();
		dialog = ProgressDialog.show(context, null, msg);
	}

	public static void closeProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the field makes repeated calls do nothing.
			dialog = null;
		}
	}
}
