// Stand-in for the Baidu map controller: keeps zoom and centre.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private int zoom;
	private GeoPoint center;

	MapController() {
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	public void enableClick(boolean enable) {
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
	}

	public GeoPoint getCenter() {
		return center;
	}

	/** 无动画,同 setCenter */
	public void animateTo(GeoPoint center) {
		this.center = center;
	}
}
