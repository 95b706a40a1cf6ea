/*
 * Sends feedback text to the server. onCreate loads the layout, fills the title bar and wires the
 * back and send buttons to onClick, which finishes the page or calls send. send checks the text,
 * posts it, and reports the result with a toast.
 */
package com.pribevo.app.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.solvavex.app.R;

import com.pribevo.app.ConstantValue;
import com.pribevo.app.util.HttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 意见反馈
 */
public class Feedback extends BaseActivity {
	/**
	 * The input field is cleared only after a successful post.
	 */
	private EditText content;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_showLeft:
			finish();
			break;
		case R.id.btn_send:
			send();
			break;
		}
	}

	@Override
	protected void initTitle() {
		((TextView) findViewById(R.id.tv_showTitleMsg)).setText("意见反馈");
		findViewById(R.id.btn_showLeft).setOnClickListener(this);
		findViewById(R.id.btn_showRight).setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// Must follow setContentView, because initTitle looks up views in that layout.
		initTitle();
		content = (EditText) findViewById(R.id.et_feedback);
		findViewById(R.id.btn_send).setOnClickListener(this);
	}

	private void send() {
		// Trimming means input made only of spaces is rejected as empty.
		String text = content.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(this, R.string.datenotnull, Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("content", text);
		// The request is asynchronous; repeated taps before a reply send the same text again.
		HttpUtil.post(ConstantValue.SERVER_URI + "/feedback", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Toast.makeText(getApplicationContext(), "提交成功,谢谢您的意见", Toast.LENGTH_SHORT).show();
				// Any success status clears the input; the response body is not read.
				content.setText(null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(getApplicationContext(), R.string.connectfail, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
