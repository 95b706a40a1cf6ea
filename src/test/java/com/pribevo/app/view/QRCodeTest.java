/*
 * Checks ActivityQRCodeView in both directions. Typed text is encoded into a QR image, and ZXing's
 * QRCodeReader decodes that image back. A scan goes through CaptureActivity, and its result is
 * shown in the result text view.
 */
package com.pribevo.app.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.solvavex.app.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pribevo.app.AppTest;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class QRCodeTest extends AppTest {

	@Test
	public void typedTextBecomesQrCodeAndScanShowsResult() throws Exception {
		ActivityQRCodeView a = start(ActivityQRCodeView.class);
		TextView e = a.findViewById(R.id.et_qr_string);
		ImageView v = a.findViewById(R.id.iv_qr_image);
		click(a, R.id.btn_add_qrcode);
		// Clicking with an empty field shows the required-data toast instead of an image.
		assertEquals(app.getString(R.string.datenotnull), ShadowToast.getTextOfLatestToast());
		e.setText("二维码 QR-2026");
		click(a, R.id.btn_add_qrcode);
		Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
		int w = b.getWidth(), h = b.getHeight();
		int[] p = new int[w * h];
		// The pixels are copied out as ARGB ints, which is the form that RGBLuminanceSource takes
		// for decoding.
		b.getPixels(p, 0, w, 0, 0, w, h);
		// The text mixes Chinese and ASCII characters, so the decode also checks that non-ASCII
		// text survives the encoding.
		assertEquals("二维码 QR-2026", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, p)))).getText());
		// 151 copies of 'a', one more than the 150-character limit named in the toast; the image
		// view is then left holding no bitmap.
		e.setText(new String(new char[151]).replace('\0', 'a'));
		click(a, R.id.btn_add_qrcode);
		assertEquals("内容不能超过150个字符", ShadowToast.getTextOfLatestToast());
		assertNull(((BitmapDrawable) v.getDrawable()).getBitmap());

		click(a, R.id.btn_scan_barcode);
		Intent i = nextScreen();
		CaptureActivity c = start(CaptureActivity.class, i);
		((TextView) c.findViewById(android.R.id.edit)).setText("http://www.portal.example/article/2");
		click(c, android.R.id.button1);
		ShadowActivity s = shadowOf(c);
		// Robolectric does not pass an activity's result back by itself, so the capture screen's
		// result code and intent are handed to a by hand, as a real result for the scan intent
		// would be.
		shadowOf(a).receiveResult(i, s.getResultCode(), s.getResultIntent());
		assertEquals("http://www.portal.example/article/2", text(a, R.id.tv_scan_result));
	}
}
