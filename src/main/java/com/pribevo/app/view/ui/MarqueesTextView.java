/*
 * Keeps a TextView's marquee scrolling by always reporting that it has focus.
 */
package com.pribevo.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一直处于焦点状态, 使跑马灯效果不停止的TextView.
 */
public class MarqueesTextView extends TextView {

	public MarqueesTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		// TextView runs its marquee only while focused, so always returning true keeps it from
		// stopping.
		return true;
	}
}
