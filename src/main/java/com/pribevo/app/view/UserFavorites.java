/*
 * Shows the favorites page: a title bar with a back button, and only the empty-list image.
 */
package com.pribevo.app.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.gov.solvavex.app.R;

/**
 * 我的收藏: 应用中没有保存收藏的地方, 只显示空列表的图片.
 */
public class UserFavorites extends BaseActivity {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_showLeft) {
			finish();
		}
	}

	@Override
	protected void initTitle() {
		((TextView) findViewById(R.id.tv_showTitleMsg)).setText("我的收藏");
		findViewById(R.id.btn_showLeft).setOnClickListener(this);
		findViewById(R.id.btn_showRight).setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_textview);
		initTitle();
		// The list layout's loading view is hidden at once, because no data is ever loaded.
		findViewById(R.id.loading).setVisibility(View.GONE);
		findViewById(R.id.iv_myfavoritesisempty).setVisibility(View.VISIBLE);
	}
}
