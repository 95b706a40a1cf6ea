/*
 * Tests FourthView, the list screen whose rows open other screens or show dialogs, using AppTest's
 * start, nextScreen, waitFor and app. Rows are clicked by position, and the test checks each
 * result: the activity started, the caches cleared, or the dialog and toast texts shown. The
 * update cases read and change the version object inside Portal.site(). That object is shared by
 * every test, so each change is undone in a finally block before the next test can run.
 */
package com.pribevo.app.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.gov.solvavex.app.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribevo.app.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import portal.Portal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreTest extends AppTest {

	@Test
	public void entriesOpenTheirScreensAndUpdateDownloadsAndAsksToInstall() throws Exception {
		ListView l = start(FourthView.class).findViewById(R.id.list_middle);
		// Position i doubles as the row id. The two null slots, positions 1 and 4, are the rows
		// that show dialogs instead of starting a screen, so the loop skips them and they are
		// tested below.
		Class<?>[] to = { MyLocation.class, null, UserFavorites.class, ActivityQRCodeView.class, null, Feedback.class,
				AttentionUs.class, AboutUs.class };
		for (int i = 0; i < to.length; i++) {
			if (to[i] != null) {
				l.performItemClick(null, i, i);
				// Each click must start exactly the activity named in the same slot of the array.
				assertEquals(to[i].getName(), nextScreen().getComponent().getClassName());
			}
		}
		ImageLoader images = ImageLoader.getInstance();
		String img = "http://www.portal.example/images/1.png";
		// The same key is filled in both the memory and the disk cache, so the asserts after the
		// clear can show that both caches lost it.
		images.getMemoryCache().put(img, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		images.getDiskCache().save(img, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		l.performItemClick(null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The success toast is posted to the main looper after the clear, so the looper is run
		// before the toast text is read.
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.clearcachesuccess), ShadowToast.getTextOfLatestToast());
		assertTrue(images.getMemoryCache().keys().isEmpty());
		assertFalse(images.getDiskCache().get(img).exists());
		// Position 8 lies past the eight checked slots, 0 to 7; clicking it only shows the exit
		// confirmation and is not answered.
		l.performItemClick(null, 8, 8);
		assertEquals("确定退出应用吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		l.performItemClick(null, 4, 4);
		// The update check runs in the background against Portal, so the test polls until the
		// dialog with the new-version title appears.
		waitFor(() -> "有新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent i = nextScreen();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("application/vnd.android.package-archive", i.getType());
		// The install intent must point at a local file that matches, byte for byte, the APK under
		// stubs/portal/files.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/portal/files/portal-2.0.apk")), Files.readAllBytes(new File(i.getData().getPath()).toPath()));

		JSONObject v = Portal.site().getJSONObject("version");
		// With "1.0", the same version that AboutUs2 shows in SettingsTest, the same row must
		// report that the app is already current.
		v.put("androidVersion", "1.0");
		try {
			l.performItemClick(null, 4, 4);
			waitFor(() -> app.getString(R.string.isnew).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Restored even if the wait fails, so later tests still see version 2.0 offered.
			v.put("androidVersion", "2.0");
		}
	}

	@Test
	public void updateFromAServerWithoutRangesFailsAndInstallsNothing() throws Exception {
		byte[] apk = Files.readAllBytes(Paths.get("stubs/portal/files/portal-2.0.apk"));
		// Port 0 lets the system pick a free port, which is read back to build the update URL.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", x -> {
			// Every request gets the whole file with status 200, whatever Range header it carries.
			// The test name expects the app's download to fail on such a reply.
			x.sendResponseHeaders(200, apk.length);
			x.getResponseBody().write(apk);
			x.close();
		});
		s.start();
		JSONObject v = Portal.site().getJSONObject("version");
		v.put("androidUpdateUrl", "http://127.0.0.1:" + s.getAddress().getPort() + "/files/portal-2.0.apk");
		try {
			ListView l = start(FourthView.class).findViewById(R.id.list_middle);
			l.performItemClick(null, 4, 4);
			waitFor(() -> "有新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitFor(() -> "更新下载失败".equals(ShadowToast.getTextOfLatestToast()));
			// After the failure the download progress dialog must be closed and no install screen
			// started.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			// Puts back the normal update URL and frees the port even when an assert above fails.
			v.put("androidUpdateUrl", "http://www.portal.example/files/portal-2.0.apk");
			s.stop(0);
		}
	}

	@Test
	public void turningThePhoneKeepsOnePage() {
		// recreate() rebuilds the activity as a rotation would, and the content view must then
		// hold a single page, not a second one added on top.
		FourthView more = Robolectric.buildActivity(FourthView.class).setup().recreate().get();
		assertEquals(1, ((ViewGroup) more.findViewById(android.R.id.content)).getChildCount());
	}
}
