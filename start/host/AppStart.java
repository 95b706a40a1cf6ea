/*
 * Runs the app under Robolectric from its launcher activity onward. start builds each screen from
 * the intent that the previous screen started. settle runs the main looper until the next intent
 * appears or 8 seconds pass, and print then writes the screen's shown texts to standard output,
 * depth first. The chain ends at the first screen that starts no activity within that time.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, as Android would do it: the portal stand-in runs, Robolectric has created the
 * Application, the launcher activity starts, and every screen that the app itself opens is started in turn;
 * each screen's visible texts are printed once it has settled. Run with: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Portal is started first, so the requests that the first screen sends have a server to
		// reach.
		portal.Portal.start();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		while (intent != null) {
			// The target class name comes from the intent's component; asSubclass fails if it is
			// not an Activity.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() takes the activity through create, start and resume, and makes it visible.
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			// Printing waits until after settle, so texts filled in by background work or posted
			// tasks are included.
			intent = settle(8000);
			System.out.println("== " + screen.getSimpleName() + " ==");
			print(activity.getWindow().getDecorView());
		}
	}

	/** Runs the main looper until the app opens another screen or the time is up; returns that screen's intent. */
	private static Intent settle(long millis) throws InterruptedException {
		// Polls every 100 ms, with the sleep as the loop step. A screen that opens another within
		// the time ends the wait early.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(100)) {
			ShadowLooper.idleMainLooper();
			// getNextStartedActivity removes the intent it returns, so each started screen is
			// handled once.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		// No intent within the time limit gives null, which ends the loop in start.
		return null;
	}

	private static void print(View view) {
		// isShown is false when the view or any parent is not visible, so a hidden subtree is
		// skipped as a whole.
		if (!view.isShown()) {
			return;
		}
		// Only non-empty texts are printed, each indented by two spaces.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
