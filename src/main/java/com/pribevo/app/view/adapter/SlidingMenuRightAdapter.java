/*
 * Fills the right menu with one text row per hot search word.
 */
package com.pribevo.app.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧菜单: 热门搜索词.
 */
public class SlidingMenuRightAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty, so the menu shows no rows before updateList.
	 */
	private List<String> words = new ArrayList<String>();

	public SlidingMenuRightAdapter(Context context) {
		this.context = context;
	}

	public void updateList(List<String> list) {
		// Replaces the reference without copying; the caller must call notifyDataSetChanged, and
		// null is shown as empty.
		words = list;
	}

	@Override
	public int getCount() {
		return words == null ? 0 : words.size();
	}

	@Override
	public Object getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes recycled views came from this adapter.
		TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
		tv.setText(words.get(position));
		return tv;
	}
}
