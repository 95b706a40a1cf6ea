/*
 * Offers two tools on one screen. One button opens CaptureActivity to scan a code and shows the
 * text it returns. The other turns the typed text into a QR bitmap through EncodingHandler with
 * size 500 and displays it. The title bar is wired by initHeader; initTitle is left empty. The
 * generated bitmap is kept in a field so onDestroy can recycle it.
 */
package com.pribevo.app.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.solvavex.app.R;

import com.google.zxing.WriterException;
import com.zxing.activity.CaptureActivity;
import com.zxing.encoding.EncodingHandler;

public class ActivityQRCodeView extends BaseActivity {
	private Bitmap qrCodeBitmap;
	private TextView resultTextView;
	private EditText qrStrEditText;
	private ImageView qrImgImageView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_showLeft:
			finish();
			break;
		case R.id.btn_showRight:
			Toast.makeText(getApplicationContext(), "功能待定", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	@Override
	protected void initTitle() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_qrcode);
		initHeader();
		resultTextView = (TextView) this.findViewById(R.id.tv_scan_result);
		qrStrEditText = (EditText) this.findViewById(R.id.et_qr_string);
		qrImgImageView = (ImageView) this.findViewById(R.id.iv_qr_image);

		// 扫描条形码
		Button scanBarCodeButton = (Button) this
				.findViewById(R.id.btn_scan_barcode);
		scanBarCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 解码
				Intent openCameraIntent = new Intent(getApplicationContext(),
						CaptureActivity.class);
				// onActivityResult checks only resultCode, not this request code 0, and then reads
				// the "result" extra.
				startActivityForResult(openCameraIntent, 0);
			}
		});

		// 生成二维码
		Button generateQRCodeButton = (Button) this
				.findViewById(R.id.btn_add_qrcode);
		generateQRCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 生成二维码
				try {
					String contentString = qrStrEditText.getText().toString();
					// Empty text only shows a toast; text over 150 characters also clears the
					// current image, so no earlier code stays beside rejected input.
					if (TextUtils.isEmpty(contentString)) {
						Toast.makeText(ActivityQRCodeView.this,
								R.string.datenotnull, Toast.LENGTH_SHORT)
								.show();
					} else if (contentString.length() > 150) {
						qrImgImageView.setImageBitmap(null);
						Toast.makeText(ActivityQRCodeView.this,
								"内容不能超过150个字符", Toast.LENGTH_SHORT).show();
					} else {
						// A WriterException is only printed, leaving the previous image shown.
						qrCodeBitmap = EncodingHandler.createQRCode(
								contentString, 500);
						qrImgImageView.setImageBitmap(qrCodeBitmap);
					}
				} catch (WriterException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理扫描结果（在界面上显示）
		if (resultCode == RESULT_OK) {
			// A cancelled scan fails the RESULT_OK check and leaves the previous result text in
			// place.
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			resultTextView.setText(scanResult);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		resultTextView = null;
		qrStrEditText = null;
		qrImgImageView = null;
		// The bitmap exists only if a code was generated, hence the null check.
		if (qrCodeBitmap != null) {
			qrCodeBitmap.recycle();
		}
	}

	/**
	 * Sets the title and sends both title buttons to onClick, where the right one only shows a
	 * placeholder toast.
	 */
	private void initHeader() {
		TextView left = (TextView) this.findViewById(R.id.btn_showLeft);
		TextView msg = (TextView) this.findViewById(R.id.tv_showTitleMsg);
		msg.setText("爱二维码");
		TextView right = (TextView) this.findViewById(R.id.btn_showRight);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
	}
}
