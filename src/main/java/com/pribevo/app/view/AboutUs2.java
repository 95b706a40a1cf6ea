/*
 * Shows a static About screen from activity_about2 titled 关于我们, with the app version from
 * SystemInfo in tv_app_version; only the left title button responds, closing the screen.
 */
package com.pribevo.app.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.gov.solvavex.app.R;

import com.pribevo.app.util.LogUtil;
import com.pribevo.app.util.SystemInfo;

/**
 * 关于
 */
public class AboutUs2 extends BaseActivity {
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_showLeft:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void initTitle() {
		TextView left = (TextView) this.findViewById(R.id.btn_showLeft);
		TextView right = (TextView) this.findViewById(R.id.btn_showRight);
		TextView msg = (TextView) this.findViewById(R.id.tv_showTitleMsg);
		left.setOnClickListener(this);
		right.setVisibility(View.GONE);
		msg.setText("关于我们");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about2);
		// The version text and initTitle both look up views in the new layout, so they must follow
		// setContentView.
		TextView versionTextView = (TextView)findViewById(R.id.tv_app_version);
		versionTextView.setText("版本: "+SystemInfo.getAppVersion());
		initTitle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.info("关于页面2销毁");
	}
}
