// Stand-in for the Baidu location client: takes GPS fixes from Android's LocationManager and hands them on as BDLocation.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private final LocationListener fixes = location -> {
		BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(fix);
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/** 先交出最近一次定位(如有),再按 scanSpan 请求 GPS 定位 */
	public void start() {
		Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last != null) {
			fixes.onLocationChanged(last);
		}
		// Only Android's GPS provider is used here, while Baidu's client also locates by Wi-Fi and
		// cell towers.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, fixes);
	}

	public void stop() {
		manager.removeUpdates(fixes);
	}
}
