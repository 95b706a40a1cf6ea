/*
 * Shows a grid of titled images fetched from a url passed in the Intent, and opens the screen for
 * an item's type when it is tapped. prepareData sends a GET with fixed type, page and size
 * parameters. async-http then calls onStart, which fills the grid from any cached response keyed
 * by the url's MD5, then onSuccess or onFailure, and finally onFinish, which chooses between the
 * grid and a reload button. A successful response replaces the cache and the list that
 * ImageAdapter reads, and it sets the title text and header visibility. initTitle binds the header
 * and title views, so it must run before init starts the request.
 */
package com.pribevo.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.solvavex.app.R;

import com.pribevo.app.GloableParams;
import com.pribevo.app.bean.TypeEntity;
import com.pribevo.app.engine.SwitchIntent;
import com.pribevo.app.engine.TypeEngine;
import com.pribevo.app.engine.impl.TypeEngineImpl;
import com.pribevo.app.util.FileUtils;
import com.pribevo.app.util.HttpUtil;
import com.pribevo.app.util.JsonUtil;
import com.pribevo.app.util.LogUtil;
import com.pribevo.app.util.MD5;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;

/**
 * 103栏目.
 */
public class PicActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ImageAdapter adapter;
	private Context context = this;
	private GridView homeGridView;
	private TextView msg;
	private View header;
	private List<TypeEntity> list;
	private ImageButton emptyView;
	private TypeEntity tempTypeEntity;
	private String url;
	/**
	 * When true, the header stays hidden whatever headerIsShow is asked to do.
	 */
	private boolean isHome;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_showLeft:
			this.finish();
			break;

		case R.id.btn_showRight:
			Toast.makeText(getApplicationContext(), "功能待定", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores taps that arrive while no data is loaded.
		if (list == null || list.size() < 1)
			return;
		tempTypeEntity = list.get(position);
		// SwitchIntent picks the target activity from the item's type, and the item's url is
		// passed on so that screen can load its own content.
		Intent startIntent = SwitchIntent.getStartIntent(
				getApplicationContext(), tempTypeEntity.getType());
		startIntent.putExtra("url", tempTypeEntity.getUrl());
		tempTypeEntity = null;
		context.startActivity(startIntent);
	}

	/**
	 * 初始化id
	 */
	protected void init() {
		initImageLoad();
		homeGridView = (GridView) findViewById(R.id.gv_homeGridView);
		emptyView = (ImageButton) findViewById(R.id.ib_emptyView);

		adapter = new ImageAdapter();
		homeGridView.setAdapter(adapter);
		homeGridView.setOnItemClickListener(this);
		// The reload button is shown only after a load ends with no items; tapping it repeats the
		// whole request, cache read included.
		emptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prepareData();

			}
		});
		prepareData();
	}

	@Override
	protected void initTitle() {
		TextView left = (TextView) findViewById(R.id.btn_showLeft);
		msg = (TextView) findViewById(R.id.tv_showTitleMsg);
		TextView right = (TextView) findViewById(R.id.btn_showRight);
		header = findViewById(R.id.il_header);

		left.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic);
		url = getIntent().getStringExtra("url");
		isHome = getIntent().getBooleanExtra("isHome", false);
		LogUtil.info("PicActivity type=103", url);
		initTitle();
		// The header starts visible; the response's headerShow value may hide it later.
		headerIsShow(true);
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 主页中不显示标题栏
	 */
	private void headerIsShow(boolean isShow) {
		// isHome overrides isShow completely.
		if (isHome) {
			header.setVisibility(View.GONE);
		} else {
			if (isShow) {
				header.setVisibility(View.VISIBLE);
			} else {
				header.setVisibility(View.GONE);
			}
		}
	}

	private void initImageLoad() {
	}

	/**
	 * 加载应用数据
	 */
	private void prepareData() {
		//参数加入到URL
		RequestParams params = new RequestParams();
		// Only the first page of 20 is ever requested; nothing asks for later pages.
		params.put("type", "103");
		params.put("pageNo", String.valueOf(1));
		params.put("pageSize", String.valueOf(20));
		HttpUtil.get(PicActivity.this, url, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						LogUtil.info("PicActivity 图文样式:103,联网失败..."
								+ error.getMessage());
						Toast.makeText(getApplicationContext(),
								R.string.connectfail, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						LogUtil.info("PicActivity type=103联网结束...");

						// Runs after both success and failure, so after a failed request a list
						// loaded from the cache in onStart still keeps the grid visible.
						if (list == null || list.size() == 0) {
							LogUtil.info("数据为空,显示重新加载按钮");
							homeGridView.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						} else {
							LogUtil.info("数据不为空");
							homeGridView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
						}

						adapter.notifyDataSetChanged();
					}

					@Override
					public void onStart() {
						LogUtil.info("PicActivity type=103开始联网...");
						// 读取缓存部分
						String cache = FileUtils.readNetData(
								getApplicationContext(), MD5.getMD5(url));
						// With no cached response the list is left as it is until onSuccess fills
						// it.
						if (cache == null) {
							LogUtil.info(url + ",缓存为空...");
						} else {
							// Only the exact string "true" shows the header, so a missing or
							// different headerShow node hides it.
							headerIsShow("true".equals(JsonUtil.getNodeValue(
									cache, "headerShow")));
							msg.setText(JsonUtil.getNodeValue(cache,
									"headerName"));

							TypeEngine tEngine = new TypeEngineImpl();
							list = tEngine.getDataList(cache);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						LogUtil.info("PicActivity type=103联网成功...");
						TypeEngine tEngine = new TypeEngineImpl();
						String data;
						try {
							// The bytes are decoded as UTF-8; if that throws, the list keeps its
							// previous contents and the finally block still refreshes the grid.
							data = new String(responseBody, "UTF-8");
							headerIsShow("true".equals(JsonUtil.getNodeValue(
									data, "headerShow")));
							msg.setText(JsonUtil.getNodeValue(data, "headerName"));

							// The raw response is saved before parsing, under the same MD5 key
							// that onStart reads, so the next load can show it before the network
							// answers.
							FileUtils.saveNetData(getApplicationContext(),
									MD5.getMD5(url), data);

							list = tEngine.getDataList(data);

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} finally {
							adapter.notifyDataSetChanged();
						}

					}
				});
	}

	/**
	 * 图文混排适配器
	 */
	public class ImageAdapter extends BaseAdapter {

		private String tempImgSrc;

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row inflates its layout and keeps its child views in a ViewHolder tag; a
			// recycled row takes them back from the tag instead of looking them up again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.listview_item_five, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.fiveItemShowHot);
				holder.imageDescription = (TextView) convertView
						.findViewById(R.id.tv_image_description);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			tempImgSrc = list.get(position).getImgSrc();
			if (!TextUtils.isEmpty(tempImgSrc)) {
				
				GloableParams.imageLoader.display(holder.imageView,
						tempImgSrc);
			} else {
				// Rows without an image get the stub drawable, which also replaces any image left
				// from the recycled row's previous item.
				holder.imageView.setImageResource(R.drawable.hl_ic_stub);
			}
			holder.imageDescription.setText(list.get(position).getTitle());
			return convertView;
		}

		class ViewHolder {
			ImageView imageView;
			TextView imageDescription;
			ProgressBar progressBar;
		}

	}
}
