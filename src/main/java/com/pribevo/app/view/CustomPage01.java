/*
 * Home screen: a search field that shows and hides, four shortcuts into Main, a settings button,
 * and three news items filled from a home-data request. prepareData starts that request. Its
 * onStart fills the three items from the cached copy of the last response. Its onSuccess then
 * caches the fresh response and fills the items again. Both paths store each item's link in
 * itemUrl1..3, which onClick reads to open a detail page. init must run after setContentView,
 * because findId looks up the views that setListen and the request callbacks use.
 */
package com.pribevo.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.solvavex.app.R;

import com.pribevo.app.GloableParams;
import com.pribevo.app.Main;
import com.pribevo.app.bean.TypeEntity;
import com.pribevo.app.engine.SwitchIntent;
import com.pribevo.app.engine.impl.TypeEngineImpl;
import com.pribevo.app.util.DateUtil;
import com.pribevo.app.util.FileUtils;
import com.pribevo.app.util.HttpUtil;
import com.pribevo.app.util.MD5;
import com.pribevo.app.util.PromptManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

public class CustomPage01 extends BaseActivity {
	private EditText keyWord;
	private LinearLayout item1, item2, item3;
	private TextView timeMonth1, timeYear1, content1;
	private TextView timeMonth2, timeYear2, content2;
	private TextView timeMonth3, timeYear3, content3;
	/**
	 * Links of the three news items, in item order. They stay null until a cached or fresh list
	 * supplies them, and onClick ignores taps on an item whose link is still empty.
	 */
	private String itemUrl1;
	private String itemUrl2;
	private String itemUrl3;

