/*
 * Covers the list screens fed from portal columns: ActivityView102's image-and-text XListView,
 * ActivityView201 started as home, ActivityView101's text list and ActivityView103's grid. Each
 * screen shows the cached page stored under the MD5 of its url, then the portal's page, and
 * supports pull to refresh and a load-more row at the end. The tests edit the portal's site JSON
 * in place, either to grow column 2 or to make a column answer 404, and undo every change in
 * @After or in finally so that each test starts from the same data.
 */
package com.pribevo.app.view;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.solvavex.app.R;

import com.pribevo.app.AppTest;
import com.pribevo.app.util.FileUtils;
import com.pribevo.app.util.MD5;
import com.pribevo.app.widget.XListView;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import portal.Portal;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListScreensTest extends AppTest {
	private static final String COLUMN2 = "http://www.portal.example/column/2";

	/** 15 more copies of item 1: column 2 then has 21 items, page 2 holding only item 14 (type 102). */
	private static void addCopiesOfItemOne() throws Exception {
		// The copies are appended after the original 15 items, which removeCopies trims back to.
		JSONArray items = Portal.site().getJSONArray("items");
		for (int i = 0; i < 15; i++) {
			items.put(items.get(0));
		}
	}

	@After
	public void removeCopies() throws Exception {
		JSONArray items = Portal.site().getJSONArray("items");
		// Removing at index 15 until only 15 remain drops every appended copy and leaves the first
		// 15 items in place.
		while (items.length() > 15) {
			items.remove(15);
		}
	}

	/** A pull down on column 2's list, from its top; waits until the reloaded page is cached again. */
	private void pullToRefresh(XListView l) throws InterruptedException {
		String key = MD5.getMD5(COLUMN2);
		// Deleting the cached page first makes readNetData return null until the refresh writes
		// the reloaded page, and that is what the wait detects.
		new File(app.getCacheDir(), key).delete();
		// A press at y 10 and a release at y 120, a 110-pixel drag, sets off the header's refresh.
		l.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
		l.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 120, 0));
		waitFor(() -> FileUtils.readNetData(app, key) != null);
	}

	@Test
	public void imageTextListCacheThenPortalRefreshMoreAndItemTypes() throws Exception {
		addCopiesOfItemOne();
		String key = MD5.getMD5(COLUMN2);
		// headerShow "false" and headerName give the cached page a hidden header and a title, and
		// the portal's page later replaces both.
		FileUtils.saveNetData(app, key, "{\"headerShow\":\"false\",\"headerName\":\"缓存\",\"items\":[{\"title\":\"缓存\"}]}");
		ActivityView102 a = Robolectric.buildActivity(ActivityView102.class, new Intent(app, ActivityView102.class).putExtra("url", COLUMN2)).create().get();
		XListView l = (XListView) a.findViewById(R.id.refresh_listview);
		// one message at a time: the cached page shows before the portal's
		for (long end = System.currentTimeMillis() + 9000; l.getCount() != 3; shadowOf(getMainLooper()).runOneTask()) {
			assertTrue(System.currentTimeMillis() < end);
		}
		assertEquals("缓存", text(a, R.id.tv_showTitleMsg));
		assertEquals(View.GONE, a.findViewById(R.id.il_header).getVisibility());
		// The page size is 20, so page 1 shows 20 of the 21 items; with the header and footer that
		// gives 22.
		waitFor(() -> l.getCount() == 22);
		assertEquals("通知公告", text(a, R.id.tv_showTitleMsg));
		assertEquals(View.VISIBLE, a.findViewById(R.id.il_header).getVisibility());

		pullToRefresh(l);
		// A refresh reloads page 1 only, so the count stays at 22.
		assertEquals(22, l.getCount());

		// a load-more that fails is asked again for the same page
		JSONObject c2 = Portal.site().getJSONArray("columns").getJSONObject(1);
		// The changed id makes the portal answer 404 for column 2, so the load-more fails with
		// this toast.
		c2.put("id", "x");
		try {
			l.getAdapter().getView(l.getCount() - 1, null, l).performClick();
			waitFor(() -> "404:网络连接失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			c2.put("id", "2");
		}
		// This tap asks for page 2 again, because the failed request did not move the page on. It
		// brings the 21st item, which gives 23 rows.
		l.getAdapter().getView(l.getCount() - 1, null, l).performClick();
		waitFor(() -> l.getCount() == 23);
		// Positions count the header row, so position 1 is the first item. Position 21 is the
		// page-2 item, and its type 102 opens another list screen with its own url.
		l.performItemClick(null, 1, 1);
		Intent next = nextScreen();
		assertEquals(ActivityView301.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.portal.example/article/1", next.getStringExtra("url"));
		l.performItemClick(null, 21, 21);
		next = nextScreen();
		assertEquals(ActivityView102.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.portal.example/column/1", next.getStringExtra("url"));
		// With all 21 items shown, one more tap brings nothing: a toast appears and the count
		// stays the same.
		l.getAdapter().getView(l.getCount() - 1, null, l).performClick();
		waitFor(() -> app.getString(R.string.nothavemoredate).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(23, l.getCount());

		Activity h = start(ActivityView201.class, new Intent(app, ActivityView201.class).putExtra("url", COLUMN2).putExtra("isHome", true));
		ListView hl = (ListView) h.findViewById(R.id.refresh_listview);
		waitFor(() -> hl.getCount() == 22);
		assertEquals(View.GONE, h.findViewById(R.id.il_header).getVisibility());
		// a tap on the refresh row opens nothing
		hl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 2, 0));
		hl.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 2, 0));
		// Idling for one second lets any delayed click handler run before the check.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void textListOpensPagesAndGridRetriesWhenEmpty() throws Exception {
		TextActivity t = start(ActivityView101.class, new Intent(app, ActivityView101.class).putExtra("url", COLUMN2));
		ListView l = (ListView) t.findViewById(R.id.lv_favorite);
		waitFor(() -> l.getCount() == 8);
		// Position 1 is the first item row, after the header.
		View row = l.getAdapter().getView(1, null, l);
		assertEquals("全市冬季供暖工作全面启动", ((TextView) row.findViewById(R.id.tv_itemtwo_title)).getText().toString());
		row.performClick();
		Intent next = nextScreen();
		assertEquals(ActivityView301.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.portal.example/article/1", next.getStringExtra("url"));

		JSONObject c3 = Portal.site().getJSONArray("columns").getJSONObject(2);
		c3.put("id", "x"); // the portal answers 404 for column 3
		try {
			PicActivity p = start(ActivityView103.class, new Intent(app, ActivityView103.class).putExtra("url", "http://www.portal.example/column/3"));
			View retry = p.findViewById(R.id.ib_emptyView);
			// The failed load shows the retry view. Restoring the id before the tap makes the
			// retry succeed, after which the grid shows and the retry view hides.
			waitFor(() -> retry.getVisibility() == View.VISIBLE);
			c3.put("id", "3");
			retry.performClick();
			GridView g = (GridView) p.findViewById(R.id.gv_homeGridView);
			waitFor(() -> g.getVisibility() == View.VISIBLE && g.getCount() == 5);
			assertEquals(View.GONE, retry.getVisibility());
		} finally {
			c3.put("id", "3");
		}
	}

	@Test
	public void gridPausesAndResumesThroughItsBase() {
		List<String> calls = new ArrayList<>();
		// A dynamic proxy records the name of every lifecycle callback, so no callback method has
		// to be written out.
		app.registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ActivityLifecycleCallbacks.class }, (p, m, a) -> calls.add(m.getName())));
		ActivityController<ActivityView103> c = Robolectric.buildActivity(ActivityView103.class,
				new Intent(app, ActivityView103.class).putExtra("url", "http://www.portal.example/column/3")).setup();
		// Clearing drops the callbacks from creation, so only the ones from pause and resume are
		// checked.
		calls.clear();
		c.pause().resume();
		// Only the start, resume, pause and stop names are kept. The expected list means the
		// screen paused and resumed with no stop or start in between.
		calls.removeIf(n -> !n.matches("onActivity(Started|Resumed|Paused|Stopped)"));
		assertEquals(List.of("onActivityPaused", "onActivityResumed"), calls);
	}

	@Test
	public void textListRefreshKeepsItsPageSizeAndEmptyLoadShowsPicture() throws Exception {
		addCopiesOfItemOne();
		TextActivity t = start(ActivityView101.class, new Intent(app, ActivityView101.class).putExtra("url", COLUMN2));
		XListView l = (XListView) t.findViewById(R.id.lv_favorite);
		waitFor(() -> l.getCount() == 22);
		pullToRefresh(l);
		l.getAdapter().getView(l.getCount() - 1, null, l).performClick();
		// The refresh keeps the page size at 20, so load-more still asks for page 2 and adds
		// exactly the 21st item.
		waitFor(() -> l.getCount() == 23);

		TextActivity e = start(ActivityView101.class, new Intent(app, ActivityView101.class).putExtra("url", "http://www.portal.example/column/9"));
		// Column 9 brings back no items, so the empty picture is shown and the loading view is
		// hidden.
		waitFor(() -> e.findViewById(R.id.iv_myfavoritesisempty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, e.findViewById(R.id.loading).getVisibility());
	}
}
