/*
 * Drives the tab screen from a splash start through to a configuration with no network. The splash
 * screen stores the tab setup in the InitView table under the name "1". Main builds one tab per
 * entry of the portal's "tabs" array, and each tab launches a screen by class with the tab's url
 * and an isHome flag. The second half overwrites that row with show "false", turns the network
 * off, and checks that the tab bar hides and that the warning row opens the system settings.
 */
package com.pribevo.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.gov.solvavex.app.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.pribevo.app.db.domain.InitViewPO;
import com.pribevo.app.db.impl.InitViewDaoImpl;
import com.pribevo.app.view.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

import portal.Portal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

	@Test
	@SuppressWarnings("unchecked")
	public void tabsFromSplashConfigTitleOneTabConfigNoNetworkAndButtons() throws Exception {
		start(SplashActivity.class);
		nextScreen();
		InitViewDaoImpl dao = new InitViewDaoImpl();
		// Main reads its tabs from this row, so the row must exist before Main starts.
		waitFor(() -> !dao.findByCondition("name=?", new String[] { "1" }, null).isEmpty());
		// The extra currendId of 2 selects the third tab, whose tag is checked next.
		Main m = start(Main.class, new Intent(app, Main.class).putExtra("currendId", 2));
		TabHost th = (TabHost) m.findViewById(android.R.id.tabhost);
		JSONArray tabs = Portal.site().getJSONArray("tabs");
		Class<?>[] screens = { ActivityView102.class, ActivityView101.class, ActivityView103.class, FourthView.class };
		assertEquals("图片", th.getCurrentTabTag());
		// The screens array pairs with the tabs array by index, so index 2 expects ActivityView103
		// with the url of tab 2. Walking backwards from 3 makes every setCurrentTab a real change
		// of tab.
		for (int i = 3; i >= 0; i--) {
			JSONObject t = tabs.getJSONObject(i);
			th.setCurrentTab(i);
			assertEquals(t.getString("title"), text(m, R.id.tv_showTitleMsg));
			ShadowTabSpec s = shadowOf(shadowOf(th).getCurrentTabSpec());
			View v = s.getIndicatorAsView();
			assertEquals(t.getString("title"), ((TextView) v.findViewById(R.id.tv_foot_item_name)).getText().toString());
			// Waits until the tab's icon at imgSrc is in the image loader's memory cache, which
			// proves that the indicator asked for it.
			waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(t.optString("imgSrc"), ImageLoader.getInstance().getMemoryCache()).isEmpty());
			Intent in = s.getContentAsIntent();
			assertEquals(screens[i].getName(), in.getComponent().getClassName());
			assertEquals(t.getString("url"), in.getStringExtra("url"));
			assertTrue(in.getBooleanExtra("isHome", false));
		}
		// Index 4 is past the four tabs, so the TabHost has no current tab and the tag is null.
		th.setCurrentTab(4); // no fifth tab
		assertNull(th.getCurrentTabTag());
		th.setCurrentTab(2);
		Activity tab = start((Class<Activity>) screens[2], shadowOf(shadowOf(th).getCurrentTabSpec()).getContentAsIntent());
		// A tab screen started as home hides its header row; the wait for the portal's five grid
		// items makes sure loading has finished before the header is checked.
		waitFor(() -> ((GridView) tab.findViewById(R.id.gv_homeGridView)).getCount() == 5);
		assertEquals(View.GONE, tab.findViewById(R.id.il_header).getVisibility());

		assertEquals(View.GONE, m.findViewById(R.id.rl_netwarning).getVisibility());
		click(m, R.id.btn_showRight);
		assertEquals(SearchView.class.getName(), nextScreen().getComponent().getClassName());
		click(m, R.id.btn_showLeft);
		assertTrue(m.isFinishing());

		InitViewPO po = new InitViewPO();
		po.setName("1");
		po.setContent("{\"show\":\"false\",\"items\":" + tabs + "}");
		// Replaces the stored config. With show "false" the next Main start hides the tab widget,
		// even though the items are unchanged.
		dao.enhanceInsert(po);
		// A null active network is what makes rl_netwarning visible on the next start.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		m = start(Main.class);
		th = (TabHost) m.findViewById(android.R.id.tabhost);
		th.setCurrentTab(1);
		assertNull(th.getCurrentTabTag());
		assertEquals(View.GONE, m.findViewById(android.R.id.tabs).getVisibility());
		assertEquals(View.VISIBLE, m.findViewById(R.id.rl_netwarning).getVisibility());
		click(m, R.id.rl_netwarning);
		assertEquals("android.settings.SETTINGS", nextScreen().getAction());
	}
}
