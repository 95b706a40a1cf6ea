/*
 * Shows a paged list of titled items fetched from the URL passed in the intent, and tapping an
 * item opens ActivityView301 with that item's url. prepareData drives everything: for page 1 it
 * first fills the list from a file cache keyed by the MD5 of the URL, then replaces it with the
 * network response and writes that response back to the cache, while later pages are appended.
 * XListView's pull callbacks call prepareData with page 1 or tempPage, and onFinish sets the empty
 * image and stops the list indicators. The shared list is the adapter's only data source.
 */
package com.pribevo.app.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.solvavex.app.R;

import com.pribevo.app.bean.TypeEntity;
import com.pribevo.app.engine.TypeEngine;
import com.pribevo.app.engine.impl.TypeEngineImpl;
import com.pribevo.app.util.DateUtil;
import com.pribevo.app.util.FileUtils;
import com.pribevo.app.util.HttpUtil;
import com.pribevo.app.util.JsonUtil;
import com.pribevo.app.util.LogUtil;
import com.pribevo.app.util.MD5;
import com.pribevo.app.widget.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 显示文本列表相关.
 */
public class TextActivity extends BaseActivity implements XListView.IXListViewListener{

	
	/**
	 * Endpoint from the intent extra url; it is the request address and, hashed with MD5, the
	 * cache file name.
	 */
	private String url;
	private TextView msg;
	private View header;
	/**
	 * When true the title header is always hidden, whatever the response's headerShow says.
	 */
	private boolean isHome;
	private XListView listView;
	private BaseAdapter adapter;
	/**
	 * Backing data for MyBaseAdapter; it may be replaced outright by cached items, or cleared and
	 * refilled by a page-1 response.
	 */
	private List<TypeEntity> list = new ArrayList<TypeEntity>();
	private ImageView emptyImage;
	private View loading;
	/**
	 * Next page to ask for on load-more; it moves to page+1 only when a response returns items, so
	 * an empty page leaves it unchanged and the same page is requested again.
	 */
	private int tempPage = 1;
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_showLeft : {
				finish();
				break;
			}
			case R.id.btn_showRight : {
				Toast.makeText(getApplicationContext(), "功能待定", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	}

	@Override
	public void onLoadMore() {
		prepareData(tempPage, 20);
	}

	@Override
	public void onRefresh() {
		prepareData(1,20);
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
		setContentView(R.layout.activity_textview);
		url = getIntent().getStringExtra("url");
		isHome = getIntent().getBooleanExtra("isHome", false);
		initTitle();
		headerIsShow(true);
		listView =(XListView) findViewById(R.id.lv_favorite);
		loading = findViewById(R.id.loading);
		//显示上啦刷新和下拉加载.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		adapter = new MyBaseAdapter();
		listView.setAdapter(adapter);
		emptyImage= (ImageView) findViewById(R.id.iv_myfavoritesisempty);
		prepareData(1,20);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.info("用户收藏页面关闭");
	}
	
	/**
	 * 设置Header是否显示.
	 */
	private void headerIsShow(boolean show) {
		if(isHome) {
			header.setVisibility(View.GONE);
		} else {
			if(show) {
				header.setVisibility(View.VISIBLE);
			} else {
				header.setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * 停止刷新.
	 */
	private void onLoad() {
		// Stops both the refresh and the load-more indicators, whichever one started the request,
		// and stamps the current time as the last refresh time.
		if(listView!=null) {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime(DateUtil.getCurrentTimeFull());
		}
		
	}
	private class MyBaseAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return list == null ? 0 :list.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the ViewHolder kept in the tag, and every row shows the same
			// text icon. A new click listener is bound each time so it matches the row's current
			// position, and the tap reads the url from list when the click happens.
			ViewHolder holder = null;
			if(convertView==null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.listview_item_six, null);
				holder.image = (ImageView) convertView.findViewById(R.id.iv_itemtwo_showImage);
				holder.text = (TextView) convertView.findViewById(R.id.tv_itemtwo_title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.image.setImageResource(R.drawable.favoriteslist_text);
			holder.text.setText(list.get(position).getTitle());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(getApplicationContext(),ActivityView301.class);
					intent.putExtra("url", list.get(position).getUrl());
					startActivity(intent);
				}
			});
			return convertView;
		}
		
		private Intent intent;
		
		//优化
		class ViewHolder{
			ImageView image;
			TextView text;
		}


	}
	/**
	 * 查询相关的列表数据接口.
	 * @param page 当前页
	 * @param pageSize 每一页的大小
	 */
	private void prepareData(final int page,final int pageSize) {
		//加载提示对话框
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage("页面加载中....");
		RequestParams params = new RequestParams();
		params.put("pageNo", String.valueOf(page));
		params.put("pageSize", String.valueOf(pageSize));
		// The callbacks run in the order onStart, then onSuccess or onFailure, then onFinish. A
		// failure changes nothing except through onFinish, which shows the empty image if no items
		// have been loaded yet.
		HttpUtil.get(this, url, params, new AsyncHttpResponseHandler() {
			private TypeEngine typeEngine;
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
			@Override
			public void onFinish() {
				if(list.isEmpty()) {
					//没有数据
					loading.setVisibility(View.GONE);
					emptyImage.setVisibility(View.VISIBLE);
				} else {
					emptyImage.setVisibility(View.GONE);
				}
				//停止加载
				onLoad();
				//取消对话框
				pd.cancel();
			}
			
			@Override
			public void onStart() {
				// Only a first-page request reads the cache, so cached items can appear before the
				// network answers; a cached payload with no items keeps the current list and
				// loading view.
				if(page==1) {
					//先去本地查询相关的缓存数据.
					String cache = FileUtils.readNetData(getApplicationContext(), MD5.getMD5(url));
					if(cache==null) {
						LogUtil.info("缓存为空...");
					} else {
						//取出节点中标题及是否显示标题.
						headerIsShow("true".equals(JsonUtil.getNodeValue(cache, "headerShow")));
						msg.setText(JsonUtil.getNodeValue(cache, "headerName"));
						typeEngine = new TypeEngineImpl();
						List<TypeEntity> dataList = typeEngine.getDataList(cache);
						if(dataList!=null && dataList.size()>0) {
							list=dataList;
							loading.setVisibility(View.GONE);
						}
						adapter.notifyDataSetChanged();
					}
					
				}
				
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
					LogUtil.info("type=102数据接收成功...");
					typeEngine = new TypeEngineImpl();
				try {
					String response = new String(responseBody,"UTF-8");
					// On page 1 the old items are cleared before parsing, so a refresh that
					// returns nothing leaves the list empty and onFinish then shows the empty
					// image.
					if(list!=null && page==1) {
						list.clear();
					}
					if(page==1) {
						//取出节点中标题及是否显示标题.
						headerIsShow("true".equals(JsonUtil.getNodeValue(response, "headerShow")));
						msg.setText(JsonUtil.getNodeValue(response, "headerName"));
						
						//持久化
						FileUtils.saveNetData(getApplicationContext(),MD5.getMD5(url) ,response );
					}
					// For example, after a first page with items tempPage is 2; a load-more that
					// returns 20 items appends them and sets tempPage to 3, while an empty page
					// only shows the no-more-data toast.
					List<TypeEntity> dataList = typeEngine.getDataList(response);
					if(dataList!=null && dataList.size()>0) {
						tempPage=page+1; 
						list.addAll(dataList);
						loading.setVisibility(View.GONE);
					}  else {
						//没有数据
						Toast.makeText(getApplicationContext(), R.string.nothavemoredate, Toast.LENGTH_SHORT).show();
					}
					
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} finally {
					// Refreshes the adapter and stops the list indicators even when decoding
					// fails.
					adapter.notifyDataSetChanged();
					onLoad();
					typeEngine=null;
				}
			}
		});
	}

}
