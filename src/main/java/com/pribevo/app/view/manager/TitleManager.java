/*
 * Holds the main page's title view in an app-wide singleton, so tab-switching code can change the
 * title without a reference to the activity.
 */
package com.pribevo.app.view.manager;

import android.app.Activity;
import android.widget.TextView;

import cn.gov.solvavex.app.R;

/**
 * 主页面标题栏管理: 标题随选中的底部标签改变.
 */
public class TitleManager {
	private static TitleManager instance = new TitleManager();
	/**
	 * Set only by init; changeTitle before init throws NullPointerException.
	 */
	private TextView title;

	public static TitleManager getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		title = (TextView) activity.findViewById(R.id.tv_showTitleMsg);
	}

	public void changeTitle(String text) {
		// Updates the view of the activity passed most recently to init.
		title.setText(text);
	}
}
