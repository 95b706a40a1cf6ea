/*
 * Shows the page named by the "url" fragment argument in an embedded WebView, with the header
 * hidden, JavaScript off, zoom on and a single-column layout. onCreateView inflates the layout,
 * reads the argument, configures the view through init and only then loads the URL. The
 * WebViewClient shows the progress bar when a page starts and hides it when it finishes, and keeps
 * clicked links inside the same view. The WebChromeClient feeds the load percentage into that bar.
 */
package com.pribevo.app.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.gov.solvavex.app.R;

import com.pribevo.app.GloableParams;
import com.pribevo.app.util.LogUtil;
import com.pribevo.app.view.ui.MarqueesTextView;

public class Fragment303 extends BaseFragment {

	private WebView webView;
	private ProgressBar progress;
	private MarqueesTextView msg;
	private String url;
	private WebSettings webSet;
	
	public Fragment303() {
		
	}
	
	@Override
	public void onClick(View v) {
		
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view =inflater.inflate(R.layout.activity_webview_three, null);
		// An arguments Bundle with a "url" entry must be set before the view is created, because
		// getArguments() returns null when none was supplied.
		url = getArguments().getString("url");
		LogUtil.info("Fragment303创建:"+url);
		webView =(WebView)view.findViewById(R.id.wv_webview);
		progress = (ProgressBar)view.findViewById(R.id.pb_progress);
		view.findViewById(R.id.il_header).setVisibility(View.GONE);
		// init must run before loadUrl so the first request already uses these settings and
		// reports to the progress callbacks.
		init();
		webView.loadUrl(url);
		return view;
	}

	private void init() {
		webSet = webView.getSettings();
		webSet.setSupportZoom(true);
		webSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSet.setJavaScriptEnabled(false); 
		webSet.setPluginState(WebSettings.PluginState.ON);
		webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view,
					int errorCode, String description, String failingUrl) {		
				// The toast is shown only while the fragment is attached to an activity, and it
				// uses the app-wide context.
				if (getActivity() != null) {
					Toast.makeText(GloableParams.CONTEXT,
							R.string.webconnectfail,
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.info("WebViewOne-->url::" + url);
				// Loading the link here and returning true keeps every navigation inside this
				// WebView rather than passing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// WebView reports 0 to 100, which matches the ProgressBar's default maximum of 100
				// unless the layout sets a different one.
				progress.setProgress(newProgress);
			}

			public void onReceivedTitle(WebView view, String title)
			{
				if (msg != null) {
					msg.setText(title);
				}
			}
		});
	}

}
