/*
 * Writes files from streams or text, keeps network responses as files named by key in the app
 * cache directory, reads them back as UTF-8, and deletes paths recursively. Write failures are
 * logged and reported as false; a missing cache entry reads as null.
 */
package com.pribevo.app.util;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	/** 把流写入文件(按需建目录)并关闭流 */
	public static boolean writeFile(String filePath, InputStream in) {
		File file = new File(filePath);
		// filePath must have a parent directory; mkdirs creates it if it is missing.
		file.getParentFile().mkdirs();
		// Declaring the caller's stream as a resource means it is closed on both success and
		// failure.
		try (InputStream is = in; OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int len; (len = is.read(buffer)) != -1;) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Writes content as UTF-8; append false truncates the file first.
	 */
	public static boolean writeFile(String filePath, String content, boolean append) {
		File file = new File(filePath);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file, append)) {
			out.write(content.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 联网数据缓存: 缓存目录下以key命名的文件 */
	public static void saveNetData(Context context, String key, String data) {
		// Overwrites any earlier entry for the same key.
		writeFile(new File(context.getCacheDir(), key).getPath(), data, false);
	}

	/** @return 缓存的联网数据, 没有时为null */
	public static String readNetData(Context context, String key) {
		File file = new File(context.getCacheDir(), key);
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			// Reads the whole file in one go; an empty file gives "".
			byte[] data = new byte[(int) file.length()];
			in.readFully(data);
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/** 删除文件, 或递归删除目录 */
	public static void deleteFile(String path) {
		File file = new File(path);
		// listFiles is null for a plain file or a missing path, so recursion happens only for
		// directories.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child.getPath());
			}
		}
		// Runs after the children are removed, because a directory must be empty before it can be
		// deleted.
		file.delete();
	}
}
