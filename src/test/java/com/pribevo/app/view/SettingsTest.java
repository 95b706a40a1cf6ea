/*
 * Walks the settings screens. It checks MyCustomization's title, then uses CustomSetting to clear
 * the cache after confirming, open favourites, find an update, and open AboutUs2, whose version
 * text must match the app's version.
 */
package com.pribevo.app.view;

import android.app.AlertDialog;
import android.content.Intent;

import cn.gov.solvavex.app.R;

import com.pribevo.app.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

	@Test
	public void clearsCacheOpensFavouritesAndAboutAndFindsUpdate() throws Exception {
		assertEquals("设置", text(start(MyCustomization.class), R.id.tv_showTitleMsg));
		CustomSetting s = start(CustomSetting.class);
		click(s, R.id.rl_clearCacher);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Advances the main looper up to 2 seconds, so tasks posted with a delay, such as the
		// success toast, get to run.
		ShadowLooper.idleMainLooper(2, SECONDS);
		assertEquals(app.getString(R.string.clearcachesuccess), ShadowToast.getTextOfLatestToast());
		click(s, R.id.rl_userFavorites);
		assertEquals(UserFavorites.class.getName(), nextScreen().getComponent().getClassName());
		click(s, R.id.tv_checkUpdate);
		// Portal offers version 2.0 while the app reports 1.0, so the check ends in the
		// new-version dialog.
		waitFor(() -> "有新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		click(s, R.id.rl_aboutMe);
		Intent i = nextScreen();
		assertEquals(AboutUs2.class.getName(), i.getComponent().getClassName());
		// AboutUs2 is started with the intent captured above, so it shows the version as the
		// settings screen opened it.
		assertEquals("版本: 1.0", text(start(AboutUs2.class, i), R.id.tv_app_version));
	}
}
