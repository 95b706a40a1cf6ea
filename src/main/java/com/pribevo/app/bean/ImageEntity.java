/*
 * Holds one image of an image browser, its address and its caption, and lets it travel between
 * Android components as a Parcel. writeToParcel and CREATOR must keep the same field order, url
 * first and then desc.
 */
package com.pribevo.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 图片浏览的一张图片: 地址和说明 */
public class ImageEntity implements Parcelable {
	private final String url;
	private final String desc;

	public ImageEntity(String url, String desc) {
		this.url = url;
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public String getDesc() {
		return desc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(desc);
	}

	/**
	 * Rebuilds instances from a Parcel written by writeToParcel.
	 */
	public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
		@Override
		public ImageEntity createFromParcel(Parcel source) {
			// Java evaluates arguments from left to right, so the first readString goes to url and
			// the second to desc, matching the write order.
			return new ImageEntity(source.readString(), source.readString());
		}

		@Override
		public ImageEntity[] newArray(int size) {
			return new ImageEntity[size];
		}
	};
}
