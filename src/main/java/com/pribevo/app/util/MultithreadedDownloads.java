/*
 * Downloads one file over HTTP as three parallel byte ranges and can resume after an interruption.
 * run() reads the content length and posts it. It then makes sure a progress file exists and
 * starts one DownloadThread per range. Each thread resumes from the count stored for it, writes
 * its range into the data file at the matching offset, and posts progress. The shared totalFinish
 * and finished fields are guarded by the outer instance's lock. The handler gets what=1 with
 * totalLength, what=2 with totalFinish, what=3 once when the download completes, and what=4 on any
 * failure.
 */
package com.pribevo.app.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class MultithreadedDownloads extends Thread {
	/** THREAD_AMOUNT 下载线程个数 **/
	private int THREAD_AMOUNT = 3;
	/*** 数据文件 **/
	public static File dataFile;
	/** 临时文件 **/
	private File tempFile;
	private URL url;
	/** TOTAL_LENGTH 总大小 **/
	private int totalLength;
	private int totalFinish;
	/** 已发出下载完成 **/
	private boolean finished;
	private int threadLength;
	private Handler handler;
	/** 开始下载时间 **/
	private long begin;

	/**
	 * An empty address returns before url and the files are set; an empty dirPath falls back to
	 * the system download cache directory.
	 */
	public MultithreadedDownloads(String address, Handler handler,
			String dirPath) throws Exception {
		if (TextUtils.isEmpty(address)) {
			LogUtil.info("App更新地址为空");
			return;
		}
		if (TextUtils.isEmpty(dirPath)) {
			dirPath = Environment.getDownloadCacheDirectory().toString();
		}
		url = new URL(address);
		// 创建文件 apk 文件的名称
		dataFile = new File(dirPath, address.substring(address
				.lastIndexOf("/") + 1));
		// Holds one int per thread, the bytes that thread has already written, so a new run
		// resumes instead of restarting.
		tempFile = new File(dataFile.getAbsolutePath() + ".temp");
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			final HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			// totalLength里面包含了3个线程的总长度
			conn.setConnectTimeout(3000);
			totalLength = conn.getContentLength();
			// threadLength 每个线程的长度
			threadLength = (totalLength + THREAD_AMOUNT - 1) / THREAD_AMOUNT;
			Message msg = new Message();
			msg.getData().putInt("totalLength", totalLength);
			msg.what = 1;
			handler.sendMessage(msg);

			// A leftover progress file keeps the earlier counts; otherwise every thread starts
			// from zero.
			if (!tempFile.exists()) {
				RandomAccessFile raf = new RandomAccessFile(tempFile, "rw");
				for (int i = 0; i < THREAD_AMOUNT; i++) {
					raf.writeInt(0);
				}
				raf.close();
			}
			for (int i = 0; i < THREAD_AMOUNT; i++) {
				new DownloadThread(i).start();
			}
			begin = System.currentTimeMillis();
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 4;
			handler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	/**
	 * Handles the byte range numbered id; all threads share the outer url, files, lengths and
	 * lock.
	 */
	private class DownloadThread extends Thread {
		private int id;

		public DownloadThread(int id) {
			this.id = id;
		}

		@Override
		public void run() {
			RandomAccessFile tempRaf = null, dataRaf = null;
			InputStream in = null;
			try {
				// 打开记录各线程完成量的临时文件
				tempRaf = new RandomAccessFile(tempFile, "rws");
				// writeInt()占据四个字节
				tempRaf.seek(id * 4);
				// 找到上次读到了哪个地方
				int threadFinish = tempRaf.readInt();
				// Bytes written in earlier runs are counted first, so the total can still reach
				// totalLength without fetching them again.
				synchronized (MultithreadedDownloads.this) {
					// 已完成的总量
					totalFinish += threadFinish;
				}
				// startIndex(文件)开始的位置
				int start = id * threadLength + threadFinish;
				// endIndex(文件)结束的位置, 最后一段止于文件末尾
				int end = Math.min(id * threadLength + threadLength, totalLength) - 1;
				// With totalLength 10, thread 2 spans 8-9; if its stored count is 2, start is 10 >
				// end 9, so an empty stream skips the copy loop, but the thread still joins the
				// completion check.
				if (start > end) {
					// 这一段上次已下载完
					in = new ByteArrayInputStream(new byte[0]);
				} else {
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setConnectTimeout(3000);
					conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
					in = conn.getInputStream();
					// 服务端不支持Range时返回的是整个文件, 不能写到这一段的位置
					if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
						throw new IOException("Range not supported: " + conn.getResponseCode());
					}
				}
				dataRaf = new RandomAccessFile(dataFile, "rws");
				dataRaf.seek(start);
				byte[] buffer = new byte[128 * 1024];
				int len = -1;
				while ((len = in.read(buffer)) != -1) {
					dataRaf.write(buffer, 0, len);
					threadFinish += len;
					// The count is rewritten only after its chunk is written, and "rws" writes
					// both files through to storage, so a stored count never covers bytes missing
					// from the data file.
					tempRaf.seek(id * 4);
					tempRaf.writeInt(threadFinish);
					Message msg = new Message();
					// Reading totalFinish inside the lock makes each message carry the total as of
					// this chunk.
					synchronized (MultithreadedDownloads.this) {
						// 已完成的总量
						totalFinish += len;
						msg.getData().putInt("totalFinish", totalFinish);
					}
					msg.what = 2;
					handler.sendMessage(msg);
				}
				dataRaf.close();
				tempRaf.close();

				LogUtil.info("MultithreadedDownloads", "线程" + id + "下载完毕");
				// 只有一个线程发出下载完成
				synchronized (MultithreadedDownloads.this) {
					// Only the thread that sees every byte counted while finished is still false
					// deletes the progress file and posts what=3.
					if (totalFinish == totalLength && !finished) {
						finished = true;
						LogUtil.info("MultithreadedDownloads",
								"下载完成, 耗时: " + (System.currentTimeMillis() - begin));
						tempFile.delete();
						Message msg = new Message();
						msg.getData().putInt("totalFinish", totalFinish);
						msg.what = 3;
						handler.sendMessage(msg);
					}
				}
			} catch (IOException e) {
				// Any IO failure, including a non-206 reply, posts what=4 and keeps the progress
				// file for a later resume.
				Message msg = new Message();
				msg.what = 4;
				handler.sendMessage(msg);
				e.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (dataRaf != null) {
						dataRaf.close();
					}
					if (tempRaf != null) {
						tempRaf.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
