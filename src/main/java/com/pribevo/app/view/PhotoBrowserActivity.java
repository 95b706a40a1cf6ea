/*
 * Pages through a list of images passed in the launching Intent, one ImageView per entry, with a
 * caption and an "n/total" counter. onCreate reads the ImageEntity list and a url, and initData
 * builds every ImageView and starts its load. Then init binds the views, attaches the pager
 * adapter and shows the first entry's caption. Swiping updates the caption and counter from the
 * same list index, and the original button forwards the url to ActivityView301.
 */
package com.pribevo.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.solvavex.app.R;

import com.pribevo.app.GloableParams;
import com.pribevo.app.bean.ImageEntity;
import com.pribevo.app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowserActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private ViewPager photoViewPage;
	private TextView description;
	private Button original;
	private List<ImageView> imageList;
	private List<ImageEntity> imgSrcs;
	private PagerAdapter adapter;
	private TextView pageNo;
	/**
	 * Set from imgSrcs.size() in setData; it stays 0 when the list is missing or empty.
	 */
	private int pageNoCount;
	private String url;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_original:
			Intent intent = new Intent(getApplicationContext(), ActivityView301.class);
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		case R.id.btn_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * The pager position indexes imgSrcs directly because the views were built in list order, so
	 * position 2 of 5 entries shows "3/5". Any exception is logged and the previous text stays in
	 * place.
	 */
	@Override
	public void onPageSelected(int position) {
		try {
			ImageEntity tempImageEntity = imgSrcs.get(position);
			description.setText(tempImageEntity.getDesc());
			pageNo.setText((position + 1) + "/" + pageNoCount);
		} catch (Exception e) {
			LogUtil.info("PhotoBrowserActivity", "页面切换发生了异常");
		}
	}

	@Override
	protected void initTitle() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photobrowser);
		imgSrcs = getIntent().getParcelableArrayListExtra("imgSrcs");
		url = getIntent().getStringExtra("url");
		// initData must run before init, because setAdapter in initId reads imageList through
		// getCount; in the other order the pager would start empty.
		initData();
		init();

	}

	private void init() {
		initId();
		setData();
	}

	private void initData() {
		// With no entries imageList stays null, which the adapter reports as zero pages.
		if (imgSrcs == null || imgSrcs.size() < 1)
			return;
		imageList = new ArrayList<ImageView>();
		for (int i = 0; i < imgSrcs.size(); i++) {
			// Every image is created and its load is requested here, up front, not as pages come
			// into view.
			ImageView imageView = new ImageView(getApplicationContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// 加载图片
			GloableParams.imageLoader.display(imageView, imgSrcs.get(i).getUrl());
			imageList.add(imageView);
		}
	}

	private void initId() {
		photoViewPage = (ViewPager) findViewById(R.id.vp_photoView);
		description = (TextView) findViewById(R.id.tv_description);
		original = (Button) findViewById(R.id.btn_original);
		pageNo = (TextView) findViewById(R.id.tv_pageNo);
		original.setOnClickListener(this);
		adapter = new MyPagerAdapter();
		photoViewPage.setAdapter(adapter);
		photoViewPage.setOnPageChangeListener(this);
		original.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	private void setData() {
		// Same guard as initData: with no entries the caption and counter keep their layout text.
		if (imgSrcs == null || imgSrcs.size() < 1)
			return;
		pageNoCount = imgSrcs.size();
		ImageEntity tempImageEntity = imgSrcs.get(0);
		description.setText(tempImageEntity.getDesc());
		pageNo.setText("1/" + pageNoCount);
	}

	/**
	 * Serves the prebuilt ImageViews. Each view is itself the page key, so instantiateItem adds
	 * and returns it, isViewFromObject compares by identity, and destroyItem only detaches it so
	 * it can be added again later.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imageList.get(position));
		}

		@Override
		public int getCount() {
			return imageList == null ? 0 : imageList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageList.get(position));
			return imageList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
