/*
 * Follows a push from the unlock broadcast to an opened message. ACTION_USER_PRESENT makes the app
 * start PushService, whose poll fetches the items newer than the stored lasttime, stores a new
 * time and posts one notification per item. The first notification's intent opens PushMsgInfo as
 * text, with a button to the article. A msg extra that holds a url shows the page in the web view
 * instead.
 */
package com.pribevo.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import cn.gov.solvavex.app.R;

import com.pribevo.app.AppTest;
import com.pribevo.app.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

	@Test
	public void userPresentStartsServiceThatNotifiesNewItemsWhichOpenAsTextOrPage() throws Exception {
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		// The broadcast is delivered on the main looper, so the looper has to run before the
		// started service can be read.
		ShadowLooper.idleMainLooper();
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		PushService s = Robolectric.buildService(PushService.class).create().get();
		String t = "1793000000000"; // two items are newer
		PreferencesUtils.putString(app, "push_setting", "lasttime", t);
		s.onStartCommand(null, 0, 1);
		// the poll waits 5 s and keeps its time, then 3 s before each notification
		waitFor(() -> !PreferencesUtils.getString(app, "push_setting", "lasttime", t).equals(t));
		ShadowNotificationManager m = shadowOf(app.getSystemService(NotificationManager.class));
		// Separate waits give each notification its own 10 s limit, since the notifications arrive
		// one after another with gaps between them.
		waitFor(() -> m.size() > 0);
		waitFor(() -> m.size() > 1);
		List<Notification> n = m.getAllNotifications();
		assertEquals("第三届城市文化节圆满闭幕", shadowOf(n.get(1)).getContentTitle());
		assertEquals("为期十天的城市文化节共举办演出、展览等活动六十余场。", shadowOf(n.get(1)).getContentText());

		// The first notification's saved intent carries the message; with no url in msg,
		// PushMsgInfo shows the title and the indented text.
		Intent i = shadowOf(n.get(0).contentIntent).getSavedIntent();
		PushMsgInfo p = start(PushMsgInfo.class, i);
		assertEquals("全市冬季供暖工作全面启动", text(p, R.id.tv_text_title));
		assertEquals("    11月28日起全市集中供暖正式启动，供热单位开通服务热线受理市民诉求。", text(p, R.id.tv_text_msg));
		click(p, R.id.btn_openUrl);
		assertEquals(Uri.parse("http://www.portal.example/article/1"), nextScreen().getData());

		// Putting a url in the msg extra switches PushMsgInfo to its web view, which loads that
		// url.
		WebView w = start(PushMsgInfo.class, i.putExtra("msg", "http://www.portal.example/article/1")).findViewById(R.id.wv_webView);
		assertEquals(View.VISIBLE, w.getVisibility());
		assertEquals("http://www.portal.example/article/1", shadowOf(w).getLastLoadedUrl());
	}
}
