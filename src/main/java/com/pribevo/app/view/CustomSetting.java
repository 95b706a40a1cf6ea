/*
 * Settings screen with a push toggle, cache clearing, favorites, about, and a version check that
 * can download and install an update. handler runs the delayed steps: what 0 ends cache clearing,
 * 1 and 2 size and advance the download bar, 3 installs the downloaded file, and 4 reports
 * download failure. Messages 1 to 4 come from MultithreadedDownloads or from the update click. pd
 * is shared: the version check and the download each put a new dialog in it, and handler cases 1
 * to 4 act on whichever is current. onCreate binds views through init before initTitle wires the
 * title bar.
 */
package com.pribevo.app.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.gov.solvavex.app.R;
import cn.jpush.android.api.JPushInterface;

import com.pribevo.app.GloableParams;
import com.pribevo.app.bean.VersionEntity;
import com.pribevo.app.engine.VersionEngine;
import com.pribevo.app.engine.impl.VersionEngineImpl;
import com.pribevo.app.util.HttpUtil;
import com.pribevo.app.util.LogUtil;
import com.pribevo.app.util.MultithreadedDownloads;
import com.pribevo.app.util.PreferencesUtils;
import com.pribevo.app.util.PromptManager;
import com.pribevo.app.util.SystemInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class CustomSetting extends BaseActivity {
	/**
	 * Only case 0 has a name. Download messages use the bare numbers 1 to 4, which
	 * MultithreadedDownloads and showUpdateDialog must send in the same meaning.
	 */
	private static final int CLEAR_CACHE_SUCCESS = 0;

	private ToggleButton pushButton;
	private RelativeLayout clearCacher, userFavorites, about;
	private TextView checkUpdate;

	/**
	 * The no-argument Handler binds to the thread that builds the activity, so handleMessage runs
	 * there and can touch dialogs and toasts.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLEAR_CACHE_SUCCESS:
				PromptManager.closeProgressDialog();
				Toast.makeText(getApplicationContext(),
						R.string.clearcachesuccess, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// Max and progress come from the "totalLength" and "totalFinish" extras in the
				// same unit. For example, 2048000 and 1024000 show the bar half full.
				pd.setMax(msg.getData().getInt("totalLength"));
				break;
			case 2:
				pd.setProgress(msg.getData().getInt("totalFinish"));
				break;
			case 3:
				// 安装apk
				pd.cancel();
				// 安装新的apk
				SystemInfo.installNewApp(CustomSetting.this,
						MultithreadedDownloads.dataFile);
				break;
			case 4:
				// 下载失败
				pd.cancel();
				Toast.makeText(getApplicationContext(), "更新下载失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * Shared by the version-check spinner and the download bar. Each flow replaces it with a new
	 * dialog before use.
	 */
	private ProgressDialog pd;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_showLeft:
			// The left title button closes the screen. The right one only shows a placeholder
			// toast.
			finish();
			break;
		case R.id.btn_showRight:
			Toast.makeText(getApplicationContext(), "功能待定", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rl_clearCacher:
			showClearCacheDialog();
			break;
		case R.id.rl_userFavorites:
			startActivity(new Intent(getApplicationContext(),
					UserFavorites.class));
			break;
		case R.id.tv_checkUpdate:
			// The spinner is shown before the request starts. Both request callbacks close it.
			pd = new ProgressDialog(this);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage("版本检测中...");
			pd.show();
			checkUpdate();
			break;
		case R.id.rl_aboutMe:
			startActivity(new Intent(getApplicationContext(), AboutUs2.class));
			break;
		}
	}

	@Override
	protected void initTitle() {
		// Binds the shared title bar, sets its text, and routes both side buttons to onClick.
		TextView left = (TextView) findViewById(R.id.btn_showLeft);
		TextView title = (TextView) findViewById(R.id.tv_showTitleMsg);
		title.setText("设置");
		TextView right = (TextView) findViewById(R.id.btn_showRight);

		left.setOnClickListener(this);
		right.setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_setting);
		init();
		// Called after init, so the layout is inflated before the title views are looked up.
		initTitle();
	}

	/**
	 * Fetches the version entry for this site and os and compares its android version with the app
	 * version by exact string equality. Any difference counts as an update, so server "2.1"
	 * against app "2.1.0" still opens the update dialog, even if the server value is older.
	 */
	private void checkUpdate() {

		RequestParams params = new RequestParams();
		params.put("siteId", GloableParams.identity);
		params.put("appOs", "android");

		String url = "http://www.portal.example/eportal/ui?pageId=375676&siteId=9875&appOs=android&action=GetVersionByAppOs";
		HttpUtil.get(this, url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,

			byte[] responseBody) {
				try {
					VersionEngine engine = new VersionEngineImpl();
					VersionEntity entity = engine.getVersion(new String(
							responseBody, "UTF-8"));
					// A null entity means no version entry, and it is reported with the same
					// up-to-date toast as a matching version.
					if (entity != null
							&& (!entity.getAndroidVersion().equals(
									SystemInfo.getAppVersion()))) {
						LogUtil.info(entity.getAndroidVersion() + "=="
								+ SystemInfo.getAppVersion());
						showUpdateDialog(entity);
					} else {
						Toast.makeText(getApplicationContext(), R.string.isnew,
								Toast.LENGTH_SHORT).show();
					}
					// Closes the spinner once the dialog or toast is shown.
					pd.cancel();
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,

			byte[] responseBody, Throwable error) {
				// Network failure closes the spinner and shows the connection-failed string.
				pd.cancel();
				Toast.makeText(getApplicationContext(), R.string.connectfail,
						Toast.LENGTH_SHORT).show();

			}

		});
	}

	private void findId() {
		pushButton = (ToggleButton) findViewById(R.id.tb_pushButton);
		clearCacher = (RelativeLayout) findViewById(R.id.rl_clearCacher);
		checkUpdate = (TextView) findViewById(R.id.tv_checkUpdate);
		about = (RelativeLayout) findViewById(R.id.rl_aboutMe);
		userFavorites = (RelativeLayout) findViewById(R.id.rl_userFavorites);

		/** 初始化控件状态 */
		if (JPushInterface.isPushStopped(getApplicationContext())) {
			pushButton.setChecked(false);
			pushButton.setBackgroundResource(R.drawable.btn_bjjs_disabled);
		} else {
			pushButton.setChecked(true);
			pushButton.setBackgroundResource(R.drawable.btn_bjjs_open);
		}

	}

	private void init() {
		findId();
		setListen();
	}

	private void setListen() {
		// Registered after findId has already set the initial state, so that first setChecked call
		// does not trigger this listener.
		pushButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Sets the state the button already has, which does not trigger the
						// listener again.
						pushButton.setChecked(isChecked);	
						// The choice is stored in the "push_status" preferences under
						// "pushIsOpen", and the push service is resumed or stopped to match.
						PreferencesUtils.putBoolean(getApplicationContext(), "push_status", "pushIsOpen", isChecked);
						if (isChecked) {
							JPushInterface
									.resumePush(getApplicationContext());
							Toast.makeText(getApplicationContext(), "消息推送已开启", Toast.LENGTH_SHORT)
									.show();
							pushButton.setBackgroundResource(R.drawable.btn_bjjs_open);
						} else {
							JPushInterface.stopPush(getApplicationContext());
							Toast.makeText(getApplicationContext(), "消息推送已关闭", Toast.LENGTH_SHORT)
									.show();
							pushButton.setBackgroundResource(R.drawable.btn_bjjs_disabled);
						}
					}
				});

		clearCacher.setOnClickListener(this);
		checkUpdate.setOnClickListener(this);
		about.setOnClickListener(this);
		userFavorites.setOnClickListener(this);
	}

	private void showClearCacheDialog() {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher)
				.setTitle(R.string.app_name)
				.setMessage("确定要清理缓存")
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The image cache is cleared at once on this click. The progress
								// dialog and the success toast 1500 ms later run on a fixed delay,
								// not on the clearing.
								GloableParams.imageLoader.clearCache();
								PromptManager.showProgressDialog(
										CustomSetting.this, "正在清除缓存...");
								Message msg = Message.obtain();
								msg.what = CLEAR_CACHE_SUCCESS;
								handler.sendMessageDelayed(msg, 1500);
							}
						}).setNegativeButton("取消", null).show();
	}

	private void showUpdateDialog(final VersionEntity versionEntity) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("有新版本");
		dialog.setMessage("版本号:" + versionEntity.getAndroidVersion() + "\n"
				+ versionEntity.getAndroidDesc());
		// A forced update makes the dialog non-cancelable, leaves out the cancel button and
		// attaches an empty cancel listener. "更新" is the only way out.
		if (versionEntity.isAndroidForceUpdate()) {
			dialog.setCancelable(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});
		} else {
			dialog.setOnCancelListener(null);
		}
		dialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The download bar cannot be dismissed. From here on, handler messages 1 to 4
				// drive it.
				pd = new ProgressDialog(CustomSetting.this);
				pd.setCancelable(false);
				pd.setTitle("下载提醒");
				pd.setMessage("示例应用" + versionEntity.getAndroidVersion() + "正在下载中...");
				pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pd.show();
				try {
					// The download gets the update url, the shared handler and the external
					// storage root as target folder. An exception while building or starting it is
					// turned into message 4.
					MultithreadedDownloads multithreadedDownloads = new MultithreadedDownloads(
							versionEntity.getAndroidUpdateUrl(), handler,
							Environment.getExternalStorageDirectory().getPath());
					multithreadedDownloads.start();
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}

			}
		});
		// 强制更新时没有取消
		if (!versionEntity.isAndroidForceUpdate()) {
			// The cancel button's listener does nothing, so pressing it only closes the dialog.
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 取消对话框
				}
			});
		}
		dialog.show();
	}
}
