// Stand-in for the iFlytek recognizer dialog: a text box (android.R.id.edit) takes the place of the microphone;
// OK (android.R.id.button1) writes a silent recording at asr_audio_path and hands the typed words to the listener.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.cloud.speech.RecognizerResult;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog extends Dialog {
	private final Map<String, String> params = new HashMap<String, String>();
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context) {
		super(context);
		final EditText words = new EditText(context);
		words.setId(android.R.id.edit);
		Button ok = new Button(context);
		ok.setId(android.R.id.button1);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(v -> {
			// 0.5 秒 8kHz 16 位单声道的静音
			File audio = new File(params.get("asr_audio_path"));
			audio.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(audio)) {
				out.write(new byte[8000]);
			} catch (IOException e) {
				Log.w("RecognizerDialog", "write " + audio, e);
			}
			// The iFlytek dialog streams partial results from the microphone, but this one gives a
			// single result marked last and never calls onError.
			listener.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":" + JSONObject.quote(words.getText().toString()) + "}]}]}"), true);
		});
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.addView(words);
		box.addView(ok);
		setContentView(box);
	}

	/**
	 * Only asr_audio_path is read; other keys have no effect.
	 */
	public void setParameter(String key, String value) {
		params.put(key, value);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}
}
