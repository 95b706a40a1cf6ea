/*
 * Mutable static fields shared across the app; Main sets CONTEXT in onCreate and reads imageLoader
 * in addTabSpec.
 */
package com.pribevo.app;

import android.content.Context;

import net.tsz.afinal.FinalBitmap;

public class GloableParams {
	public static Context CONTEXT;
	// 图片加载框架
	public static FinalBitmap imageLoader;
	// 站点标识
	public static String identity = "9875";
	// app操作系统类型
	public static String appOs = "android";
}
