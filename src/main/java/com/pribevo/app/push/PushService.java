/*
 * Polls a server for push items and turns up to five of them into system notifications that open
 * PushMsgInfo. Each onStartCommand stops any running MessageThread and starts a new one. The
 * thread waits, then calls getServerMessage, which posts the form built in getPushMsg and reads
 * the whole response body as UTF-8 text; it then parses the "items" array with JsonUtil. The
 * "lasttime" preference under "push_setting" links runs: it is written after every non-empty
 * response and sent as timeStamp on the next request. The thread stops the service after one
 * delivered batch or an empty list.
 */
package com.pribevo.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.gov.solvavex.app.R;

import com.pribevo.app.GloableParams;
import com.pribevo.app.bean.TypeEntity;
import com.pribevo.app.util.JsonUtil;
import com.pribevo.app.util.LogUtil;
import com.pribevo.app.util.PreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class PushService extends Service {
	private PendingIntent messagePendingIntent = null;
	private NotificationManager messageNotificationManager = null;
	/**
	 * Holds the current worker so that a later start command can stop it before replacing it.
	 */
	private MessageThread messageThread;
	public String getServerMessage() {
		InputStream is = null;
		try {
			is = getPushMsg("http://www.portal.example/eportal/ui?pageId=375676&siteId=9875&appOs=android&action=PushAppData");
			if (is != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8 * 1024];//字节缓冲
				int len = -1;//本次读取的字节数
				// Reading until read returns -1 drains the entire body into out; the buffer size
				// only changes how many passes this takes.
				while ((len = is.read(buffer)) != -1) {//读取
					out.write(buffer, 0, len);
				}
				// 全部读完再按UTF-8解码, 多字节字符不会被分块截断
				return out.toString("UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {//关闭流
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached when the request failed, the status was not 200 or reading threw, so the caller
		// gets null and treats it as empty.
		return null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.info("main push service run onces");
		// 如果程序启动前线程已启动就先杀死该线程
		if (messageThread != null && messageThread.isRunning) {
			LogUtil.info("PushService", "main push thread is running");
			// The flag is cleared before the interrupt because the interrupt breaks a sleep with
			// InterruptedException, which run catches; the loop then exits on the false flag
			// instead of going round again.
			messageThread.isRunning = false;
			messageThread.interrupt();
		}
		// 创建新线程
		messageThread = new MessageThread();
		messageThread.start();
		return super.onStartCommand(intent, flags, startId);
	}

	//访问服务器获取推送消息
	private InputStream getPushMsg(String url) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost request = new HttpPost(url);
		try {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("siteId", GloableParams.identity));
			nvps.add(new BasicNameValuePair("appOs", GloableParams.appOs));
			// timeStamp is the millisecond time of the last non-empty response, or the current
			// time when none has been stored yet.
			nvps.add(new BasicNameValuePair("timeStamp", PreferencesUtils.getString(getApplicationContext(),"push_setting","lasttime", String.valueOf(System.currentTimeMillis()))));

			HttpEntity httpEntity = new UrlEncodedFormEntity(nvps, "UTF-8");
			request.setEntity(httpEntity);
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// On success the open content stream is returned and the client is left open;
				// getServerMessage closes the stream after reading it.
				return response.getEntity().getContent();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// 没有返回内容时关闭连接
		httpClient.getConnectionManager().shutdown();
		return null;
	}

	class MessageThread extends Thread {
		public boolean isRunning = true;

		@Override
		public void run() {
			while (isRunning) {
				LogUtil.info("子线程运行一次");
				try {
					// Every pass waits five seconds before contacting the server.
					Thread.sleep(5000);
					// 获取推送的消息集合
					String jsonStr = getServerMessage();
					if(TextUtils.isEmpty(jsonStr)){
						// No content means a ten-minute wait (600000 ms) before the next attempt,
						// without stopping the service.
						Thread.sleep(600000);
						continue;
					}
					PreferencesUtils.putString(getApplicationContext(),"push_setting","lasttime",String.valueOf(System.currentTimeMillis()));
					// 解析json为对象的集合
					List<TypeEntity> entities = JsonUtil.parse2Array(jsonStr,"items");
					// An empty or missing item list ends the thread and the service without
					// posting anything.
					if(entities == null || entities.size()<1){
						isRunning = false;
						stopSelf();
						continue;
					}
					messageNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					int count =entities.size(); 
					// At most five items are shown; for example, with 8 items the bound is 5, so
					// items 0 to 4 are posted, three seconds apart.
					for (int i = 0; i < (count > 5 ? 5 : count); i++) {
						Thread.sleep(3000);
						TypeEntity entity = entities.get(i);
						Intent messageIntent = new Intent(getApplicationContext(),PushMsgInfo.class);
						messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						messageIntent.putExtra("title", entity.getTitle());
						messageIntent.putExtra("msg",entity.getBrief());
						messageIntent.putExtra("url", entity.getUrl());
						// Using i as the request code keeps the PendingIntents distinct so each
						// carries its own extras, and FLAG_ONE_SHOT lets each be used only once.
						messagePendingIntent = PendingIntent.getActivity(getApplicationContext(), i, messageIntent, PendingIntent.FLAG_ONE_SHOT);
						// Notification ids are the loop index 0 to 4, so a later batch replaces
						// the earlier notifications at the same positions.
						Notification messageNotification = new Notification();
						messageNotification.flags = Notification.FLAG_AUTO_CANCEL;
						messageNotification.icon = R.drawable.ic_launcher;
						messageNotification.tickerText = entity.getTitle();
						messageNotification.defaults = Notification.DEFAULT_ALL;
						
						messageNotification.setLatestEventInfo(getApplicationContext(), entity.getTitle(),entity.getBrief(), messagePendingIntent);
						//发送通知
						messageNotificationManager.notify(i, messageNotification);
					}
					// After one batch the thread ends its loop and stops the service; a new start
					// command is needed to poll again.
					isRunning = false;
					stopSelf();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} 
			}
		}
	}
}
