/*
 * Prepares the process at startup: it installs a default uncaught-exception handler, then
 * configures FinalBitmap, MobclickAgent and JPush, and publishes the image loader and application
 * context through GloableParams. On a crash the handler builds a report of OS release, device
 * model, CPU line, total RAM, time and stack trace. It appends the report to
 * pribevo/pribevo_error.log on external storage, echoes it to System.err and then kills the
 * process.
 */
package com.pribevo.app;

import android.app.Application;
import android.os.Build;
import android.os.Environment;

import cn.gov.solvavex.app.R;
import cn.jpush.android.api.JPushInterface;

import com.pribevo.app.util.DateUtil;
import com.pribevo.app.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.text.DecimalFormat;

import net.tsz.afinal.FinalBitmap;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Installed before initLibraries, so an exception thrown while the libraries start up is
		// also written to the log.
		Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler());
		// 图片加载、统计与推送初始化
		initLibraries();
	}

	class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			LogUtil.info("APPINFO", "发生了异常,被给捕获了...");
			log: try {
				// Without mounted external storage the log write is skipped; the process still
				// ends further down.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					break log;
				}
				String path = Environment.getExternalStorageDirectory()
						+ "/pribevo/";
				// 获取SD卡路径(包括文件名称)
				String fileName = "pribevo_error.log";
				new File(path).mkdirs();
				File file = new File(path, fileName);
				StringBuffer sb = new StringBuffer();
				StringWriter writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				ex.printStackTrace(printWriter);
				// Append mode keeps earlier crash reports, and each new one is added after them.
				FileOutputStream fos = new FileOutputStream(file, true);
				sb.append("**************************************");
				sb.append("\r\n");
				sb.append("机器android系统版本:,");
				sb.append(Build.VERSION.RELEASE);
				sb.append("\r\n");
				sb.append("手机的型号:,");
				sb.append(Build.MODEL);
				sb.append("\r\n");
				sb.append("机器CPU型号:,");
				sb.append(getCpuName());
				sb.append("\r\n");
				sb.append("机器内存大小(MB):,");
				sb.append(getMemoryInfo());
				sb.append("\r\n");
				sb.append("异常时间:,");
				sb.append(DateUtil.getCurrentTimeFull());
				sb.append("\r\n");
				sb.append(writer);
				sb.append("\r\n");
				System.err.println(sb.toString());
				fos.write(sb.toString().getBytes("UTF-8"));
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs whether or not the log was written, and the platform's previous default handler
			// is never called.
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		/**
		 * Returns the MemTotal figure of /proc/meminfo in kB: for example, the line "MemTotal:
		 * 3882276 kB" is split at the colon, trimmed to "3882276 kB", and its first
		 * space-separated token is parsed to 3882276. An IOException leaves the result at 0.
		 */
		public long getTotalMemory() {
			String memInfoPath = "/proc/meminfo";
			String memTotal = "";
			long memory = 0L;
			try {
				FileReader fileReader = new FileReader(memInfoPath);
				BufferedReader bufferedReader = new BufferedReader(
						fileReader, 8192);
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					if (line.contains("MemTotal")) {
						memTotal = line.split(":")[1];
						memTotal = memTotal.trim();
					}
				}
				bufferedReader.close();
				memory = Long.parseLong(memTotal.split(" ")[0].trim());
			} catch (IOException e) {
			}
			return memory;
		}

		/**
		 * Converts the kB figure to MB with at most two decimals: for example, 3882276 / 1024.0 =
		 * 3791.285... formats as 3,791.29 in an English locale, and a 0 read gives "0".
		 */
		public String getMemoryInfo() {
			DecimalFormat format = new DecimalFormat();
			format.setMaximumFractionDigits(2);
			format.setMinimumFractionDigits(0);
			return format.format((getTotalMemory() / 1024.0));
		}

		/**
		 * Reads only the first line of /proc/cpuinfo and returns the text after its first colon,
		 * with leading whitespace kept; an IOException leaves "NULL".
		 */
		public String getCpuName() {
			String cpuName = "NULL";
			try {
				RandomAccessFile cpuStat = new RandomAccessFile("/proc/cpuinfo", "r");
				String[] parts = cpuStat.readLine().split(":");
				cpuStat.close();
				cpuName = parts[1];
			} catch (IOException e) {
			}
			return cpuName;
		}

	}

	private void initLibraries() {

		FinalBitmap fb = FinalBitmap.create(this.getApplicationContext());
		fb.configLoadingImage(R.drawable.hl_ic_stub);
		fb.configLoadfailImage(R.drawable.hl_ic_error);
		GloableParams.imageLoader = fb;
		GloableParams.CONTEXT = this.getApplicationContext();

		// 设置session的间隔时长
		MobclickAgent.setSessionContinueMillis(15 * 1000L);

		// 关闭调试模式
		MobclickAgent.setDebugMode(false);

		JPushInterface.setDebugMode(false); // 关闭日志

		JPushInterface.init(MyApplication.this);

	}

}
