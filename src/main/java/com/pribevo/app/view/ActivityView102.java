/*
 * Shows a paged article list loaded from the "url" Intent extra, with pull-to-refresh and
 * pull-to-load-more on an XListView. prepareData requests a page using pageNo and pageSize. For
 * page 1 it first shows the cached response stored under the URL's MD5. On success it clears the
 * adapter, sets header visibility and title from the JSON, rewrites the cache and adds the parsed
 * items. tempPage advances only when a page returns items. Tapping an item opens the screen
 * SwitchIntent picks for that item's type.
 */
package com.pribevo.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.solvavex.app.R;

import com.pribevo.app.bean.TypeEntity;
import com.pribevo.app.engine.SwitchIntent;
import com.pribevo.app.engine.TypeEngine;
import com.pribevo.app.engine.impl.TypeEngineImpl;
import com.pribevo.app.util.DateUtil;
import com.pribevo.app.util.FileUtils;
import com.pribevo.app.util.HttpUtil;
import com.pribevo.app.util.JsonUtil;
import com.pribevo.app.util.LogUtil;
import com.pribevo.app.util.MD5;
import com.pribevo.app.view.adapter.ItemOneAdapter;
import com.pribevo.app.widget.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 图文页面
 */
public class ActivityView102 extends BaseActivity implements XListView.IXListViewListener {
	private String url;
	/**
	 * When true the header is always hidden, whatever headerShow says in the response.
	 */
	private boolean isHome;
	private View header;
	private TextView msg;

	/**
	 * 声明页面控件，该页面只有一个listview
	 */
	private XListView listView;

	/**
	 * 该页面为ListView提供数据的Adapter对象
	 */
	private ItemOneAdapter adapter;

	/**
	 * 数据列表，存储文章的概要信息
	 */
	private List<TypeEntity> list = new ArrayList<TypeEntity>();

	/**
	 * 解析类型102数据的引擎
	 */
	private TypeEngine type102Engine;

	/**
	 * 临时的当前页码, 随着上拉加载而逐增
	 */
	private int tempPage = 1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_showLeft:
			finish();
			break;
		case R.id.btn_showRight:
			Toast.makeText(getApplicationContext(), "功能待定", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		// tempPage is advanced only in onSuccess, so this asks for the page after the last one
		// that returned items, and retries the same page after an empty or failed reply.
		prepareData(tempPage, 20);
	}

	@Override
	public void onRefresh() {
		// Page 1 clears the adapter and first reloads the cache, so refreshing replaces the list
		// instead of appending.
		prepareData(1, 20);
	}

	@Override
	protected void initTitle() {
		TextView left = (TextView) this.findViewById(R.id.btn_showLeft);
		msg = (TextView) this.findViewById(R.id.tv_showTitleMsg);
		TextView right = (TextView) this.findViewById(R.id.btn_showRight);
		header = this.findViewById(R.id.il_header);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_threeview);
		url = getIntent().getStringExtra("url");
		isHome = getIntent().getBooleanExtra("isHome", false);
		prepareData(1, 20);
		initTitle();
		// headerIsShow uses the header view that initTitle looks up, so it must come after
		// initTitle.
		headerIsShow(true);

		listView = (XListView) findViewById(R.id.refresh_listview);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		adapter = new ItemOneAdapter(ActivityView102.this, list, false);
		listView.setAdapter(adapter);

		setListener();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private Intent tempIntent;
			private TypeEntity tempTypeEntity;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Taps while the list is empty are ignored; the item's url is passed as the "url"
				// extra, the same key onCreate here reads.
				if (list != null && list.size() > 0) {
					tempTypeEntity = list.get(pos - 1);
					tempIntent = SwitchIntent.getStartIntent(
							getApplicationContext(), tempTypeEntity.getType());
					tempIntent.putExtra("url", tempTypeEntity.getUrl());
					tempTypeEntity = null;
					startActivity(tempIntent);
				}
			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.info("图文页面102销毁");
		listView = null;
		list = null;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * isHome overrides isShow: on the home screen the header is never shown.
	 */
	private void headerIsShow(boolean isShow) {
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

	/**
	 * 数据加载或刷新完成后的处理方法
	 */
	private void onLoad() {
		// listView is set to null in onDestroy, so a request that finishes after the screen closes
		// skips this.
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime(DateUtil.getCurrentTimeFull());
		}
	}

