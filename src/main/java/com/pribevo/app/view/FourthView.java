/*
 * Hosts Fragment401 as the whole screen.
 */
package com.pribevo.app.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pribevo.app.fragment.Fragment401;

/**
 * 类型401(500-502), 更多页面: 以Fragment401显示.
 */
public class FourthView extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is added only on first creation, because the fragment manager restores it
		// after recreation.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new Fragment401()).commit();
		}
	}
}
