/*
 * Shows the detail of one push notification. onCreate reads the title, msg and url extras, binds
 * the views in init and fills the header in initTitle. It then either loads the message in a
 * WebView, when it starts with "http", or shows it as text in a scroll view. The open button
 * launches the url in an outside viewer through an ACTION_VIEW intent, and it is hidden when url
 * is empty.
 */
package com.pribevo.app.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.gov.solvavex.app.R;

import com.pribevo.app.view.BaseActivity;

public class PushMsgInfo extends BaseActivity {
	private WebView webView;
	private ScrollView scroll;
	private TextView textMsg, textTitle;
	private String title,url;
	private Button openUrl;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_showLeft:
			finish();
			break;
		case R.id.btn_openUrl:
			// The url field is read from the intent in onCreate, and the button only gets this
			// listener in the text branch.
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void initTitle() {
		TextView leftButton = (TextView) findViewById(R.id.btn_showLeft);
		TextView rightButton = (TextView) findViewById(R.id.btn_showRight);
		TextView titleContent = (TextView) findViewById(R.id.tv_showTitleMsg);
		leftButton.setOnClickListener(this);

		rightButton.setVisibility(View.GONE);
		titleContent.setText(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pushmsginfo);
		title = getIntent().getStringExtra("title");
		String msg = getIntent().getStringExtra("msg");
		// url must be read before init, because init hides the open button when url is empty.
		url = getIntent().getStringExtra("url");
		init();// 初始化项目
		initTitle();

		// 消息为空时使用url
		if(TextUtils.isEmpty(msg)){
			// With no brief, the link itself becomes the content, so it is loaded in the WebView
			// below when it starts with "http".
			msg = url;
		}
		// 判断消息是否为网页地址
		if(msg.startsWith("http")){	
			webView.setVisibility(View.VISIBLE);
			scroll.setVisibility(View.GONE);
			// 配置webview
			configWebView();
			// 加载网页
			webView.loadUrl(msg);
		}else{
			// 显示文本信息详情
			webView.setVisibility(View.GONE);
			scroll.setVisibility(View.VISIBLE);
			textTitle.setText(title);
			// The four leading spaces indent the first line of the text.
			textMsg.setText("    "+msg);
			openUrl.setOnClickListener(this);
		}
	}

	private void configWebView() {
		// 设置WebViewClient
		webView.setWebViewClient(new WebViewClient() {
			// 如果不希望用系统的浏览器打开 就自己处理
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning the default result, which is false, keeps link navigation inside this
				// WebView instead of handing it to another app.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}


	/**
	 * 用于初始化
	 */
	private void init() {
		scroll = (ScrollView) findViewById(R.id.sv_scroll);
		webView = (WebView) findViewById(R.id.wv_webView);
		textTitle = (TextView) findViewById(R.id.tv_text_title);
		textMsg = (TextView) findViewById(R.id.tv_text_msg);
		openUrl = (Button) findViewById(R.id.btn_openUrl);
		if(TextUtils.isEmpty(url)){
			openUrl.setVisibility(View.GONE);
		}
	}
}
