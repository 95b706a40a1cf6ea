/*
 * Starts PhotoBrowserActivity with a list of two ImageEntity objects (picture URL plus caption)
 * and an article url as extras. The page counter and caption must follow the ViewPager, and the
 * original button must open ActivityView301 with the same url.
 */
package com.pribevo.app.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.gov.solvavex.app.R;

import com.pribevo.app.AppTest;
import com.pribevo.app.bean.ImageEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class PhotoBrowserTest extends AppTest {

	@Test
	public void showsCountAndDescriptionPagesAndOpensOriginal() throws Exception {
		String img = "http://www.portal.example/images/", url = "http://www.portal.example/article/2";
		PhotoBrowserActivity p = start(PhotoBrowserActivity.class, new Intent(app, PhotoBrowserActivity.class).putExtra("url", url)
				.putParcelableArrayListExtra("imgSrcs", new ArrayList<>(Arrays.asList(new ImageEntity(img + "red.png", "开幕式"),
						new ImageEntity(img + "blue.png", "展览")))));
		// The counter is 1-based over the list size: page index 0 of two items reads "1/2".
		assertEquals("1/2", text(p, R.id.tv_pageNo));
		assertEquals("开幕式", text(p, R.id.tv_description));
		((ViewPager) p.findViewById(R.id.vp_photoView)).setCurrentItem(1);
		// Moving the pager to index 1 must update both texts to the second entry.
		assertEquals("2/2", text(p, R.id.tv_pageNo));
		assertEquals("展览", text(p, R.id.tv_description));
		click(p, R.id.btn_original);
		Intent i = nextScreen();
		assertEquals(ActivityView301.class.getName(), i.getComponent().getClassName());
		// The url extra is passed through unchanged from the browser's own intent.
		assertEquals(url, i.getStringExtra("url"));
	}
}
