// Stand-in for the iFlytek speech listener (login results).
package com.iflytek.cloud.speech;

import android.os.Bundle;

public interface SpeechListener {
	void onData(byte[] data);

	/** error 为 null 表示成功 */
	void onCompleted(SpeechError error);

	void onEvent(int type, Bundle params);
}
