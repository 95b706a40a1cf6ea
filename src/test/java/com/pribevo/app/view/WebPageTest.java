package com.pribevo.app.view;

import android.content.Intent;
import android.webkit.WebView;

import cn.gov.solvavex.app.R;

import com.pribevo.app.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTest {

	@Test
	public void pageLoadsUrlInWebView() {
		String url = "http://www.portal.example/article/1";
		ActivityView301 a = start(ActivityView301.class, new Intent(app, ActivityView301.class).putExtra("url", url));
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.wv_webview)).getLastLoadedUrl());
	}
}
