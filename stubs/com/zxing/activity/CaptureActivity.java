// Stand-in for ZXing's camera scanner: the tester types what the camera would read (android.R.id.edit);
// OK (android.R.id.button1) returns it as the "result" extra, back cancels.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText text = new EditText(this);
		text.setId(android.R.id.edit);
		Button ok = new Button(this);
		ok.setId(android.R.id.button1);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(v -> {
			setResult(RESULT_OK, new Intent().putExtra("result", text.getText().toString()));
			finish();
		});
		LinearLayout box = new LinearLayout(this);
		box.setOrientation(LinearLayout.VERTICAL);
		box.addView(text);
		box.addView(ok);
		setContentView(box);
	}
}
