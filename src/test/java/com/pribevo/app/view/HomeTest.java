/*
 * Checks the home page CustomPage01. It first shows the cached copy of its GetAppHome response,
 * stored under the MD5 of the request url, and then the portal's three newest items, with the year
 * and the month-day taken from their timestamps. Each item, the settings button and the four
 * shortcuts start their screens, and the shortcuts pass their index to Main as currendId. The
 * search button toggles the keyword field, and it starts a search once a word is typed.
 */
package com.pribevo.app.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.gov.solvavex.app.R;

import com.pribevo.app.AppTest;
import com.pribevo.app.Main;
import com.pribevo.app.util.FileUtils;
import com.pribevo.app.util.MD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

	@Test
	public void newestThreeFromCacheThenPortalAndEveryButton() throws Exception {
		FileUtils.saveNetData(app, MD5.getMD5("http://www.portal.example/eportal/ui?pageId=375676&siteId=9875&appOs=android&action=GetAppHome"),
				"{\"items\":[{\"title\":\"缓存\",\"timestamp\":0}]}");
		// created only, then one message at a time: the cached item shows before the portal's
		CustomPage01 a = Robolectric.buildActivity(CustomPage01.class).create().get();
		// runOneTask lets the test see the state after each single message, before the portal's
		// answer replaces the cached title.
		for (long end = System.currentTimeMillis() + 9000; !text(a, R.id.tv_content1).equals("缓存"); shadowOf(getMainLooper()).runOneTask()) {
			assertTrue(System.currentTimeMillis() < end);
		}
		String[] titles = { "全市冬季供暖工作全面启动", "第三届城市文化节圆满闭幕", "秋季防汛检查工作部署会召开" };
		int[] ids = { R.id.tv_content1, R.id.tv_content2, R.id.tv_content3 };
		waitFor(() -> text(a, R.id.tv_content3).equals(titles[2]));
		for (int i = 0; i < 3; i++) {
			assertEquals(titles[i], text(a, ids[i]));
		}
		// The first item's timestamp is split into a year field and a month-day field.
		assertEquals("2026", text(a, R.id.tv_tiemYear1));
		assertEquals("11-28", text(a, R.id.tv_tiemMonty1));

		click(a, R.id.ll_item1);
		Intent next = nextScreen();
		assertEquals(ActivityView301.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.portal.example/article/1", next.getStringExtra("url"));

		EditText word = (EditText) a.findViewById(R.id.et_keyWord);
		click(a, R.id.ib_imageButtonSearch);
		assertEquals(View.VISIBLE, word.getVisibility());
		click(a, R.id.ib_imageButtonSearch);
		assertEquals(View.GONE, word.getVisibility());
		// The third click shows the field again; once text is typed, the next click starts the
		// search instead of hiding the field.
		click(a, R.id.ib_imageButtonSearch);
		word.setText("防汛");
		click(a, R.id.ib_imageButtonSearch);
		next = nextScreen();
		assertEquals(SearchView.class.getName(), next.getComponent().getClassName());
		assertEquals("防汛", next.getStringExtra("word"));

		click(a, R.id.ib_setting);
		assertEquals(CustomSetting.class.getName(), nextScreen().getComponent().getClassName());
		int[] shortcuts = { R.id.tv_xxgk, R.id.tv_dyjh, R.id.tv_yjzj, R.id.tv_fwdjcx };
		for (int i = 0; i < 4; i++) {
			click(a, shortcuts[i]);
			next = nextScreen();
			assertEquals(Main.class.getName(), next.getComponent().getClassName());
			// Shortcut i carries currendId i, from 0 to 3, the index of the tab that Main selects.
			assertEquals(i, next.getIntExtra("currendId", -1));
		}

		// Robolectric's onBackPressed skips the app's finish(); sdk 35's back ends in finishAfterTransition()
		a.finishAfterTransition();
		// Back on this screen shows a confirmation dialog instead of finishing the activity.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(a.isFinishing());
	}
}
