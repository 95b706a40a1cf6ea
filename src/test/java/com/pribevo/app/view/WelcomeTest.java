/*
 * Tests FirstStartApp, whose ViewPager holds four welcome pages; only the last page shows the
 * enter button, and that button opens SplashActivity and finishes the welcome screen. The second
 * test checks that the button still works after the activity is recreated on the last page.
 */
package com.pribevo.app.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.gov.solvavex.app.R;

import com.pribevo.app.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WelcomeTest extends AppTest {

	@Test
	public void fourPagesEnterOnLastOpensSplash() throws Exception {
		FirstStartApp a = start(FirstStartApp.class);
		ViewPager p = (ViewPager) a.findViewById(R.id.vp_welcome);
		assertEquals(4, p.getAdapter().getCount());
		View enter = null;
		for (int i = 0; i < 4; i++) {
			p.setCurrentItem(i);
			// The looper runs so the pager creates and attaches the fragment of the current page
			// before it is looked up.
			ShadowLooper.idleMainLooper();
			// FragmentPagerAdapter tags each page fragment "android:switcher:" plus the pager id
			// and the position, so this finds page i's fragment.
			enter = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_welcome + ":" + i).getView().findViewById(R.id.ib_firststart);
			// The button is visible on page index 3 only; after the loop, enter holds that page's
			// button.
			assertEquals(i == 3, enter.getVisibility() == View.VISIBLE);
		}
		enter.performClick();
		assertEquals(SplashActivity.class.getName(), nextScreen().getComponent().getClassName());
		// Entering must also finish the welcome screen, so back does not return to it.
		assertTrue(a.isFinishing());
	}

	@Test
	public void lastPageStillEntersAfterThePhoneTurns() throws Exception {
		ActivityController<FirstStartApp> c = Robolectric.buildActivity(FirstStartApp.class).setup();
		((ViewPager) c.get().findViewById(R.id.vp_welcome)).setCurrentItem(3);
		ShadowLooper.idleMainLooper();
		FirstStartApp a = c.recreate().get();
		ShadowLooper.idleMainLooper();
		// The restored fragment's button must still be wired to the new activity, which then opens
		// SplashActivity and finishes.
		a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_welcome + ":3").getView().findViewById(R.id.ib_firststart).performClick();
		assertEquals(SplashActivity.class.getName(), nextScreen().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
