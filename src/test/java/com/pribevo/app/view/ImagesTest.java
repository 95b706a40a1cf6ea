/*
 * Loads the picture grid of column 3 until its first cell shows the expected image. It then checks
 * that the image loader holds that image both in memory and on disk. Finally it confirms the
 * clear-cache dialog in CustomSetting and checks that both caches end up empty.
 */
package com.pribevo.app.view;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;

import cn.gov.solvavex.app.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribevo.app.AppTest;
import com.pribevo.app.engine.SwitchIntent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ImagesTest extends AppTest {

	@Test
	public void gridPicturesLoadFromPortalAndClearCacheEmptiesCaches() throws Exception {
		GridView grid = start(ActivityView103.class, SwitchIntent.getStartIntent(app, 103)
				.putExtra("url", "http://www.portal.example/column/3")).findViewById(R.id.gv_homeGridView);
		waitFor(() -> {
			// A grid with no children has not laid out yet, so the check returns false instead of
			// failing. The pixel test tells the portal's image apart from any other drawable the
			// cell may show first.
			Drawable d = grid.getChildCount() == 0 ? null : ((ImageView) grid.getChildAt(0).findViewById(R.id.fiveItemShowHot)).getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(1, 1) == 0xff2850c8; // blue.png
		});
		String url = "http://www.portal.example/images/blue.png";
		ImageLoader loader = ImageLoader.getInstance();
		assertFalse(loader.getMemoryCache().keys().isEmpty());
		assertTrue(loader.getDiskCache().get(url).exists());

		CustomSetting s = start(CustomSetting.class);
		click(s, R.id.rl_clearCacher);
		// Clearing starts only from the dialog's positive button. The memory cache empties later,
		// so the test waits for it before checking the disk file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> loader.getMemoryCache().keys().isEmpty());
		assertFalse(loader.getDiskCache().get(url).exists());
	}
}
