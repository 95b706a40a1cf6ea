/*
 * Tests SearchView after installDb. It covers a search passed in by intent extras, paging on
 * scroll, the empty state, rejecting blank input, and the saved keyword history. The first test
 * follows one search from its first page through a second page. The second test shows the history
 * that a SearchView started without a word displays, and how deleting a row changes it.
 */
package com.pribevo.app.view;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.solvavex.app.R;

import com.pribevo.app.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

	@Test
	public void wordListsResultsPagesOnAtTheEndOpensOneAndShowsEmpty() throws Exception {
		installDb();
		SearchView s = start(SearchView.class, new Intent(app, SearchView.class).putExtra("url", "http://search.example/search").putExtra("word", "。"));
		ListView l = s.findViewById(R.id.lv_searchResult);
		// The first page holds 10 results, and they load in the background, so the test waits for
		// them.
		waitFor(() -> l.getCount() == 10);
		View row = l.getAdapter().getView(0, null, l);
		assertEquals("11月28日起全市集中供暖正式启动，供热单位开通服务热线受理市民诉求。", ((TextView) row.findViewById(R.id.tv_item_search_brief)).getText().toString());
		// Clicking a result row opens its article URL in ActivityView301.
		row.performClick();
		Intent i = nextScreen();
		assertEquals(ActivityView301.class.getName(), i.getComponent().getClassName());
		assertEquals("http://www.portal.example/article/1", i.getStringExtra("url"));
		// Selecting row 9 makes the last row of the first page the last visible one; the looper
		// runs so the list lays out before the scroll event.
		l.setSelection(9);
		ShadowLooper.idleMainLooper();
		// Robolectric never scrolls, so the listener is called by hand with the idle state, as at
		// the end of a fling.
		shadowOf(l).getOnScrollListener().onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The next page adds 5 rows: 10 + 5 = 15.
		waitFor(() -> l.getCount() == 15);

		EditText t = s.findViewById(R.id.et_searchText);
		t.setText("火星");
		click(s, R.id.btn_search);
		// A word with no results must show the empty image.
		waitFor(() -> s.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
		// Input of a single space counts as empty: the field gets an animation and the
		// required-data toast is shown.
		t.setText(" ");
		click(s, R.id.btn_search);
		assertNotNull(t.getAnimation());
		assertEquals(app.getString(R.string.datenotnull), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchKeepsKeywordsNewestFirstAndDeleteRemovesOne() throws Exception {
		installDb();
		SearchView s = start(SearchView.class);
		EditText t = s.findViewById(R.id.et_searchText);
		// The first word is searched twice, so the history must keep only one entry for it, placed
		// as the newest.
		for (String w : new String[] { "春节", "防汛", "春节" }) {
			t.setText(w);
			click(s, R.id.btn_search);
			// Keeps consecutive searches at least 2 ms apart.
			Thread.sleep(2);
		}
		// A SearchView started without a word shows the saved history in the same list.
		ListView l = start(SearchView.class).findViewById(R.id.lv_searchResult);
		Adapter a = l.getAdapter();
		// Row 0 is the header and rows 1 and 2 are the two distinct words, so 3 rows.
		assertEquals(3, a.getCount());
		// before a search, scrolling to the last history row loads nothing
		assertEquals(2, l.getLastVisiblePosition());
		shadowOf(l).getOnScrollListener().onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Gives any page load that the scroll might have started time to run before the checks
		// that nothing changed.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, l.getVisibility());
		assertSame(a, l.getAdapter());
		assertEquals("搜索历史:", ((TextView) a.getView(0, null, l)).getText().toString());
		// Rows are numbered from 1, newest first.
		assertEquals("1.春节", ((TextView) a.getView(1, null, l).findViewById(R.id.tv_historyName)).getText().toString());
		assertEquals("2.防汛", ((TextView) a.getView(2, null, l).findViewById(R.id.tv_historyName)).getText().toString());
		// Deleting row 1 removes its word at once from the open adapter.
		a.getView(1, null, l).findViewById(R.id.ib_historyDel).performClick();
		assertEquals(2, a.getCount());
		l = start(SearchView.class).findViewById(R.id.lv_searchResult);
		// A fresh screen reads the stored history, so the deletion was saved, and the remaining
		// word is renumbered to 1.
		assertEquals("1.防汛", ((TextView) l.getAdapter().getView(1, null, l).findViewById(R.id.tv_historyName)).getText().toString());
	}
}
