/*
 * Maps each type code to its screen through SwitchIntent.getStartIntent and then starts every
 * screen with a column url, to prove that each one opens. codes and screens pair by index, and
 * several codes share FourthView. 999 has no screen of its own and goes to ErrorActivity, which
 * shows the request url and the code. That error screen is the last one started, and the final
 * assertion reads it.
 */
package com.pribevo.app.engine;

import android.app.Activity;
import android.content.Intent;

import cn.gov.solvavex.app.R;

import com.pribevo.app.AppTest;
import com.pribevo.app.view.*;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SwitchIntentTest extends AppTest {

	@Test
	@SuppressWarnings("unchecked")
	public void everyCodeOpensItsScreenAndUnknownOpensError() throws Exception {
		int[] codes = { 100, 101, 102, 103, 104, 105, 106, 107, 108, 201, 202, 301, 302, 303, 401, 402, 403, 404, 405, 406, 407, 500, 501, 502, 999 };
		Class<?>[] screens = { MyCustomization.class, ActivityView101.class, ActivityView102.class, ActivityView103.class,
				ActivityView104.class, ActivityView105.class, ActivityView106.class, ActivityView107.class, ActivityView108.class,
				ActivityView201.class, ActivityView202.class, ActivityView301.class, ActivityView302.class, ActivityView303.class,
				FourthView.class, SearchView.class, AttentionUs.class, Feedback.class, ActivityQRCodeView.class, AboutUs.class,
				MyLocation.class, FourthView.class, FourthView.class, FourthView.class, ErrorActivity.class };
		Activity a = null;
		installDb(); // SearchView reads its history
		for (int i = 0; i < codes.length; i++) {
			Intent in = SwitchIntent.getStartIntent(app, codes[i]).putExtra("url", "http://www.portal.example/column/1");
			assertEquals(screens[i].getName(), in.getComponent().getClassName());
			// Starting each screen, and not only matching its class, makes the test fail for any
			// screen that throws on create with this url.
			a = start((Class<Activity>) screens[i], in);
		}
		assertEquals("请求地址:http://www.portal.example/column/1\n标识码:999", text(a, R.id.tv_errorcode));
	}
}
