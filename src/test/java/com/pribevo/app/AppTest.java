/*
 * Gives every Robolectric test in the app a shared setup: before each test the portal is started
 * and the application is kept in app, which every helper then uses. start builds a screen through
 * its whole lifecycle, and waitFor drives the main looper in 50 ms steps so that work posted back
 * to it can finish. nextScreen, click and text build on waitFor and findViewById, so tests read as
 * a row of user steps.
 */
package com.pribevo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribevo.app.util.FileUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the portal stand-in runs, and helpers to start screens and wait as the host would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;

	/**
	 * Runs before each test method, so every test sees a started portal and a current application
	 * reference.
	 */
	@Before
	public void startPortal() {
		portal.Portal.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Installs the bundled database as SplashActivity does on first start. */
	protected void installDb() throws Exception {
		FileUtils.writeFile(app.getDatabasePath("pribevo_common.db").getPath(), app.getAssets().open("pribevo_common.db"));
	}

	/**
	 * setup() runs create, start, postCreate, resume and visible, so the returned activity has its
	 * views in place and ready for clicks.
	 */
	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(app, screen));
	}

	/** Runs the main looper until the condition holds (fails after 10 s). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked before each sleep, so a condition that already holds returns at
		// once; otherwise the loop fails the test once 10000 ms have passed.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
		}
	}

	/** The next screen that the app started, waiting for it. */
	protected Intent nextScreen() throws InterruptedException {
		Intent[] next = new Intent[1];
		// Each poll takes one recorded activity start off the queue, so starts are consumed in
		// order; the one-slot array lets the lambda hand the found intent back.
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}
}
