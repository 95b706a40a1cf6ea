/*
 * Shows a static 关注我们 screen from activity_attention; the left title button closes it, the right
 * one only shows a placeholder toast, and other clicks do nothing.
 */
package com.pribevo.app.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.solvavex.app.R;

/**
 * 关注我们
 */
public class AttentionUs extends BaseActivity {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_showLeft:
			finish();
			break;
		case R.id.btn_showRight:
			Toast.makeText(getApplicationContext(), "功能待定", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	@Override
	protected void initTitle() {
		TextView left = (TextView) this.findViewById(R.id.btn_showLeft);
		TextView msg = (TextView) this.findViewById(R.id.tv_showTitleMsg);
		msg.setText("关注我们");
		TextView right = (TextView) this.findViewById(R.id.btn_showRight);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention);
		// initTitle looks up the title views, so it must run after setContentView.
		initTitle();
	}
}
