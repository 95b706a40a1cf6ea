/*
 * Drives voice input in SearchView. A tap on the microphone area of the search field opens a
 * RecognizerDialog. Partial recognizer results are appended to the field, and the final one starts
 * a search. Portal's voice list must then record an upload with the recognised words.
 */
package com.pribevo.app.view;

import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import cn.gov.solvavex.app.R;

import com.iflytek.cloud.speech.RecognizerResult;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.pribevo.app.AppTest;
import com.pribevo.app.bean.TypeEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import portal.Portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VoiceSearchTest extends AppTest {

	@Test
	public void microphoneOpensRecognizerWhoseWordsAreSearchedAndUploaded() throws Exception {
		installDb();
		List<String> voice = Portal.received("voice");
		int before = voice.size();
		SearchView s = start(SearchView.class);
		EditText t = s.findViewById(R.id.et_searchText);
		// Halfway between the left padding and the total left padding, which includes the left
		// compound drawable, so the touch falls on the drawable at the field's left edge.
		int x = (t.getPaddingLeft() + t.getTotalPaddingLeft()) / 2;
		t.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
		RecognizerDialog d = (RecognizerDialog) ShadowDialog.getLatestDialog();
		// a partial result only adds its words; the last one searches
		RecognizerDialogListener r = ReflectionHelpers.getField(d, "listener");
		// A result in the ws/cw/w shape carrying one word; false marks it as not the last one.
		r.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":\"防\"}]}]}"), false);
		assertTrue(d.isShowing());
		assertEquals("防", t.getText().toString());
		((EditText) d.findViewById(android.R.id.edit)).setText("汛");
		// The dialog's edit text and button1 deliver "汛" as the last result, which is appended to
		// "防" and starts the search.
		d.findViewById(android.R.id.button1).performClick();
		assertEquals("防汛", t.getText().toString());
		ListView l = s.findViewById(R.id.lv_searchResult);
		// Waits until both results are listed and the voice upload has arrived, since each happens
		// in the background.
		waitFor(() -> l.getAdapter().getCount() == 2 && voice.size() > before);
		// The result titles carry the searched word wrapped in <b> tags.
		assertTrue(((TypeEntity) l.getAdapter().getItem(0)).getTitle().contains("<b>防汛</b>"));
		// Two lookaheads let the fields appear in either order: the content must be the recognised
		// words, and app_file must start with a digit from 1 to 9.
		assertTrue(voice.get(before).matches("(?=.*\"content\":\"防汛\")(?=.*\"app_file\":\"[1-9]).*"));
	}
}
