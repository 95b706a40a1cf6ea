/*
 * Runs a keyword search against a remote portal from typed or spoken input. The ListView first
 * shows saved search history, then paged results in the same list. onCreate finds the views and
 * reads the intent extras; a non-empty "word" extra loads the first page at once. toSearch checks
 * the keyword, records it through the history DAO and asks prepareData for page 1; further pages
 * are appended when an idle list is scrolled to its last row. Voice input opens a recognizer
 * dialog that records a PCM file named by tempTime; the final transcript starts a search and
 * uploads that recording. The fields keyword, tempPageNo and resultList are shared by the search,
 * scroll and adapter code.
 */
package com.pribevo.app.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.solvavex.app.R;

import com.pribevo.app.GloableParams;
import com.pribevo.app.bean.TypeEntity;
import com.pribevo.app.db.domain.SearchHistoryPO;
import com.pribevo.app.db.impl.SeachHistoryDaoImpl;
import com.pribevo.app.util.DateUtil;
import com.pribevo.app.util.FileUtils;
import com.pribevo.app.util.HttpUtil;
import com.pribevo.app.util.JsonUtil;
import com.pribevo.app.util.LogUtil;
import com.pribevo.app.util.PromptManager;
import com.pribevo.app.view.toast.LoadingDialog;
import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.speech.SpeechUser;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SearchView extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView history;
	private EditText text;
	private Button search;
	private TextView msg;
	/**
	 * Taken from the "isHome" intent extra; when true the title header is hidden and its buttons
	 * get no listeners.
	 */
	private boolean isHome;
	private View header;
	/**
	 * Set to the last submitted keyword; the scroll listener loads more pages only when it is
	 * non-empty, so scrolling the history list never starts a request.
	 */
	private String keyword = "";
	private List<SearchHistoryPO> historyList;
	private List<TypeEntity> resultList;
	/**
	 * prepareData replaces this before every request, so the intent extra stored here is not the
	 * address the search uses.
	 */
	private String url;
	/**
	 * Next page to request. toSearch resets it to 1, and prepareData increments it only when a
	 * page returns items, so an empty page is asked for again on the next scroll to the end.
	 */
	private int tempPageNo = 1;
	private SearchResultAdapter searchResultAdapter;
	/**
	 * Holds the EditText's layout drawables in left, top, right, bottom order, captured once so
	 * the right slot can be toggled while the others stay.
	 */
	private Drawable[] compoundDrawables;
	private InputMethodManager imm;
	private ImageView resultEmpty;
	private SeachHistoryDaoImpl sh;
	private SearchHistoryPO po;
	private RecognizerDialog iatDialog;
	private RecognizerDialogListener recognizerDialogListener;// 语音识别监听器
	/**
	 * Cleared only after a successful login, so a failed login is retried on the next voice tap.
	 */
	private boolean isFirstSpeech = true;
	private LoadingDialog loading;
	/**
	 * Millisecond time taken when a recording dialog opens; it names the PCM file for both the
	 * recognizer and the upload.
	 */
	private long tempTime;
	/**
	 * Holds the row being bound by SearchResultAdapter.getView.
	 */
	private TypeEntity itemBean;
	private String voicePath ;//录音文件存储路径

	/**
	 * The search button hides the soft keyboard before running toSearch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_showLeft:// 返回前一个页面
			finish();
			break;
		case R.id.btn_showRight:
			Toast.makeText(getApplicationContext(), "功能待定", Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_search:// 搜索
			dismissKeyBoard(v);
			toSearch();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.info("点击了条目:" + position);
	}

	@Override
	protected void initTitle() {
		TextView left = (TextView) this.findViewById(R.id.btn_showLeft);
		msg = (TextView) this.findViewById(R.id.tv_showTitleMsg);
		TextView right = (TextView) this.findViewById(R.id.btn_showRight);
		header = this.findViewById(R.id.il_header);
		if (isHome) {
			header.setVisibility(View.GONE);
		} else {
			msg.setText("搜索");
			header.setVisibility(View.VISIBLE);
			left.setOnClickListener(this);
			right.setOnClickListener(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_view);
		// These extras must be read before initTitle, which depends on isHome.
		isHome = this.getIntent().getBooleanExtra("isHome", false);
		keyword = this.getIntent().getStringExtra("word");
		url = this.getIntent().getStringExtra("url");
		sh = new SeachHistoryDaoImpl();
		po = new SearchHistoryPO();
		search = (Button) findViewById(R.id.btn_search);
		text = (EditText) findViewById(R.id.et_searchText);
		history = (ListView) findViewById(R.id.lv_searchResult);
		resultEmpty = (ImageView) this.findViewById(R.id.iv_empty);
		searchResultAdapter = new SearchResultAdapter();
		search.setOnClickListener(this);
		// init must run after the views are found and before any prepareData call, because it sets
		// imm, which prepareData uses.
		initTitle();
		init();

		// A keyword from the intent loads page 1 directly without going through toSearch, so it is
		// not saved to history.
		if (!TextUtils.isEmpty(keyword)) {
			// 直接显示结果列表
			text.setText(keyword);
			prepareData(keyword, 1);
		}

		history.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				LogUtil.info("第一个可见条目:" + firstVisibleItem + ",可以条目总数:" + visibleItemCount + ",总共条目:" + totalItemCount
						+ ",最后一个可见条目:" + history.getLastVisiblePosition());
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				LogUtil.info(history.getLastVisiblePosition() + "==" + history.getCount());
				// 搜索过后才分页加载结果, 历史列表不加载
				if (scrollState == SCROLL_STATE_IDLE && !TextUtils.isEmpty(keyword)) {
					if (history.getLastVisiblePosition() == (history.getCount() - 1)) {
						LogUtil.info("----------------------->Search开始联网加载数据");
						prepareData(keyword, tempPageNo);
					}
				}
			}
		});

		// Recordings go to external storage when it is mounted, otherwise under the download cache
		// directory.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			voicePath = Environment.getExternalStorageDirectory() + "/pribevo/voice/";
		} else {
			voicePath = Environment.getDownloadCacheDirectory().getAbsolutePath() + "/pribevo/voice/";
		}

		/**
		 * 初始化语音识别监听器
		 */
		recognizerDialogListener = new RecognizerDialogListener() {
			@Override
			public void onResult(RecognizerResult results, boolean isLast) {
				// Partial results are appended, so the transcript builds up across callbacks;
				// showIatDialog empties the box first.
				String s = JsonUtil.parseIatResult(results.getResultString());
				if (!TextUtils.isEmpty(s)) {
					SearchView.this.text.append(s);
				}
				// 最后一段结果到达后才搜索、上传并关闭对话框
				if (isLast && SearchView.this.text.length() > 0) {
					toSearch();
					sendFileToService();
				}
				if (isLast && iatDialog != null) {
					iatDialog.cancel();
				}
				System.out.println(results.getResultString());
			}

			@Override
			public void onError(SpeechError error) {
			}
		};
	}
	
	@Override
	protected void onDestroy() {
		FileUtils.deleteFile(voicePath);
		super.onDestroy();
		if (loading!=null) {
			loading.dismiss();
			loading = null;
		}
		recognizerDialogListener = null;
		imm = null;
		sh = null;
		po = null;
	}

	//录音文件发送到服务器
	protected void sendFileToService() {
		// 检查上传文件是否存在
		File myFile = new File(voicePath+tempTime+".pcm");
		RequestParams params = new RequestParams();
		try {
			params.put("appName",this.getString(R.string.app_name));// 上传appname
			params.put("content", text.getText().toString());//上传搜索内容,对应关系
			// Putting a missing File into RequestParams throws FileNotFoundException, and the
			// method returns without uploading.
			params.put("app_file", myFile);//上传文件
		} catch (FileNotFoundException e) {
			LogUtil.info("Search", "文件未找到");
			return;
		}
		// The upload outcome is only logged; the search does not wait for it.
		HttpUtil.post("http://voice-upload.example/voiceData/servlet/VoiceDataServlet", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				LogUtil.info("Search", "文件后台上传成功");
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtil.info("Search", "文件后台上传失败" + error.getMessage());
			}
			@Override
			public void onFinish() {
			}
			@Override
			public void onStart() {
			}
		});
	}

	/**
	 * 收起软键盘
	 */
	private void dismissKeyBoard(View view) {
		((InputMethodManager) this.getApplicationContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				view.getWindowToken(), 0);
	}

	/**
	 * 处理服务端返回的结果集,去掉<b>标签等无用字符
	 */
	@SuppressWarnings("deprecation")
	private Spanned fromHtml(String source) {
		// Turns server markup such as b tags into styled text, so the tags are not shown
		// literally.
		return Html.fromHtml(source);
	}

	/**
	 * 将结果中的指定字符用<font color=#FF0000>高亮
	 */
	@SuppressWarnings("deprecation")
	private Spanned fromHtml(String source, String date) {
		// Example: source "abc def" with date "def" gives index 4 and len 3, producing "abc " plus
		// the red font element around "def" plus an empty tail.
		int index = source.indexOf(date);
		int len = date.length();
		return Html.fromHtml(source.substring(0, index) + "<font color=#FF0000>" + date + "</font>"
				+ source.substring(index + len, source.length()));
	}

	private void init() {
		// Kept here for prepareData, which hides the keyboard with it.
		imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		// 处理drawableRight是否显示事件
		compoundDrawables = text.getCompoundDrawables();
		// Starts with the right drawable removed, so the clear icon appears only once the
		// TextWatcher sees text.
		text.setCompoundDrawablesWithIntrinsicBounds(
				compoundDrawables[0],
				compoundDrawables[1],
				null,
				/**
				 * 左，上，右，下
				 */
				compoundDrawables[3]);

		text.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (text.getCompoundDrawables()[2] != null) {
						// The hit area is the strip holding the right drawable. Example: width
						// 600, totalPaddingRight 80 and paddingRight 10 mean an x strictly between
						// 520 and 590 clears the text.
						boolean touchable = event.getX() > (text.getWidth() - text.getTotalPaddingRight())
								&& (event.getX() < ((text.getWidth() - text.getPaddingRight())));
						if (touchable) {
							// 如果drawableRight不为null,则表示控件为DrawableCompound控件
							// 设置编辑框里的内容为空
							text.setText(null);
						}
					}
					if (text.getCompoundDrawables()[0] != null) {// 语音搜索
						// An x between paddingLeft and totalPaddingLeft falls on the left drawable
						// and starts voice input.
						boolean touchable = event.getX() < text.getTotalPaddingLeft()
								&& event.getX() > (text.getPaddingLeft());
						if (touchable) {
							dismissKeyBoard(v);// 收起软键盘
							/**
							 * 语音搜索,如果已经登陆,直接开始录音,否则登陆到讯飞账户,并且只登录一次
							 */
							speechRecognition();
						}
					}
				}
				// Returning false lets the EditText still handle the touch itself, for focus and
				// cursor placement.
				return false;
			}
		});

		/**
		 * 对输入框的内容变化进行监听处理
		 */
		text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon shows whenever the box has text and goes away when it is emptied,
				// keeping the other three drawables.
				if (s.length() > 0)
					text.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], getResources()
							.getDrawable(R.drawable.search_clear_normal), compoundDrawables[3]);
				else
					text.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 加载搜索的历史搜索历史
		historyList = sh.findByCondition(null, null, "timestamp DESC");
		history.setAdapter(new HistoryItemAdapter());
		history.setOnItemClickListener(this);
	}

	/**
	 * 加载结果集Items分页
	 */
	private void prepareData(String keyword, final int tempPageNo) {
		imm.hideSoftInputFromWindow(text.getWindowToken(), 0);// 收起软键盘
		text.clearFocus();
		RequestParams params = new RequestParams();
		// The page size is fixed at 10, which the scroll listener's end-of-list check relies on.
		params.put("siteId", GloableParams.identity);// 网站的唯一标识
		params.put("appOs", GloableParams.appOs);// 终端类型
		params.put("fq", "siteid:448019");// 网站的唯一标识
		params.put("q", keyword);// 搜索关键字
		params.put("p", String.valueOf(tempPageNo));// 分页的页数
		params.put("ps", String.valueOf(10));// 分页的size
		url = "http://search-portal.example/eportal/ui?pageId=375676&siteId=9875&appOs=android&action=GetSearchData";
		HttpUtil.get(this, url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				PromptManager.showSimpleProgressDialog(SearchView.this, "数据加载中...");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Page 1 replaces earlier results with a new list and switches the ListView from
				// history to results; later pages append to the same list.
				if (tempPageNo == 1) {
					resultList = new ArrayList<TypeEntity>();
					history.setAdapter(searchResultAdapter);
				}
				// 解析返回的搜索结果
				List<TypeEntity> tempResultList = JsonUtil.parse2Array(new String(responseBody).trim(), "items");
				if (tempResultList == null || tempResultList.size() == 0) {
					Toast.makeText(getApplicationContext(), R.string.nothavemoredate, Toast.LENGTH_SHORT).show();
				} else {
					SearchView.this.tempPageNo++;// 只有成功才累加
					// Caps memory: once more than 300 rows are held, the list is emptied before
					// the page is added. Example: at 310 rows, the next 10 become the whole list.
					if (resultList.size() > 300) {
						resultList.clear();
					}
					resultList.addAll(tempResultList);
					searchResultAdapter.notifyDataSetChanged();
				}
				// The empty image replaces the list whenever no results are held.
				if (resultList == null || resultList.size() == 0) {
					history.setVisibility(View.GONE);
					resultEmpty.setVisibility(View.VISIBLE);
				} else {
					history.setVisibility(View.VISIBLE);
					resultEmpty.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtil.info("搜索界面联网搜索失败...");
				// 后面的页失败时保留已显示的结果
				if (tempPageNo == 1) {
					history.setVisibility(View.GONE);
					resultEmpty.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFinish() {
				// Runs after either success or failure, so the progress dialog always closes.
				PromptManager.closeProgressDialog();
			}
		});
	}

	/**
	 * 显示讯飞的录入语音框
	 */
	private void showIatDialog() {
		// Emptying the box here makes the appended partial results the whole transcript.
		text.setText(null);// 清空搜索框的内容
		// A new timestamp for each dialog gives every recording its own file name.
		tempTime=System.currentTimeMillis();
		LogUtil.info("search", "有重新开始录音了"+tempTime);
		// 2.使用SpeechDialog初始化语音识别器
		iatDialog = new RecognizerDialog(this);
		// 3.设置参数
		iatDialog.setParameter("domain", "search");
		iatDialog.setParameter("language", "zh_cn");
		iatDialog.setParameter("cloud_grammar", null);
		iatDialog.setParameter("asr_ptt", "false");
		
		iatDialog.setParameter("request_audio_focus", "true");
		iatDialog.setParameter("sample_rate", "8000");
		iatDialog.setParameter("asr_audio_path", voicePath+tempTime+".pcm");
		
		// 4.设置听写结果回调
		iatDialog.setListener(recognizerDialogListener);
		// 5.显示Dialog
		iatDialog.show();

	}

	/**
	 * 语音识别,第一次识别需要登陆,且登陆成功不失效,后面不再登陆
	 */
	private void speechRecognition() {
		// The login runs asynchronously while showIatDialog runs right after it without waiting
		// for the result.
		if (isFirstSpeech) {
			SpeechUser.getUser().login(SearchView.this, null, null,
			// 设置登陆信息
					"appid=" + "YOUR_APP_ID",
					// 登录结果监听器
					new SpeechListener() {
						@Override
						public void onData(byte[] data) {
						}

						@Override
						public void onCompleted(SpeechError error) {
							if (error != null) {
								LogUtil.info("search", "登陆失败");
							} else {
								// 登陆成功之后用户使用sdk服务免登陆
								isFirstSpeech = false;
								LogUtil.info("search", "登陆成功");
							}
						}

						@Override
						public void onEvent(int type, Bundle params) {
						}
					});
		}

		// 使用SpeechDialog展示听写结果
		showIatDialog();
	}

	/**
	 * 读取输入框的关键字,保存搜索历史并发起搜索
	 */
	private void toSearch() {
		// The keyword is trimmed, so input made only of spaces counts as empty: the box shakes and
		// a toast appears.
		keyword = text.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			Animation shake = AnimationUtils.loadAnimation(SearchView.this, R.anim.shake);// 加载动画资源文件
			text.startAnimation(shake); // 给组件播放动画效果
			Toast.makeText(getApplicationContext(), R.string.datenotnull, Toast.LENGTH_SHORT).show();
		} else {
			// Paging is reset before the request, so the new keyword starts from page 1 and the
			// next scroll asks for page 2.
			tempPageNo = 1;
			// The same po object is reused for every insert; its keyword and time are overwritten
			// on each search.
			po.setKeyWorld(keyword);
			po.setTime(System.currentTimeMillis());
			sh.enhanceInsert(po);// 搜索历史持久化
			prepareData(keyword, 1);
		}
	}

	/**
	 * 搜索结果ViewHolder
	 */
	private class ViewHolder {
		TextView title;
		TextView brief;
		TextView itemUrl;
		TextView timestamp;
	}

	/**
	 * 搜索结果的adapter!
	 */
	private class SearchResultAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reports zero rows before the first search has created resultList.
			return resultList == null ? 0 : resultList.size();
		}

		@Override
		public Object getItem(int position) {
			return resultList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			itemBean = resultList.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.listview_item_search, null);
				holder.title = (TextView) convertView.findViewById(R.id.tv_item_search_title);
				holder.brief = (TextView) convertView.findViewById(R.id.tv_item_search_brief);
				holder.itemUrl = (TextView) convertView.findViewById(R.id.tv_item_search_url);
				holder.timestamp = (TextView) convertView.findViewById(R.id.tv_item_search_timestamp);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(fromHtml(itemBean.getTitle()));
			holder.brief.setText(fromHtml(itemBean.getBrief()));
			holder.itemUrl.setText(itemBean.getUrl());
			holder.timestamp.setText(DateUtil.friendTime(itemBean.getTimestamp()));
			// A new listener is attached on each bind, so a recycled row opens the URL for its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 打开对应的条目的url
					Intent intent = new Intent(getApplicationContext(), ActivityView301.class);
					// The item URL is passed as the "url" extra to ActivityView301.
					intent.putExtra("url", resultList.get(position).getUrl());
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * 搜索历史ViewHolder
	 */
	private class HistoryViewHolder {
		ImageButton clear;
		TextView tv;
	}

	/**
	 * 首次进入搜索界面,进行历史搜索条目查询后,此类进行加载itemAdapter
	 */
	public class HistoryItemAdapter extends BaseAdapter {
		// 列表首行的标题
		TextView textView;

		@Override
		public int getCount() {
			// One extra row holds the title, so row n shows history entry n-1. Example: 3 entries
			// give 4 rows, and row 1 shows entry 0 labelled "1.".
			return historyList == null ? 1 : historyList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return historyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (position == 0) {
				// The title row is created anew on each call and never recycled.
				textView = new TextView(getApplicationContext());
				textView.setPadding(15, 5, 5, 5);
				textView.setTextColor(Color.BLUE);
				textView.setTextSize(14);
				textView.setText("搜索历史:");
				return textView;
			} else {
				HistoryViewHolder holder = null;
				// Only a RelativeLayout is reused; any other recycled view, such as the title
				// TextView, leads to a fresh inflate.
				if (convertView == null || !(convertView instanceof RelativeLayout)) {
					holder = new HistoryViewHolder();
					convertView = View.inflate(getApplicationContext(), R.layout.search_history_item, null);
					holder.tv = (TextView) convertView.findViewById(R.id.tv_historyName);
					holder.clear = (ImageButton) convertView.findViewById(R.id.ib_historyDel);
					convertView.setTag(holder);
				} else {
					holder = (HistoryViewHolder) convertView.getTag();
					// The old delete listener is removed before a new one is bound for this
					// position.
					holder.clear.setOnClickListener(null);
				}
				holder.tv.setText(position + "." + historyList.get(position - 1).getKeyWorld());
				holder.clear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 数据库条目删除
						new SeachHistoryDaoImpl().delete(historyList.get(position - 1).getKeyWorld());
						historyList.remove(position - 1);
						HistoryItemAdapter.this.notifyDataSetChanged();
						Toast.makeText(getApplicationContext(), R.string.delsuccess, Toast.LENGTH_SHORT).show();
					}
				});
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clicking a history row fills the box and runs a normal search, which
						// saves the keyword to history again.
						text.setText(historyList.get(position - 1).getKeyWorld());
						toSearch();
					}
				});
			}
			return convertView;
		}
	}
}
