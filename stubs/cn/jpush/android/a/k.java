// Stand-in for the JPush message record that l.java and m.java fill in.
package cn.jpush.android.a;

import android.content.Context;
import android.util.Log;

final class k {
	/** 消息内容 */
	final Content ac = new Content();
	/** 消息 id */
	String c;

	/** 页面带资源文件时存为富媒体页面 */
	boolean f() {
		return !ac.k.isEmpty();
	}

	/** 内容已备好,可以展示 */
	static void contentReady(k outer, k message, Context context) {
		Log.d("JPush", "ready " + message.c + " " + message.ac.n);
	}
}