	@Override
	public void finish() {
		// super.finish is never called here, so any finish call, including the one made by default
		// back handling, only shows the exit prompt from PromptManager.
		PromptManager.showExitSystem(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_imageButtonSearch:
			// The first tap only reveals the hidden field. A later tap with empty text hides it
			// again. A tap with text opens SearchView with the fixed search url and the typed
			// word.
			if (keyWord.getVisibility() == View.GONE) {
				keyWord.setVisibility(View.VISIBLE);
			} else {
				String keyWordString = keyWord.getText().toString();
				if (TextUtils.isEmpty(keyWordString)) {
					keyWord.setVisibility(View.GONE);
				} else {
					// 输入 点击
					Toast.makeText(getApplicationContext(), "打开搜索页面", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(getApplication(), SearchView.class);
					intent.putExtra("url", "http://search.example/search");
					intent.putExtra("word", keyWordString);
					startActivity(intent);
				}
				// The keyboard is dismissed on both branches, whether the field was hidden or a
				// search was started.
				dismissKeyBoard(keyWord);
			}
			break;
		case R.id.ll_item1:
			// Code 301 lets SwitchIntent pick the page that shows an item link. Taps made before
			// any data has loaded do nothing, because the link is still empty.
			if (!TextUtils.isEmpty(itemUrl1)) {
				Intent intent = SwitchIntent.getStartIntent(
						getApplicationContext(), 301);
				intent.putExtra("url", itemUrl1);
				startActivity(intent);
			}
			break;
		case R.id.ll_item2:
			if (!TextUtils.isEmpty(itemUrl2)) {
				Intent intent = SwitchIntent.getStartIntent(
						getApplicationContext(), 301);
				intent.putExtra("url", itemUrl2);
				startActivity(intent);
			}
			break;
		case R.id.ll_item3:
			if (!TextUtils.isEmpty(itemUrl3)) {
				Intent intent = SwitchIntent.getStartIntent(
						getApplicationContext(), 301);
				intent.putExtra("url", itemUrl3);
				startActivity(intent);
			}
			break;
		case R.id.ib_setting:
			Intent intent = new Intent(getApplicationContext(),
					CustomSetting.class);
			startActivity(intent);
			break;

		// Each shortcut opens Main with a tab index in the "currendId" extra: tv_xxgk passes 0,
		// tv_dyjh 1, tv_yjzj 2 and tv_fwdjcx 3.
		case R.id.tv_xxgk:
			loadMain(0);
			break;
		case R.id.tv_dyjh:
			loadMain(1);
			break;
		case R.id.tv_yjzj:
			loadMain(2);
			break;
		case R.id.tv_fwdjcx:
			loadMain(3);
			break;
		default:
			break;
		}
	}

	/**
	 * Left empty because this screen sets up no title bar, and onCreate never calls it.
	 */
	@Override
	protected void initTitle() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_page01);
		// Runs after setContentView so that every findViewById in findId finds the inflated views.
		init();
	}

	/**
	 * Hides the soft keyboard attached to the given view's window. Flag 0 means no extra hide
	 * conditions.
	 */
	private void dismissKeyBoard(View view) {
		((InputMethodManager) getApplicationContext().getSystemService(
				INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				view.getWindowToken(), 0);
	}

	/**
	 * Binds the views and registers this activity as click handler for settings, search and the
	 * four shortcuts. The three item rows get their listeners in setListen.
	 */
	private void findId() {
		findViewById(R.id.ib_setting).setOnClickListener(this);
		findViewById(R.id.ib_imageButtonSearch).setOnClickListener(this);
		keyWord = (EditText) findViewById(R.id.et_keyWord);
		findViewById(R.id.tv_xxgk).setOnClickListener(this);
		findViewById(R.id.tv_dyjh).setOnClickListener(this);
		findViewById(R.id.tv_yjzj).setOnClickListener(this);
		findViewById(R.id.tv_fwdjcx).setOnClickListener(this);

		item1 = (LinearLayout) findViewById(R.id.ll_item1);
		timeMonth1 = (TextView) findViewById(R.id.tv_tiemMonty1);
		timeYear1 = (TextView) findViewById(R.id.tv_tiemYear1);
		content1 = (TextView) findViewById(R.id.tv_content1);

		item2 = (LinearLayout) findViewById(R.id.ll_item2);
		timeMonth2 = (TextView) findViewById(R.id.tv_tiemMonty2);
		timeYear2 = (TextView) findViewById(R.id.tv_tiemYear2);
		content2 = (TextView) findViewById(R.id.tv_content2);

		item3 = (LinearLayout) findViewById(R.id.ll_item3);
		timeMonth3 = (TextView) findViewById(R.id.tv_tiemMonty3);
		timeYear3 = (TextView) findViewById(R.id.tv_tiemYear3);
		content3 = (TextView) findViewById(R.id.tv_content3);
	}

	private void init() {
		// Order matters: views are bound first, then item listeners are set, and only then is the
		// request started, whose callbacks write into those views.
		findId();
		setListen();
		prepareData();
	}

	private void loadMain(int id) {
		Intent intent = new Intent(getApplicationContext(), Main.class);
		intent.putExtra("currendId", id);
		startActivity(intent);
	}

	private void prepareData() {
		RequestParams params = new RequestParams();
		// siteId and appOs come from GloableParams. The same url string is also the cache key, so
		// the request and both callbacks must use identical text.
		params.put("siteId", GloableParams.identity);
		params.put("appOs", GloableParams.appOs);

		HttpUtil.get("http://www.portal.example/eportal/ui?pageId=375676&siteId=9875&appOs=android&action=GetAppHome", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The body is decoded as UTF-8 and saved under the MD5 of the request url
						// before parsing. The next onStart can therefore show it even if this
						// parse fails.
						try {
							// 解析数据
							String data = new String(responseBody, "UTF-8");

							// 缓存网络获取的数据
							FileUtils
									.saveNetData(
											getApplicationContext(),
											MD5.getMD5("http://www.portal.example/eportal/ui?pageId=375676&siteId=9875&appOs=android&action=GetAppHome"),
											data);

							TypeEngineImpl typeEngine = new TypeEngineImpl();
							List<TypeEntity> lists = typeEngine.getDataList(data);
							// Only the first three entries are used. With five entries, indexes 0
							// to 2 fill the items and 3 and 4 are ignored. With one entry, items 2
							// and 3 keep whatever the cache put there. A null list changes
							// nothing.
							if (null != lists) {
								for (int i = 0; i < lists.size(); i++) {
									TypeEntity entity = lists.get(i);
									if (i == 0) {
										itemUrl1 = entity.getUrl();
										content1.setText(entity.getTitle());
										// Year and month-day labels are both formatted by DateUtil
										// from the same entity timestamp.
										timeYear1.setText(DateUtil.getYear(entity.getTimestamp()));
										timeMonth1.setText(DateUtil.getMonthAndDay(entity.getTimestamp()));
									} else if (i == 1) {
										itemUrl2 = entity.getUrl();
										content2.setText(entity.getTitle());
										timeYear2.setText(DateUtil.getYear(entity.getTimestamp()));
										timeMonth2.setText(DateUtil.getMonthAndDay(entity.getTimestamp()));
									} else if (i == 2) {
										itemUrl3 = entity.getUrl();
										content3.setText(entity.getTitle());
										timeYear3.setText(DateUtil.getYear(entity.getTimestamp()));
										timeMonth3.setText(DateUtil.getMonthAndDay(entity.getTimestamp()));
									}
								}
							}
						} catch (Exception e) {
							// Any exception from decoding, caching or parsing is only printed, so
							// the items keep what onStart showed.
							e.printStackTrace();
						}
					}

					// Failure does nothing, so the cached content filled in by onStart stays on
					// screen.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}

					@Override
					public void onStart() {
						// Runs as the request starts and reads the cache under the same MD5 key
						// that onSuccess writes. Items therefore show the last saved response
						// before the network answers; on a first run there is none to show.
						String data = FileUtils
								.readNetData(
										getApplicationContext(),
										MD5.getMD5("http://www.portal.example/eportal/ui?pageId=375676&siteId=9875&appOs=android&action=GetAppHome"));

						TypeEngineImpl typeEngine = new TypeEngineImpl();
						List<TypeEntity> lists = typeEngine.getDataList(data);
						if (null != lists) {
							for (int i = 0; i < lists.size(); i++) {
								TypeEntity entity = lists.get(i);
								if (i == 0) {
									itemUrl1 = entity.getUrl();
									content1.setText(entity.getTitle());
									timeYear1.setText(DateUtil.getYear(entity.getTimestamp()));
									timeMonth1.setText(DateUtil.getMonthAndDay(entity.getTimestamp()));
								} else if (i == 1) {
									itemUrl2 = entity.getUrl();
									content2.setText(entity.getTitle());
									timeYear2.setText(DateUtil.getYear(entity.getTimestamp()));
									timeMonth2.setText(DateUtil.getMonthAndDay(entity.getTimestamp()));
								} else if (i == 2) {
									itemUrl3 = entity.getUrl();
									content3.setText(entity.getTitle());
									timeYear3.setText(DateUtil.getYear(entity.getTimestamp()));
									timeMonth3.setText(DateUtil.getMonthAndDay(entity.getTimestamp()));
								}
							}
						}
					}

				});
	}

	private void setListen() {
		// Item rows all route to onClick, where their ids pick the matching stored link.
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
	}
}
