/*
 * Fills the left menu with one padded text row per TypeEntity title.
 */
package com.pribevo.app.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribevo.app.bean.TypeEntity;

import java.util.List;

/**
 * 左侧菜单: 每个分类一行标题.
 */
public class SlidingMenuLeftAdapter extends BaseAdapter {
	private Context context;
	private List<TypeEntity> list;

	public SlidingMenuLeftAdapter(Context context, List<TypeEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes recycled views came from this adapter.
		TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
		// The padding is 15 px on each side, in raw pixels rather than dp.
		tv.setPadding(15, 15, 15, 15);
		tv.setText(list.get(position).getTitle());
		return tv;
	}
}
