// Stand-in for the Baidu location options: only the scan span has an effect here.
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	/** 两次定位的间隔,毫秒 */
	public void setScanSpan(int millis) {
		scanSpan = millis;
	}

	public void setOpenGps(boolean open) {
	}

	public void setAddrType(String type) {
	}

	/**
	 * Ignored here, so fixes keep the GPS provider's coordinates rather than Baidu's converted
	 * ones.
	 */
	public void setCoorType(String type) {
	}

	public void disableCache(boolean disable) {
	}

	public void setPoiNumber(int number) {
	}

	public void setPoiDistance(float meters) {
	}

	public void setPoiExtraInfo(boolean extra) {
	}
}
