// Stand-in for the iFlytek user login: every login succeeds.
package com.iflytek.cloud.speech;

import android.content.Context;

public class SpeechUser {
	private static final SpeechUser USER = new SpeechUser();

	public static SpeechUser getUser() {
		return USER;
	}

	public void login(Context context, String user, String password, String params, SpeechListener listener) {
		// Succeeds at once; the credentials go unchecked.
		listener.onCompleted(null);
	}
}
