/*
 * Shows the device position in two ways: a broadcast receiver fills longitude and latitude text
 * from messages that GPSService sends, while a Baidu LocationClient passes fixes to a listener
 * that redraws one location marker and recentres the map. onCreate sets up the map engine, finds
 * the views, registers the receiver, starts the service and builds the location client. After
 * that, onResume and onPause start and stop the client, and onDestroy stops the service and
 * unregisters the receiver. The listener and the receiver both write into fields set in onCreate,
 * so they depend on that setup having run first.
 */
package com.pribevo.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.gov.solvavex.app.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.pribevo.app.service.GPSService;
import com.pribevo.app.util.LogUtil;

/**
 * 我的位置类
 */
public class MyLocation extends BaseActivity {
	private Intent intent;
	private MyBroadcastReceiver receiver;// 定义广播

	private MapView mMapView = null;
	private BMapManager mBMapManager;
	private TextView jingdu;
	private TextView weidu;
	private MapController mMapController;
	/**
	 * Created in movePoint during onCreate; onResume and onPause call it without a null check, so
	 * it must exist before the activity first resumes.
	 */
	LocationClient mLocClient;
	/**
	 * Reused for every fix: the listener overwrites its latitude and longitude and hands this same
	 * object to each new overlay.
	 */
	LocationData locationData = null;
	public MyLocationListenner myListener = new MyLocationListenner();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_showLeft:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initTitle() {
		TextView left = (TextView) findViewById(R.id.btn_showLeft);
		TextView right = (TextView) findViewById(R.id.btn_showRight);
		TextView center = (TextView) findViewById(R.id.tv_showTitleMsg);
		left.setOnClickListener(this);
		right.setVisibility(View.GONE);
		center.setText("我的位置");
	}

	/**
	 * 初始化操作
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在setContentView前初始化BMapManager对象
		mBMapManager = new BMapManager(getApplicationContext());
		mBMapManager.init("YOUR_BAIDU_MAP_KEY", null);
		setContentView(R.layout.activity_location);
		initTitle();
		findID();
		registIntentFilter();// 注册获取位置广播接收
		intent = new Intent(getApplicationContext(), GPSService.class);
		startService(intent);
		baiduMapHelper();
	}

	/**
	 * 停止GPS服务并注销广播
	 */
	@Override
	protected void onDestroy() {
		// Stopping the service needs the Intent built in onCreate, so the field is cleared only
		// after stopService.
		stopService(intent);
		LogUtil.info("定位页面关闭");
		// Must pair with the registerReceiver call in registIntentFilter, because Android throws
		// when unregistering a receiver that is not registered.
		unregisterReceiver(receiver);
		intent = null;
		super.onDestroy();
	}

	// 在 Activity 执行 onPause() 函数时，停止定位
	@Override
	protected void onPause() {
		mLocClient.stop();
		super.onPause();
	}

	// 在 Activity 执行 onResume() 函数时，开始定位
	@Override
	protected void onResume() {
		mLocClient.start();
		super.onResume();
	}

	private void baiduMapHelper() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.setBuiltInZoomControls(true); // 设置启用内置的缩放控件
		mMapController = mMapView.getController(); // 获取地图控制器
		mMapController.setZoom(14); // 设置地图zoom级别
		mMapController.enableClick(true);
		// Only configures and registers the client here; no fixes arrive until onResume calls
		// start.
		movePoint();
	}

	/**
	 * 获取界面id
	 */
	private void findID() {
		jingdu = (TextView) findViewById(R.id.tv_jingdu);
		weidu = (TextView) findViewById(R.id.tv_weidu);
	}
	
	private void movePoint() {
		LogUtil.info("百度地图开始定位111...");
		mLocClient = new LocationClient(getApplicationContext());

		LocationClientOption option = new LocationClientOption();
		locationData = new LocationData();
		// 是否打开GPS
		option.setOpenGps(true);
		// 设置地址信息
		option.setAddrType("all");
		// 设置返回的定位结果坐标系
		option.setCoorType("bd09ll");
		// 网络定位时间间隔
		option.setScanSpan(10000);
		// 设置是否打开缓存
		option.disableCache(true);
		// poi查询个数
		option.setPoiNumber(5);
		// poi查询距离
		option.setPoiDistance(1000);
		// 设置是否需要POI结果
		option.setPoiExtraInfo(true);
		
		
		// Options are applied before the listener is attached, and neither call starts locating.
		mLocClient.setLocOption(option);
		mLocClient.registerLocationListener(myListener);
		
	}

	/**
	 * 注册GPS广播接收
	 */
	private void registIntentFilter() {
		receiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.pribevo.app.getgps");
		// The priority only orders delivery when the broadcast is sent as an ordered broadcast.
		filter.setPriority(1000);
		registerReceiver(receiver, filter);
	}

	/**
	 * 广播接收者，获取GPS经纬度
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent gpsIntent) {

			// Both values arrive as strings; a missing extra gives null, which the concatenation
			// shows as the text "null".
			String gpsLo = gpsIntent.getStringExtra("gps_longitude");
			String gpsLa = gpsIntent.getStringExtra("gps_latitude");
			jingdu.setText("经度:" + gpsLo);
			weidu.setText("纬度:" + gpsLa);

		}

	}

	public class MyLocationListenner implements BDLocationListener {

		MyLocationOverlay overlay;

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// A fresh overlay is built for each fix and the overlay list is cleared before it
				// is added, so the map holds only the latest marker.
				overlay = new MyLocationOverlay(mMapView);// 添加定位图标
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				overlay.setData(locationData);
				mMapView.getOverlays().clear();
				mMapView.getOverlays().add(overlay);
				mMapView.refresh();
				
				// Logs the coordinates as integer microdegrees, so a latitude of 39.9 appears as
				// 39900000.
				LogUtil.info("百度定位监听------->" + (int) (locationData.longitude * 1E6) + "," + (int) (locationData.latitude * 1E6));
				
				//定位尚未完成
				if ((int) (locationData.latitude * 1E6) <= 0 && (int) (locationData.longitude * 1E6) <= 0) {
					// Reached only when both scaled coordinates are zero or negative; the map then
					// jumps to a fixed default centre instead of animating.
					LogUtil.info("移动到默认中心点");
					//移动到北京
					mMapController.setCenter(new GeoPoint(39915000, 116404000));
				}else {
					// GeoPoint takes integer microdegrees, so degrees are scaled by 1E6 and
					// truncated; a fix at 31.2345, 121.4567 animates to (31234500, 121456700).
					mMapController.animateTo(new GeoPoint((int) (locationData.latitude * 1E6), (int) (locationData.longitude * 1E6)));
				}
			}
		}

		/**
		 * POI results are ignored; only position fixes update the map.
		 */
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			
		}
	}
}
