/*
 * Base for pages that handle clicks themselves and fill their own title bar.
 */
package com.pribevo.app.view;

import android.app.Activity;
import android.view.View;

/**
 * 页面基类: 子类在initTitle中设置标题栏, 点击事件默认不处理.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Subclasses call this after setContentView, because it looks up title views.
	 */
	protected abstract void initTitle();

	/**
	 * Does nothing unless a subclass overrides it.
	 */
	@Override
	public void onClick(View v) {
	}
}
