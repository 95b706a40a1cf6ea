/*
 * Shows the four-page first-run guide in a ViewPager. Each page is a WelcomeFragment told its
 * position.
 */
package com.pribevo.app.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.gov.solvavex.app.R;

import com.pribevo.app.fragment.WelcomeFragment;

/**
 * 第一次启动应用时的四页引导.
 */
public class FirstStartApp extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_start);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_welcome);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// The position, 0 to 3, is passed as "arg" so each fragment can choose its own
				// page.
				WelcomeFragment fragment = new WelcomeFragment(FirstStartApp.this);
				Bundle args = new Bundle();
				args.putInt("arg", position);
				fragment.setArguments(args);
				return fragment;
			}

			@Override
			public int getCount() {
				// Fixed at four pages; positions outside 0 to 3 are never requested.
				return 4;
			}
		});
	}
}
