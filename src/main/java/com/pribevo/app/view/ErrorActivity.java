/*
 * Shows the "url" and "type" extras of the launching intent as error details. The type defaults to
 * -1 when absent, and the title bar is left empty.
 */
package com.pribevo.app.view;

import android.os.Bundle;
import android.widget.TextView;

import cn.gov.solvavex.app.R;

public class ErrorActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error);
		TextView errText = (TextView) findViewById(R.id.tv_errorcode);
		errText.setText("请求地址:" + getIntent().getStringExtra("url") + "\n标识码:"
				+ getIntent().getIntExtra("type", -1));
	}

	@Override
	protected void initTitle() {

	}
}
