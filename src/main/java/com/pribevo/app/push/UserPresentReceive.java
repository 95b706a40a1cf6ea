/*
 * Starts PushService on each broadcast this receiver gets, unless the "pushIsOpen" flag under
 * "push_status" is false. A missing flag counts as enabled.
 */
package com.pribevo.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribevo.app.util.LogUtil;
import com.pribevo.app.util.PreferencesUtils;

public class UserPresentReceive extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.info("UserPresentReceive", "收到手机解锁的广播消息");
		boolean pushIsOpen = PreferencesUtils.getBoolean(context, "push_status", "pushIsOpen", true);
		if(pushIsOpen){
			Intent servIntent = new Intent(context,PushService.class);
			context.startService(servIntent);
		}
	}

}