	/**
	 * 获取接口数据，展示到类型102的页面
	 */
	private void prepareData(final int page, int pageSize) {
		RequestParams params = new RequestParams();
		params.put("pageNo", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));
		HttpUtil.get(this, url, params, new AsyncHttpResponseHandler() {
			/*
			 * 此处的onSuccess方法是在http连接成功以后响应的
			 */
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				LogUtil.info("ActivityView102 type=102数据接收成功...");
				type102Engine = new TypeEngineImpl();
				String response;
				try {
					response = new String(responseBody, "UTF-8");
					// Only page 1 replaces what is shown, including the cached items onStart put
					// up; later pages append.
					if (adapter.getData() != null && page == 1) {
						adapter.clearList();
					}
					// The cache key is the MD5 of the URL, so each page-1 reply overwrites the
					// previous one; other pages are never cached.
					if (page == 1) {// 第一页数据同时写入缓存
						// The header is shown only when headerShow is exactly the string true; any
						// other value hides it.
						headerIsShow("true"
								.equals(JsonUtil.getNodeValue(response,
										"headerShow")));
						msg.setText(JsonUtil.getNodeValue(response, "headerName"));
						FileUtils.saveNetData(getApplicationContext(),
								MD5.getMD5(url), response);
					}
					List<TypeEntity> dataList = type102Engine.getDataList(response);
					// An empty page leaves tempPage unchanged and tells the user there is no more
					// data.
					if (dataList == null || dataList.size() == 0) {
						Toast.makeText(getApplicationContext(), // 没有抓到数据
								R.string.nothavemoredate, Toast.LENGTH_SHORT)
								.show();
					} else {
						adapter.addItem(dataList);
						adapter.notifyDataSetChanged();
						tempPage = page + 1;
					}
					type102Engine = null;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			/*
			 * 此处的onStart方法是在连接开始之前响应的，因此先展示本地数据，以免用户等待过长
			 */
			@Override
			public void onStart() {
				// 先加载本地数据
				if (page == 1) {
					// Reads the cache on the calling thread so stored items show before the
					// network reply; a successful page-1 reply later clears and replaces them.
					String cache = FileUtils.readNetData(getApplicationContext(),
							MD5.getMD5(url)); // 选在主线程中加载文件
					if (TextUtils.isEmpty(cache)) {
						LogUtil.info(url + ",缓存为空...");
					} else {
						headerIsShow("true".equals(JsonUtil.getNodeValue(cache,
								"headerShow")));
						msg.setText(JsonUtil.getNodeValue(cache, "headerName"));
						type102Engine = new TypeEngineImpl();
						List<TypeEntity> dataList = type102Engine
								.getDataList(cache);
						if (dataList == null || dataList.size() == 0) {
							Toast.makeText(getApplicationContext(), // 没有抓到数据
									R.string.nothavemoredate,
									Toast.LENGTH_SHORT).show();
						} else {
							// Cached items replace the adapter contents rather than being added to
							// them, so repeated refreshes do not duplicate entries.
							adapter.clearList();
							adapter.addItem(dataList);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}

			// 网络链接请求失败
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// The toast includes the status code; tempPage stays as it was, so the next
				// load-more asks for the same page.
				Toast.makeText(getApplicationContext(),
						statusCode + ":" + "网络连接失败,请重试", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onFinish() {
				// Runs after both success and failure, so the pull indicators always stop.
				onLoad(); // 数据加载或刷新完成后的处理方法
			}
		});
	}

	/**
	 * 设置条目点击监听
	 */
	private void setListener() {
		// Shows the tapped position in a toast and starts the screen SwitchIntent gives for type
		// 102, passing no url.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				LogUtil.info("w外部的点击了:" + pos);
				Toast.makeText(getApplicationContext(), "点击了条目:" + pos,
						Toast.LENGTH_SHORT).show();
				TypeEntity item = adapter.getData().get(pos - 1);
				Intent innerIntent = SwitchIntent.getStartIntent(
						getApplicationContext(), 102);
				startActivity(innerIntent);
			}
		});
	}
}
