// Stand-in for the SlidingMenu library: a layout that toggle() shows or hides.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public SlidingMenu(Context context) {
		super(context);
	}

	public void toggle() {
		// Just hides or shows; nothing slides.
		setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
	}
}
