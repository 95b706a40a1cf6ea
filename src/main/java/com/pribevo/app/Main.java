/*
 * Builds the home screen as a TabActivity whose bottom tabs come from stored JSON configuration.
 * onCreate binds views, checks connectivity and loads the left, right and bottom config strings
 * from the InitView table. Only after that does it build the tabs, because init parses what
 * prepareData loaded. A receiver registered in onStart and removed in onStop shows or hides the
 * network warning bar as connectivity changes. Clicks open SearchView, or an activity chosen by
 * SwitchIntent, and pass the target through the "url" extra.
 */
package com.pribevo.app;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.gov.solvavex.app.R;

import com.pribevo.app.bean.TypeEntity;
import com.pribevo.app.db.domain.InitViewPO;
import com.pribevo.app.db.impl.InitViewDaoImpl;
import com.pribevo.app.engine.BottomEngine;
import com.pribevo.app.engine.FenleiEngine;
import com.pribevo.app.engine.SwitchIntent;
import com.pribevo.app.engine.impl.BottomEngineImpl;
import com.pribevo.app.engine.impl.FenleiEngineImpl;
import com.pribevo.app.util.HttpUtil;
import com.pribevo.app.util.JsonUtil;
import com.pribevo.app.util.LogUtil;
import com.pribevo.app.util.PreferencesUtils;
import com.pribevo.app.util.PromptManager;
import com.pribevo.app.view.SearchView;
import com.pribevo.app.view.adapter.SlidingMenuLeftAdapter;
import com.pribevo.app.view.adapter.SlidingMenuRightAdapter;
import com.pribevo.app.view.manager.TitleManager;
import com.pribevo.app.view.toast.LoadingDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.List;

import net.tsz.afinal.core.Arrays;

import org.apache.http.Header;

public class Main extends TabActivity implements OnClickListener {
	private TabHost mTabHost;
	private ConnectivityManager cm;
	private RelativeLayout netLayout;
	private LoadingDialog loading;

	private Intent intent;
	/** 自定义左右菜单 */
	private SlidingMenu slidingMenu = null;

	/** handler情况 */
	private int showWhat = -1;
	/** 当前id */
	private int currentId;
	/** 左右配置数据和底部 */
	private String left, right, initbottom, rightUrl;
	private TabWidget tabWidget;
	/** 左右按钮 */
	private Button showLeft, showRight;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	@Override
	public void onClick(View v) {
		// Handles the two title buttons and the search row of the right menu. The row closes the
		// menu first and passes rightUrl as the search URL, while the right button passes a fixed
		// search URL.
		switch (v.getId()) {
		case R.id.ll_search:// 左右滑动搜索界面 进入
			slidingMenu.toggle();
			 intent = new Intent(getApplicationContext(), SearchView.class);
			intent.putExtra("url", rightUrl);// 最后请求的url
			startActivity(intent);
			break;
		case R.id.btn_showLeft:
			// The left button closes this screen instead of opening a menu.
			this.finish();
			break;
		case R.id.btn_showRight:// 右侧按钮进入搜索界面
			 intent = new Intent(getApplication(), SearchView.class);
			intent.putExtra("url", "http://portal.example/search");// 最后请求的url
			this.startActivity(intent);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The extra key is spelled "currendId", so callers must use that exact key or the first
		// tab is chosen.
		currentId = getIntent().getIntExtra("currendId", 0);
		// Stores the application context, not the activity, so the global reference does not hold
		// this screen.
		GloableParams.CONTEXT = getApplicationContext();
		// findId must run first because checkNet writes to netLayout and init uses mTabHost and
		// tabWidget.
		findId();
		checkNet();
		// 左右侧菜单配置
		prepareData();
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MobclickAgent session tracking needs onPause paired with the onResume call below.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		// Registering here and unregistering in onStop keeps one registration per started period;
		// unregisterReceiver throws if the receiver is not registered, so the two must stay
		// paired.
		registerBroadcast();
		super.onStart();
	}

	@Override
	protected void onStop() {
		unregisterReceiver(netReceive);
		super.onStop();
	}

	/** 添加tabhost */
	private void addTabSpec(String tag, String title, String imgUrl,
			Intent intent) {
		LogUtil.info( "------------->添加了一次底部:"+intent.toString());
		// The tag becomes the tabId passed to the tab-change listener, which hands it to
		// TitleManager; init passes the title as the tag.
		TabSpec tabSpec = mTabHost.newTabSpec(tag);
		tabSpec.setContent(intent);
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_main_footer_item, null);
		TextView tv_title = (TextView) view
				.findViewById(R.id.tv_foot_item_name);
		ImageView iv_bottom = (ImageView) view.findViewById(R.id.iv_bottom);
		tv_title.setText(title);
		// An empty title hides the label, so the indicator shows only the icon.
		if (TextUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
		}
		// GloableParams.imageLoader must be non-null by the time tabs are added.
		GloableParams.imageLoader.display(iv_bottom, imgUrl);
		tabSpec.setIndicator(view);
		mTabHost.addTab(tabSpec);
	}

