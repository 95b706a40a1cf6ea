/*
 * Sends feedback through the Feedback screen and checks that Portal received it. It then checks
 * that three simple screens show their header title and close from the left button.
 */
package com.pribevo.app.view;

import android.app.Activity;
import android.widget.EditText;

import cn.gov.solvavex.app.R;

import com.pribevo.app.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import portal.Portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SmallScreensTest extends AppTest {

	@Test
	public void feedbackReachesPortalAndScreensShowHeaderAndClose() throws Exception {
		Feedback f = start(Feedback.class);
		click(f, R.id.btn_send);
		assertEquals(app.getString(R.string.datenotnull), ShadowToast.getTextOfLatestToast());
		// The list is read live as Portal receives requests; n marks its size before this send, so
		// only a newly added entry counts.
		List<String> sent = Portal.received("feedback");
		int n = sent.size();
		((EditText) f.findViewById(R.id.et_feedback)).setText("路灯不亮");
		click(f, R.id.btn_send);
		// Sending is asynchronous, so the test polls for exactly one new feedback entry.
		waitFor(() -> sent.size() == n + 1);
		assertTrue(sent.get(n).contains("路灯不亮"));

		// Parallel arrays: each screen class at index i expects the header text at the same index.
		Class<?>[] c = { AboutUs.class, AttentionUs.class, UserFavorites.class };
		String[] h = { "关于", "关注我们", "我的收藏" };
		for (int i = 0; i < c.length; i++) {
			Activity a = start(c[i].asSubclass(Activity.class));
			assertEquals(h[i], text(a, R.id.tv_showTitleMsg));
			click(a, R.id.btn_showLeft);
			assertTrue(a.isFinishing());
		}
	}
}
