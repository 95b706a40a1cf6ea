// Stand-in for the Baidu map manager: nothing to set up, as no tiles are drawn.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	/** 初始化结果的监听 */
	public interface Listener {
	}

	public BMapManager(Context context) {
	}

	/**
	 * The key is not checked and the listener is never called.
	 */
	public void init(String key, Listener listener) {
	}
}
