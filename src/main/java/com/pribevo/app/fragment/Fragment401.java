/*
 * Builds a settings-style menu: a ListView shows the fixed items array, and the position of the
 * clicked row picks an action (open a screen, confirm a cache clear, check for updates, or exit).
 * An update check GETs the version endpoint and compares the returned Android version string with
 * the installed one. When they differ, it offers a download. MultithreadedDownloads performs the
 * download and reports back through handler messages, which drive the shared ProgressDialog pd and
 * finally install the downloaded file. pd is replaced at the start of each check and each
 * download, so later callbacks act on the latest dialog.
 */
package com.pribevo.app.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.solvavex.app.R;

import com.pribevo.app.ConstantValue;
import com.pribevo.app.GloableParams;
import com.pribevo.app.bean.VersionEntity;
import com.pribevo.app.engine.VersionEngine;
import com.pribevo.app.engine.impl.VersionEngineImpl;
import com.pribevo.app.util.HttpUtil;
import com.pribevo.app.util.LogUtil;
import com.pribevo.app.util.MultithreadedDownloads;
import com.pribevo.app.util.PromptManager;
import com.pribevo.app.util.SystemInfo;
import com.pribevo.app.view.AboutUs;
import com.pribevo.app.view.ActivityQRCodeView;
import com.pribevo.app.view.AttentionUs;
import com.pribevo.app.view.Feedback;
import com.pribevo.app.view.MyLocation;
import com.pribevo.app.view.UserFavorites;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class Fragment401 extends BaseFragment {

	private Context context;
	private ListView listView;
	private ProgressDialog pd;
	private ListAdapter adapter;
	/**
	 * Handles download events on the main thread. Message 1 carries totalLength to size the bar
	 * and message 2 carries totalFinish as the amount done. Message 3 closes the dialog and
	 * installs the file, and message 4 closes it and shows a failure toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// download finished, install the new package
				pd.cancel();
				SystemInfo.installNewApp(getActivity(),
						MultithreadedDownloads.dataFile);
				break;
			case 1:
				// total size of the download
				pd.setMax(msg.getData().getInt("totalLength"));
				break;
			case 2:
				// download progress
				pd.setProgress(msg.getData().getInt("totalFinish"));
				break;
			case 4:
				// 下载失败
				pd.cancel();
				Toast.makeText(GloableParams.CONTEXT, "更新下载失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

	/**
	 * Array positions must line up with the cases in setListener's switch, so reordering entries
	 * changes which action each row triggers.
	 */
	private String[] items = new String[] { "我的位置", "清理缓存", "我的收藏", "爱二维码",
			"检查更新", "意见反馈", "关注我们", "关于我们", "退出应用" };

	public Fragment401() {
	}
	
	@Override
	public void onClick(View v) {
		
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.info("Fragment401","Fragment401创建成功:不需要url");
		View view = inflater.inflate(R.layout.activity_fourthview, null);
		listView = (ListView) view.findViewById(R.id.list_middle);
		// The application context is kept for building intents and for inflating rows in
		// MyAdapter.
		context = getActivity().getApplicationContext();
		init();
		return view;
	}

	@Override
	public void onDestroy() {
		LogUtil.info("Fragment401","Fragment401页面销毁");
		// Resets the static file reference that message 3 installs, so it does not outlive this
		// screen.
		MultithreadedDownloads.dataFile =null;
		super.onDestroy();
	}

	protected void init() {
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		setListener();
	}

	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// A single field is reused for each click and set back to null once the click is
			// handled.
			private Intent intent = null;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.info("点击了条目:" + position + "=" + id);
				// Cases 0 to 8 cover all nine entries in items, so the default branch runs only if
				// items grows beyond the switch.
				switch (position) {
				case 0:
					intent = new Intent(context, MyLocation.class);
					startActivity(intent);
					break;
				case 1:
					showClearCacheDialog();

					break;
				case 2:
					intent = new Intent(context, UserFavorites.class);
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(context, ActivityQRCodeView.class);
					startActivity(intent);

					break;
				case 4:
					// A fresh spinner is assigned to pd before the request, so the HTTP callbacks
					// below cancel this dialog.
					pd = new ProgressDialog(getActivity());
					pd.setMessage("版本检测中...");
					pd.show();
					checkUpdate();

					break;
				case 5:
					intent = new Intent(context, Feedback.class);
					startActivity(intent);

					break;
				case 6:
					intent = new Intent(context, AttentionUs.class);
					startActivity(intent);

					break;
				case 7:
					intent = new Intent(context, AboutUs.class);
					startActivity(intent);
					break;
				case 8:
					PromptManager.showExitSystem(getActivity());
					break;

				default:
					Toast.makeText(GloableParams.CONTEXT, "功能还在完善中",
							Toast.LENGTH_SHORT).show();
					break;
				}
				intent = null;
			}

		});
	}

	private void checkUpdate() {
		RequestParams params = new RequestParams();
		// The server receives the site identity from GloableParams.identity and the platform as
		// "android".
		params.put("siteId", GloableParams.identity);
		params.put("appOs", "android");
		String url = ConstantValue.SERVER_URI + "/version";
		HttpUtil.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				if (pd != null) {
					pd.cancel();
				}

				Toast.makeText(GloableParams.CONTEXT, R.string.connectfail,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					VersionEngine versionEngine = new VersionEngineImpl();
					VersionEntity ve = versionEngine.getVersion(
							new String(responseBody, "UTF-8"));
					// A null entity is treated the same as being up to date.
					if (ve != null) {
						// This is plain string equality, so any difference counts as new. For
						// example, server "1.2" against installed "1.3" still opens the update
						// dialog.
						if(ve.getAndroidVersion().equals(SystemInfo.getAppVersion())){
							Toast.makeText(GloableParams.CONTEXT, R.string.isnew,
									Toast.LENGTH_SHORT).show();
						}else{
							LogUtil.info(ve.getAndroidVersion()+"=="+SystemInfo.getAppVersion());
							showUpdateDialog(ve);
						}
					}else{
						Toast.makeText(GloableParams.CONTEXT, R.string.isnew,
								Toast.LENGTH_SHORT).show();
					}

					// The spinner closes only after the result has been handled, while the failure
					// path closes it in onFailure.
					if (pd != null) {
						pd.cancel();
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

		});
	}

	private void showClearCacheDialog() {
		new AlertDialog.Builder(getActivity())
				.setIcon(R.drawable.ic_launcher)
				.setTitle(R.string.app_name)
				.setMessage("确定要清理缓存")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The image loader's cache is cleared only when the user confirms,
								// and the null negative listener simply dismisses the dialog.
								GloableParams.imageLoader.clearCache();
								Toast.makeText(GloableParams.CONTEXT,
										R.string.clearcachesuccess,
										Toast.LENGTH_SHORT).show();
							}
						}).setNegativeButton("取消", null).show();
	}

	private void showUpdateDialog(final VersionEntity ve) {

		// The response can arrive after the fragment has detached, and in that case no dialog is
		// built.
		if (getActivity() != null) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setTitle("有新版本");
			dialog.setMessage("版本号:" + ve.getAndroidVersion() + "\n"
					+ ve.getAndroidDesc());
			// For a forced update, back and outside touches cannot dismiss the dialog, and no
			// cancel button is added further down, so only "更新" remains.
			if (ve.isAndroidForceUpdate()) {
				dialog.setCancelable(false);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					public void onCancel(DialogInterface dialog) {

					}
				});
			} else {
				dialog.setOnCancelListener(null);
			}
			dialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					// The spinner is replaced by a horizontal bar that cannot be cancelled, and
					// handler messages 1 and 2 set its maximum and progress.
					pd = new ProgressDialog(getActivity());
					pd.setCancelable(false);
					pd.setTitle("下载提醒");
					pd.setMessage(getString(R.string.app_name)
							+ ve.getAndroidVersion() + "正在下载中...");
					pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					pd.show();

					try {
						// The file is saved under the external storage root.
						MultithreadedDownloads mdownloads = new MultithreadedDownloads(
								ve.getAndroidUpdateUrl(), handler, Environment
										.getExternalStorageDirectory()
										.getPath());
						mdownloads.start();
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception while creating or starting the download is turned into
						// message 4, so the same failure handling runs.
						handler.sendEmptyMessage(4);
					}

				}
			});
			// 强制更新时没有取消
			if (!ve.isAndroidForceUpdate()) {
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

					}
				});
			}
			dialog.show();
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id, which onItemClick logs.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			// Rows are recycled: a reused convertView keeps its layout, and only the title text is
			// reset.
			if (convertView == null) {
				v = View.inflate(context, R.layout.activity_fourthview_item,
						null);
			} else {
				v = convertView;
			}
			((TextView) v.findViewById(R.id.text_title)).setText(items[position]);
			return v;
		}
	}

}
