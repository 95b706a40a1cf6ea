/*
 * Exercises the app's HTTP helpers against the portal. get wraps HttpUtil.get and turns its
 * asynchronous callback into a string by idling the main looper until a body arrives. The tests
 * follow the bottom tab list to a column page and check its paging, search results and an empty
 * search. They also poll the push service by its stored last time, and download a file in three
 * threads.
 */
package com.pribevo.app;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pribevo.app.bean.TypeEntity;
import com.pribevo.app.engine.impl.BottomEngineImpl;
import com.pribevo.app.push.PushService;
import com.pribevo.app.util.HttpUtil;
import com.pribevo.app.util.JsonUtil;
import com.pribevo.app.util.MultithreadedDownloads;
import com.pribevo.app.util.PreferencesUtils;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PortalRequestsTest extends AppTest {
	/**
	 * The host fills %s and the action name is appended to the end, for example GetHomeBTM.
	 */
	private static final String UI = "http://%s/eportal/ui?pageId=375676&siteId=9875&appOs=android&action=";

	private static String get(String url, RequestParams params) throws InterruptedException {
		// The callbacks run on the main looper, so waitFor has to idle it before body is filled. A
		// failure is stored as text so that the wait still ends.
		String[] body = new String[1];
		HttpUtil.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] b) {
				body[0] = new String(b);
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] b, Throwable e) {
				body[0] = "failed: " + e;
			}
		});
		waitFor(() -> body[0] != null);
		return body[0];
	}

	@Test
	public void listPagesOfBottomTabAndSearch() throws Exception {
		String url = new BottomEngineImpl().getBottomList(get(String.format(UI, "www.portal.example") + "GetHomeBTM", null)).get(0).getUrl();
		List<TypeEntity> l = JsonUtil.parse2Array(get(url, new RequestParams("pageNo", "1", "pageSize", "5")), "items");
		assertEquals(5, l.size());
		assertEquals("全市冬季供暖工作全面启动", l.get(0).getTitle());
		// With a page size of 5, the column's seven items split into 5 on page 1 and the remaining
		// 2 on page 2.
		assertEquals(2, JsonUtil.parse2Array(get(url, new RequestParams("pageNo", "2", "pageSize", "5")), "items").size());
		String search = String.format(UI, "search-portal.example") + "GetSearchData";
		l = JsonUtil.parse2Array(get(search, new RequestParams("q", "防汛", "p", "1", "ps", "10")), "items");
		assertEquals(2, l.size());
		assertEquals("秋季<b>防汛</b>检查工作部署会召开", l.get(0).getTitle());
		assertTrue(l.get(1).getBrief().startsWith("<b>防汛</b>物资"));
		// A query that matches nothing gives an empty items array, not a failure.
		assertEquals(0, JsonUtil.parse2Array(get(search, new RequestParams("q", "火星", "p", "1", "ps", "10")), "items").size());
	}

	@Test
	public void pushPollGetsItemsNewerThanLastTime() {
		PushService push = Robolectric.buildService(PushService.class).create().get();
		long newest = 1795867200000L;
		// A lasttime one millisecond below the newest item's time leaves exactly that item newer.
		// Setting it equal to that time leaves none, so the poll only counts items strictly newer
		// than lasttime.
		PreferencesUtils.putString(app, "push_setting", "lasttime", String.valueOf(newest - 1));
		List<TypeEntity> l = JsonUtil.parse2Array(push.getServerMessage(), "items");
		assertEquals(1, l.size());
		assertEquals("全市冬季供暖工作全面启动", l.get(0).getTitle());
		PreferencesUtils.putString(app, "push_setting", "lasttime", String.valueOf(newest));
		assertEquals(0, JsonUtil.parse2Array(push.getServerMessage(), "items").size());
	}

	@Test
	public void threeThreadDownloadEndsWithWholeFile() throws Exception {
		List<Integer> w = new ArrayList<>();
		new MultithreadedDownloads("http://www.portal.example/files/portal-2.0.apk",
				new Handler(Looper.getMainLooper(), m -> w.add(m.what)), app.getCacheDir().getPath()).start();
		// The wait ends on message code 3 or 4. The first message must be 1, a 2 must come on the
		// way, and 4 must never appear.
		waitFor(() -> w.contains(3) || w.contains(4));
		assertEquals(1, (int) w.get(0));
		assertTrue(w.contains(2));
		assertFalse(w.contains(4));
		// The saved file must match the source byte for byte, so each downloaded part was written
		// at its own offset.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/portal/files/portal-2.0.apk")),
				Files.readAllBytes(MultithreadedDownloads.dataFile.toPath()));
	}
}
