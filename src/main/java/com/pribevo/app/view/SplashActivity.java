/*
 * Shows the splash layout with a three-second fade-in and, on a first run, copies the bundled
 * database from assets into the app's databases folder. startNext then begins the wait for the
 * main page through checkUpdate, fetches layout fragments through getNetData and connectionNet
 * into ivdi, and posts the device info once through sendMsgToService. loadMainUI keeps the splash
 * on screen for at least five seconds counted from startTime, and mainUILoading makes sure it
 * opens CustomPage01 only once. The update dialog path feeds a ProgressDialog through handler
 * messages from MultithreadedDownloads and comes back through onActivityResult with request code
 * 100.
 */
package com.pribevo.app.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.gov.solvavex.app.R;
import cn.jpush.android.api.JPushInterface;

import com.pribevo.app.ConstantValue;
import com.pribevo.app.GloableParams;
import com.pribevo.app.bean.VersionEntity;
import com.pribevo.app.db.domain.InitViewPO;
import com.pribevo.app.db.impl.InitViewDaoImpl;
import com.pribevo.app.util.FileUtils;
import com.pribevo.app.util.HttpUtil;
import com.pribevo.app.util.LogUtil;
import com.pribevo.app.util.MultithreadedDownloads;
import com.pribevo.app.util.PreferencesUtils;
import com.pribevo.app.util.SystemInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class SplashActivity extends BaseActivity {

	/**
	 * Root inflated from activity_splash; the fade animation runs on this view.
	 */
	private View view;
	
	//更新进度条
	private ProgressDialog pd; 
	//判断当前更新是否强制更新的
	private boolean isForceUpdate=false;
	/**
	 * Created in getNetData before any request is sent, because the success callbacks in
	 * connectionNet write through it.
	 */
	private InitViewDaoImpl ivdi;
	/**
	 * Wall-clock start of the splash wait, set in onCreate and reset in onRestart; loadMainUI
	 * subtracts it to find how much of the five-second minimum is left.
	 */
	private long startTime;
	//已开始打开主页面
	private boolean mainUILoading;
	/**
	 * These three hold the raw UTF-8 response bodies for request types "0", "2" and "1", filled by
	 * connectionNet when each request succeeds; each stays null until its request succeeds.
	 */
	private String left;
	private String right;
	private String initbottom;
	


	/**
	 * Only while a forced update is pending does a key press cancel the progress dialog, close the
	 * splash and return true to consume the event; otherwise it returns false and the key is not
	 * consumed here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		if(isForceUpdate) {
			pd.cancel();
			finish();
			flag=true;
		}
		return flag;
	}

	@Override
	protected void initTitle() {
		
	}

	/**
	 * Request code 100 is the package installer started by handler when the download completes;
	 * whatever result it returns, the downloaded file reference is dropped and the main page is
	 * opened. Other codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case 100 :{
			//清空已下载文件的引用
			MultithreadedDownloads.dataFile = null;
			loadMainUI();
			break;
		}
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(this, R.layout.activity_splash, null);
		setContentView(view);

		// Fades the whole splash from 30% to full opacity over 3000 ms; the listener callbacks are
		// empty, so navigation does not wait for the animation to end.
		AlphaAnimation alphaTest = new AlphaAnimation(0.3f, 1.0f);
		alphaTest.setDuration(3000);
		view.startAnimation(alphaTest);

		alphaTest.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		
		//1，判断用户是否第一次安装.
		//2，安装的时候把数据库文件放置到拷贝到应用程序数据库文件目录下.
		//3，用户访问操作进入主页面.
		SharedPreferences sp = getSharedPreferences(
				"pribevo_config", MODE_PRIVATE);
		// The flag defaults to true when the key is missing, so a fresh install reads true; it is
		// written false only after the asset copy succeeds, so an IOException leaves it true and
		// the copy is tried again on the next launch.
		boolean isFirstStart = PreferencesUtils.getBoolean(getApplicationContext(),
				"pribevo_config", "firstStart", true);
		//第一次启动
		if (isFirstStart) {
			// getCacheDir().getParent() is the app's private data directory, so the file lands in
			// its databases subfolder, the standard place for app SQLite databases.
			String filePath = getCacheDir().getParent()
					+ "/databases/pribevo_common.db";
			
			try {
				FileUtils.writeFile(filePath, getAssets().open("pribevo_common.db"));
				PreferencesUtils.putBoolean(getApplicationContext(), "pribevo_config",
						"firstStart", false);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		isFirstStart=false;
		startTime=System.currentTimeMillis();
		startNext(sp,isFirstStart);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.info("SplashActivity","SplashActivity 页面销毁.");
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	/**
	 * Coming back after the activity was stopped restarts the timer and calls checkUpdate again;
	 * if loadMainUI has already run, mainUILoading turns this call into a no-op.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		startTime=System.currentTimeMillis();
		checkUpdate();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}

	/**
	 * Performs no version check of its own and goes straight to loadMainUI.
	 */
	private void checkUpdate() {
		loadMainUI();
	}
	
	/**
	 * 异步访问网络并且持久化数据.
	 * @param url  连接访问的地址
	 * @param params 参数对象
	 * @param type 当前的接口类型.
	 */
	private void connectionNet(String url,RequestParams params,final String type) {
		// On failure the request is only logged, so that type's field stays null and nothing is
		// stored; on success the body is decoded as UTF-8, kept in the matching field and saved
		// with version 1 through ivdi.enhanceInsert.
		HttpUtil.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				LogUtil.info("SplashActivity","联网准备数据失败."+type);
				
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				LogUtil.info("SplashActivity","数据准备成功."+type);
				try {
					InitViewPO initView = new InitViewPO();
					initView.setName(type);
					initView.setContent(new String(responseBody,"UTF-8"));
					initView.setVersion(1);	
					// The type is the URL's index in getNetData: "0" goes to left, "2" to right
					// and "1" to initbottom; any other value is only persisted.
					if("0".equals(type)) {
						LogUtil.info("左侧--网络获取...");
						left = initView.getContent();
					} else if("2".equals(type)) {
						LogUtil.info("右侧--网络获取...");
						right = initView.getContent();
					} else if("1".equals(type)) {
						LogUtil.info("底部--网络获取...");
						initbottom = initView.getContent();
					}
					ivdi.enhanceInsert(initView);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					LogUtil.info("SplashActivity","初始化页面布局,从网上获取参数持久化到数据库发生错误.");
				}
			}
		});
	}
	
	/**
	 * 设备信息.
	 */
	private String getDeviceMsg() {
		//获取设备相关信息.
		//deviceMsg格式:JSON---》
		//{"siteId":"9875","appKey":"YOUR_APP_KEY","appImei":"","appOs":"Android","appOsversion":
		// "4.3.1","appVersion":"1.0","appSourceid":"","appVer":"0.1","appUserId":"","appUsersession":"","appUnique":""}
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId and getSimSerialNumber need the phone-state permission; with no SIM serial
		// the current millisecond time is used instead, so for tempTime 12345 the user id is
		// "12345" and the session "12345_12345".
		String appImei = telephonyManager.getDeviceId();
		long tempTime=System.currentTimeMillis();
		String appUserId = telephonyManager.getSimSerialNumber()==null ? String.valueOf(tempTime) : telephonyManager.getSimSerialNumber();
		String appUsersession = appUserId+"_"+tempTime;
		// Joins the site identity and the device id with an underscore.
		String appUnique = GloableParams.identity+"_"+appImei;
		
		// Builds the JSON by hand in the field order shown in the comment above; a null value such
		// as a missing device id is appended as the text null inside its quotes.
		StringBuffer sb = new StringBuffer();
		sb.append("{")
		.append("\"siteId\":\"").append(GloableParams.identity).append("\",")
		.append("\"appKey\":\"").append("YOUR_APP_KEY").append("\",")
		.append("\"appImei\":\"").append(telephonyManager.getDeviceId()).append("\",")
		.append("\"appOs\":\"").append("Android").append("\",")
		.append("\"appOsversion\":\"").append(Build.VERSION.RELEASE).append("\",")
		.append("\"appVersion\":\"").append(SystemInfo.getAppVersion()).append("\",")
		.append("\"appSourceid\":\"").append(SystemInfo.getApplicationmetaData("appSourceid")).append("\",")
		.append("\"appVer\":\"").append("0.1").append("\",")
		.append("\"appUserId\":\"").append(appUserId).append("\",")
		.append("\"appUsersession\":\"").append(appUsersession).append("\",")
		.append("\"appUnique\":\"").append(appUnique).append("\"")
		.append("}");
		return sb.toString();
	}
	
	/**
	 * 向服务端发送请求返回的数据持久化到数据库.
	 */
	private void getNetData() {
		// ivdi is created before the loop so it exists for every callback; each index i becomes
		// the request type String.valueOf(i), so the second entry is type "1", the bottom
		// fragment.
		ivdi = new InitViewDaoImpl();
		String[] urls = {"",
			    		 "http://www.portal.example/eportal/ui?pageId=375676&siteId=9875&appOs=android&action=GetHomeBTM",
			    		""
		};
		RequestParams params = new RequestParams();
		//参数
		params.put("siteId", GloableParams.identity);
		params.put("appOs", "android");
		// One RequestParams object serves every iteration; its uri entry is overwritten with the
		// current URL just before each call.
		for(int i=0;i<urls.length;i++) {
			params.put("uri", urls[i]);
			connectionNet(urls[i],params, String.valueOf(i));
		}
		
	}
	
	private void init(){
	}
	
	private void loadFirstStartApp(){
		Intent intent = new Intent(SplashActivity.this,FirstStartApp.class);
		startActivity(intent);
		 LogUtil.info("SplashActivity 222页面销毁...");
	}

	/**
	 * Keeps the splash up for at least five seconds: a call 1200 ms after startTime puts a
	 * background thread to sleep for 3800 ms before it starts CustomPage01 and finishes, while a
	 * call at 5000 ms or later opens the page at once. mainUILoading is set before either branch
	 * and never cleared, so later calls from onRestart, the cancel button or onActivityResult
	 * return immediately.
	 */
	private void loadMainUI(){
		// 主页面只打开一次(离开后回到启动页时等待仍在进行)
		if (mainUILoading) {
			return;
		}
		mainUILoading = true;
		long loadingTime = System.currentTimeMillis() - startTime;
		if(loadingTime<5000) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					SystemClock.sleep(5000-loadingTime);
					Intent intent = new Intent(getApplicationContext(),CustomPage01.class);
					startActivity(intent);
					finish();
				}
			}).start();
		} else {
			
			Intent intent = new Intent(SplashActivity.this,CustomPage01.class);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * 发送设备相关信息到服务端.
	 */
	private void sendMsgToService() {
		// Posts the device JSON until one post succeeds: the flag defaults to false, onSuccess
		// sets it true and onFailure writes false again, so each launch tries again until the
		// server accepts it. The JSON is saved under key msg before the request is sent.
		boolean flag = PreferencesUtils.getBoolean(getApplicationContext(), "pribevo_device", "success", false);
		if(!flag) {
			LogUtil.info("开始发送设备信息到服务端");
			String url = ConstantValue.SERVER_URI + "/app/app-client!save.action";
			RequestParams params = new RequestParams(); 
			String value = getDeviceMsg();
			params.put("deviceInfo", value );
			//添加到配置文件中去.就是将设备相关信息持久化到pribevo_device配置文件中.
			PreferencesUtils.putString(getApplicationContext(), "pribevo_device", "msg", value);
			LogUtil.info("客户端信息------------------->"+value);
			//发送到服务端.
			HttpUtil.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					LogUtil.info("设备相关信息发送到服务端失败");
					PreferencesUtils.putBoolean(getApplicationContext(), "pribevo_device", "success", false);
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					LogUtil.info("设备相关信息发送到服务端成功");
					PreferencesUtils.putBoolean(getApplicationContext(), "pribevo_device", "success", true);
				}
			});
		}
	}

	/**
	 * 显示更新对话框.
	 */
	private void showUpdateDialog(final VersionEntity versionEntity) {
		// The dialog cannot be dismissed with back or an outside tap, and a null version or
		// description is shown as a single space. A forced update gets no cancel button and sets
		// isForceUpdate, which lets onKeyDown close the activity; otherwise cancel continues to
		// the main page.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(false);
		dialog.setTitle("发现新版本");
		String androidVersion = versionEntity.getAndroidVersion();
		String androidDesc = versionEntity.getAndroidDesc();
		
		if(androidVersion==null) {
			androidVersion=" ";
		}
		if(androidDesc==null) {
			androidDesc=" ";
		}
		
		dialog.setMessage("版本号:"+androidVersion +"\n"+androidDesc);
		//是否是强制更新
		if(versionEntity.isAndroidForceUpdate()) {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
		} else {
			dialog.setOnCancelListener(null);
		}
		//更新按钮点击事件.
		dialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			// Update opens a non-cancellable horizontal progress dialog, then starts a download
			// into the external storage root whose progress comes back through handler.
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 开启更新界面
				  pd = new ProgressDialog(SplashActivity.this);
				  pd.setCancelable(false);
				  pd.setTitle("下载提醒");
				  pd.setMessage(getResources().getString(R.string.app_name)+versionEntity.getAndroidVersion()+"  "+"正在下载中...");
				  //水平进度条
				  pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				  pd.show();
				try {
					new MultithreadedDownloads(versionEntity.getAndroidUpdateUrl(), handler,Environment.getExternalStorageDirectory()
							.getPath()).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//非强制更新
		if(!versionEntity.isAndroidForceUpdate()) {
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//加载主页面
					loadMainUI();
				}
			});
		} else {
			isForceUpdate=true;
		}
		dialog.show();
		
	}
	
	/**
	 * 更新处理器.
	 */
	private Handler handler = new Handler(){

		// The handler is created with the activity, so these messages run on the UI thread. A
		// message with what 1 sets the bar maximum from totalLength, and what 2 moves the bar to
		// totalFinish. What 3 means the download is finished: it opens the package installer on
		// MultithreadedDownloads.dataFile with request code 100, and onActivityResult takes over
		// from there. All three cases use pd, which the update button creates.
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 1 : {
					Bundle b = msg.getData();
					int max = b.getInt("totalLength");
					pd.setMax(max);
					break;
				}
				
				case 2 : {
					Bundle b = msg.getData();
					int total = b.getInt("totalFinish");
					pd.setProgress(total);
					break;
				}
				case 3 : {//apk下载完毕
					//隐藏
					pd.cancel();
					//弹出安装框
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(MultithreadedDownloads.dataFile),
							"application/vnd.android.package-archive");
					startActivityForResult(intent,100);
					break;
				}
			}
		}
	};
	/**
	 * The first-run branch clears the flag, opens FirstStartApp and finishes. Otherwise
	 * checkUpdate starts the main-page wait, and getNetData and sendMsgToService run
	 * asynchronously, so their callbacks may arrive after the splash has finished.
	 */
	private void startNext(SharedPreferences sp ,boolean isFirstStart) {
		if(isFirstStart) {
			LogUtil.info("程序第一次启动:"+isFirstStart);
			PreferencesUtils.putBoolean(getApplicationContext(), "pribevo_config",
					"firstStart", false);
			loadFirstStartApp();
			finish();
		} else {
			checkUpdate();
			//返回的数据持久化到数据表
			getNetData();
			sendMsgToService();
		}
	}

}
