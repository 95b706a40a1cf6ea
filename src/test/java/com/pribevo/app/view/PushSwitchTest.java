/*
 * Flips the push switch on CustomSetting three times and checks both JPushInterface's stopped flag
 * and whether a USER_PRESENT broadcast starts a service.
 */
package com.pribevo.app.view;

import android.content.Intent;
import android.widget.ToggleButton;

import cn.gov.solvavex.app.R;
import cn.jpush.android.api.JPushInterface;

import com.pribevo.app.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushSwitchTest extends AppTest {

	@Test
	public void switchStopsAndResumesPushAndKeepsItsState() throws Exception {
		// Each value is the expected state before the round's click. A fresh CustomSetting is
		// started every round, so the toggle must show the state saved by the previous round.
		for (boolean on : new boolean[] { true, false, true }) {
			ToggleButton t = start(CustomSetting.class).findViewById(R.id.tb_pushButton);
			assertEquals(on, t.isChecked());
			assertEquals(on, !JPushInterface.isPushStopped(app));
			t.performClick();
			assertEquals(on, JPushInterface.isPushStopped(app));
			// the app's own switch: a USER_PRESENT starts PushService only while push is on
			app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
			ShadowLooper.idleMainLooper();
			// The click has just turned push to !on, so a service must start exactly when push is
			// now on.
			assertEquals(!on, shadowOf(app).getNextStartedService() != null);
		}
	}
}