	/**
	 * Uses the cm field set in checkNet, which onCreate runs before onStart registers this
	 * receiver. CONNECTIVITY_ACTION is a sticky broadcast, so registration also delivers the
	 * current state at once.
	 */
	private BroadcastReceiver netReceive = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.info("");
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				// Counts as online only when an active network exists and is both available and
				// connected; null means no network.
				if (info != null && info.isAvailable() && info.isConnected()) {
					LogUtil.info("----->广播通知:网络可用");
					netLayout.setVisibility(View.GONE);
				} else {
					LogUtil.info("----->广播通知:网络不可用");
					netLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * One-off check at creation. When online it hides the warning bar and queues message 200 for
	 * 1500 ms later; otherwise it shows a prompt and the bar.
	 */
	private void checkNet() {
		cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isAvailable() && info.isConnected()) {
			netLayout.setVisibility(View.GONE);
			handler.sendEmptyMessageDelayed(200, 1500);
			LogUtil.info("");

		} else {
			// 提示用户没有网络连接，并检查网络
			PromptManager.showNoNetWork(this);
			netLayout.setVisibility(View.VISIBLE);
			LogUtil.info("网络不可用--图标显示");
		}
	}

	private void findId() {

		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		showLeft = (Button) findViewById(R.id.btn_showLeft);
		showRight = (Button) findViewById(R.id.btn_showRight);

		showLeft.setOnClickListener(this);
		showRight.setOnClickListener(this);

		netLayout = (RelativeLayout) findViewById(R.id.rl_netwarning);
		// Tapping the warning bar opens the system settings screen.
		netLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent settingsIntent = new Intent("android.settings.SETTINGS");
				startActivity(settingsIntent);
			}
		});

	}

	/**
	 * Builds the left menu list from the left config through FenleiEngine.getRightList. It does
	 * nothing while slidingMenu is null or the list view is not found.
	 */
	private void inflaterLeftSlidingMenu() {
		if (slidingMenu != null) {
			ListView smListView = (ListView) slidingMenu
					.findViewById(R.id.lv_left);
			FenleiEngine fenleiEngine = new FenleiEngineImpl();
			final List<TypeEntity> rightList = fenleiEngine.getRightList(left);
			BaseAdapter smLeftAdapter = new SlidingMenuLeftAdapter(
					getApplicationContext(), rightList);
			if (smListView != null) {
				smListView.setAdapter(smLeftAdapter);
				smListView.setOnItemClickListener(new OnItemClickListener() {
					TypeEntity fenleiEntity;

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						slidingMenu.toggle();
						// The clicked entry's type picks the activity through SwitchIntent, and
						// its url is passed along. intent is the shared field, also written by the
						// other click handlers.
						fenleiEntity = rightList.get(position);
						LogUtil.info(""+ fenleiEntity.getType());
						intent = SwitchIntent.getStartIntent(
								getApplicationContext(),
								fenleiEntity.getType());
						intent.putExtra("url", fenleiEntity.getUrl());
						fenleiEntity = null;
						startActivity(intent);
					}

				});
			}
		}
	}

	/** 添加右侧菜单 */
	private void inflaterRightSlidingMenu() {
		// 添加RightSliding-menu第二侧滑的view
		if (slidingMenu != null) {
			LinearLayout searchView = (LinearLayout) slidingMenu
					.findViewById(R.id.ll_search);
			GridView gv_hotsearch = (GridView) slidingMenu
					.findViewById(R.id.gv_hotsearch_word);
			// 有search权限才显示、获取最热搜索词
			if (TextUtils.isEmpty(rightUrl) || !rightUrl.startsWith("http")) {

				LogUtil.info("Main", "");
				return;
			} else {
				searchView.setOnClickListener(this);
			}

			SlidingMenuRightAdapter rightAdapter = new SlidingMenuRightAdapter(
					getApplicationContext());
			gv_hotsearch.setAdapter(rightAdapter);

			gv_hotsearch.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					slidingMenu.toggle();
					intent = new Intent(getApplication(),
							SearchView.class);
					intent.putExtra("url", rightUrl);// 最后请求的url
					intent.putExtra("word", rightAdapter.getItem(position).toString());
					startActivity(intent);

				}
			});
			// Hot-word request: a GET to rightUrl + "/history.action" with siteId from
			// GloableParams.identity and appOs "android".
			RequestParams rp = new RequestParams();
			rp.put("siteId", GloableParams.identity);
			rp.put("appOs", "android");
			HttpUtil.get(rightUrl + "/history.action", rp,
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							// Shows the cached keywords before the reply arrives, so the grid is
							// filled while the request is pending.
							String saveCommend = PreferencesUtils.getString(
									getApplicationContext(),
									"pribevo_searchCommend",
									"search_keywords", "");
							if (!TextUtils.isEmpty(saveCommend)) {
								// The cache is comma-joined with a trailing comma, and
								// String.split drops trailing empty entries; for example "a,b,"
								// gives a and b.
								List<String> parse2Array = Arrays.asList(saveCommend.split(","));
								rightAdapter.updateList(parse2Array);
								rightAdapter.notifyDataSetChanged();
							}
						}

						@Override
						public void onFinish() {
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String jsonStrings;
							try {
								jsonStrings = new String(responseBody,
										ConstantValue.CHARSET);
								if (!TextUtils.isEmpty(jsonStrings)) {
									// The body is decoded with ConstantValue.CHARSET, and its
									// search_keywords array replaces the grid contents.
									List<String> parse2Array = JsonUtil
											.parse2Array(jsonStrings,
													"search_keywords",
													String.class);
									rightAdapter.updateList(parse2Array);
									rightAdapter.notifyDataSetChanged();
									// Writes the keywords back as "k1,k2," for the next onStart;
									// an empty list stores an empty string, which onStart then
									// skips.
									StringBuilder sb = new StringBuilder();
									for (int i = 0; i < parse2Array.size(); i++) {
										sb.append(parse2Array.get(i));
										sb.append(",");
									}

									PreferencesUtils.putString(
											getApplicationContext(),
											"pribevo_searchCommend", "search_keywords",
											sb.toString());
								}
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

						}

						// A failed request leaves the cached keywords shown.
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
						}
					});
		}
	}

	// 初始化view
	private void init() {
		// The title manager and listener are set up before any tab is added, so selecting the
		// first tab on addTab also updates the title.
		TitleManager.getInstance().init(this);
		mTabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				TitleManager.getInstance().changeTitle(tabId);
			}
		});
		// 加载底部
		BottomEngine bottomEngine = new BottomEngineImpl();
		List<TypeEntity> bottomList = bottomEngine.getBottomList(initbottom);
		// Only a "show" node equal to false, in any case, hides the bar, and then only the first
		// entry becomes a tab. For example, show="FALSE" with three entries adds one tab and hides
		// the widget.
		String key=JsonUtil.getNodeJson(initbottom, "show");
		boolean bottomHidden="false".equalsIgnoreCase(key);
		if (bottomList != null) {
			int size = bottomHidden?1:bottomList.size();
			for (int i = 0; i < size; i++) {
				TypeEntity bottomEntity = bottomList.get(i);
				int type = bottomEntity.getType();
				// Each tab's activity comes from its type through SwitchIntent, with its url and
				// isHome=true as extras.
				Intent startIntent = SwitchIntent.getStartIntent(this, type);
				// 把底部配置对象倒传入
				startIntent.putExtra("url", bottomEntity.getUrl());
				startIntent.putExtra("isHome", true);
				addTabSpec(bottomEntity.getTitle(), bottomEntity.getTitle(),
						bottomEntity.getImgSrc(), startIntent);
			}

			// The tab bar is also hidden with fewer than two entries, since a single tab needs no
			// switcher.
			if (bottomList.size() < 2 || bottomHidden) {
				tabWidget.setVisibility(View.GONE);
			}
			// TabHost ignores an index outside the tabs added, so a too-large currentId leaves the
			// first tab selected.
			mTabHost.setCurrentTab(currentId);
		}
	}

	// 设置view数据
	private void prepareData() {
		// Each config string is loaded only while still empty, from InitView rows named "0"
		// (left), "2" (right) and "1" (bottom). When no row matches, the field keeps its previous
		// value.
		InitViewDaoImpl ivdi = new InitViewDaoImpl();
		if (TextUtils.isEmpty(left)) {
			List<InitViewPO> ivpoList = ivdi.findByCondition("name=?",
					new String[] { "0" },
					null);
			// Only the first matching row is used; other rows with the same name are ignored.
			if (ivpoList.size() > 0) {
				left = ivpoList.get(0).getContent();
			}
		}

		if (TextUtils.isEmpty(right)) {
			List<InitViewPO> ivpoList = ivdi.findByCondition("name=?",
					new String[] { "2" },
					null);
			if (ivpoList.size() > 0) {
				right = ivpoList.get(0).getContent();
			}
		}

		if (TextUtils.isEmpty(initbottom)) {

			List<InitViewPO> ivpoList = ivdi.findByCondition("name=?",
					new String[] { "1" },
					null);
			if (ivpoList.size() > 0) {
				initbottom = ivpoList.get(0).getContent();
			}
		}

	}

	/** 做广播注册 */
	private void registerBroadcast() {
		// 增加网络监听广播
		IntentFilter netFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// The added category does not narrow matching, because only categories carried by the
		// broadcast are checked against the filter.
		netFilter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(netReceive, netFilter);

	}
}
