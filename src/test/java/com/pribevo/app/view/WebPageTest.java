/*
 * Checks that ActivityView301 loads its url extra into its WebView, and that ActivityView303 still
 * holds one page showing the same url after a rotation rebuilds it.
 */
package com.pribevo.app.view;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.gov.solvavex.app.R;

import com.pribevo.app.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTest {

	@Test
	public void pageLoadsUrlInWebView() {
		String url = "http://www.portal.example/article/1";
		ActivityView301 a = start(ActivityView301.class, new Intent(app, ActivityView301.class).putExtra("url", url));
		// Robolectric's WebView shadow records loadUrl calls, so the last loaded URL shows what
		// the activity passed in.
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.wv_webview)).getLastLoadedUrl());
	}

	@Test
	public void webPageFragmentStaysOneWhenThePhoneTurns() {
		String url = "http://www.portal.example/article/1";
		// recreate() destroys and rebuilds the activity as a rotation does; the intent, with its
		// url, is kept.
		ActivityView303 a = Robolectric.buildActivity(ActivityView303.class, new Intent(app, ActivityView303.class).putExtra("url", url)).setup().recreate().get();
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		// A single child shows that the restored fragment was not added a second time.
		assertEquals(1, content.getChildCount());
		assertEquals(url, shadowOf((WebView) content.findViewById(R.id.wv_webview)).getLastLoadedUrl());
	}
}
