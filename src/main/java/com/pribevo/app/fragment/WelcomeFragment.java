/*
 * Shows one page of a first-launch guide: the "arg" argument selects which of four background
 * images to display. Only the last page shows the enter button. Pressing the button opens
 * SplashActivity and finishes the host activity.
 */
package com.pribevo.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.gov.solvavex.app.R;

import com.pribevo.app.util.LogUtil;
import com.pribevo.app.view.SplashActivity;

/**
 * 第一次启动应用时候的引导欢迎时候
 */
public class WelcomeFragment extends Fragment {
	
	/**
	 * Each page indexes this array with arg, so arg must be 0 to 3 or images[id] throws.
	 */
	private int[] images = { R.drawable.welcome_first_img_bg0,
			R.drawable.welcome_first_img_bg1, R.drawable.welcome_first_img_bg2,
			R.drawable.welcome_first_img_bg3 };
	
	private Activity activity;

	/** 系统重建页面时使用 */
	public WelcomeFragment() {
	}

	public WelcomeFragment(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The container must be non-null, since it is resized here to fill its parent.
		container.setLayoutParams(params);
		View contentView = inflater.inflate(
				R.layout.activity_fragment_welcom, container,false);
		ImageView iv = (ImageView) contentView
				.findViewById(R.id.iv_imageView);
		final ImageButton ib = (ImageButton) contentView
				.findViewById(R.id.ib_firststart);
		ib.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// loadMainUI runs before finish() because it needs getActivity() to build the
				// intent.
				loadMainUI();
                getActivity().finish();
                images = null;
			}
		});
		int id =getArguments().getInt("arg");
		iv.setBackgroundResource(images[id]);
		// With four images only arg 3 shows the button. For example, arg 1 hides it.
		if (id == images.length - 1) {
			ib.setVisibility(View.VISIBLE);
		} else {
			ib.setVisibility(View.GONE);
		}
		return contentView;
	}
	
	@Override
	public void onDestroy() {
		// The image array is dropped when the fragment is destroyed, just as it is when the button
		// is clicked.
		images =null;
		LogUtil.info("应用第一次启动子页面销毁");
		super.onDestroy();
	}

	/**
	 * 欢迎进入点击时
	 */
	private void loadMainUI() {
		images =null;
		Intent intent = new Intent(getActivity(),
                SplashActivity.class);
        startActivity(intent);
        System.gc();
	}
}
