/*
 * Shows a web page by placing Fragment303 as the whole content, passing on the url from the
 * starting intent. Subclasses reuse this for other page types.
 */
package com.pribevo.app.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pribevo.app.fragment.Fragment303;

/**
 * 类型303, 网页: 以Fragment303显示intent中的url.
 */
public class ActivityView303 extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the fragment it had, so adding one again
		// would stack a second copy.
		if (savedInstanceState != null) {
			return;
		}
		Fragment303 fragment = new Fragment303();
		Bundle args = new Bundle();
		// If the intent has no "url" extra, null is passed on.
		args.putString("url", getIntent().getStringExtra("url"));
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment).commit();
	}
}
