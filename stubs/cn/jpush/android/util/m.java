// Stand-in for the JPush file writer.
package cn.jpush.android.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class m {
	/** 把 content 写入 path(建好上级目录),成功返回 true */
	public static boolean a(String path, String content, Context context) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			Log.w("JPush", "write " + path, e);
			return false;
		}
	}
}
