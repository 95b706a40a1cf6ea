/*
 * Binds TypeEntity items to image-and-text rows. The adapter keeps the caller's list object, so
 * getData, clearList and addItem all act on that same list, and the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.pribevo.app.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.solvavex.app.R;

import com.pribevo.app.GloableParams;
import com.pribevo.app.bean.TypeEntity;
import com.pribevo.app.util.DateUtil;

import java.util.List;

/**
 * 图文列表的适配器, 直接使用传入的列表.
 */
public class ItemOneAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Shared with the caller rather than copied; clearList and addItem need it to be non-null.
	 */
	private List<TypeEntity> list;
	private boolean hideImage;

	public ItemOneAdapter(Context context, List<TypeEntity> list, boolean hideImage) {
		this.context = context;
		this.list = list;
		this.hideImage = hideImage;
	}

	public List<TypeEntity> getData() {
		return list;
	}

	public void clearList() {
		// Also empties the caller's list, since it is the same object.
		list.clear();
	}

	public void addItem(List<TypeEntity> items) {
		list.addAll(items);
	}

	@Override
	public int getCount() {
		// A null list is shown as empty.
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
		// Recycled rows are reused, so every view state below is set again for each position.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listview_item_one, null);
		}
		TypeEntity item = list.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_item_one_image);
		// Visibility is set in both branches, because a recycled row may still carry the previous
		// item's state.
		if (hideImage || TextUtils.isEmpty(item.getImgSrc())) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			// The image is loaded through the shared GloableParams.imageLoader.
			GloableParams.imageLoader.display(image, item.getImgSrc());
		}
		((TextView) convertView.findViewById(R.id.tv_item_one_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tv_item_one_brief)).setText(item.getBrief());
		((TextView) convertView.findViewById(R.id.tv_item_one_time)).setText(DateUtil.friendTime(item.getTimestamp()));
		return convertView;
	}
}
