/*
 * Runs as a started service that reports GPS fixes by broadcast. onCreate sends the last known fix
 * at once, if there is one, and then registers for updates. onDestroy unregisters the same
 * listener, so later fixes stop once the service stops.
 */
package com.pribevo.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.util.Log;

/**
 * GPS定位服务:向LocationManager请求GPS定位,每次定位以广播com.pribevo.app.getgps发出经纬度
 */
public class GPSService extends Service {
	private LocationManager manager;
	/**
	 * Kept in a field so that onDestroy can remove the same listener instance that was registered.
	 */
	private final LocationListener listener = this::sendLocation;

	@Override
	public void onCreate() {
		super.onCreate();
		manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Sending the cached fix first lets receivers get a position before the first new fix
		// arrives.
		Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last != null) {
			sendLocation(last);
		}
		// Asks for updates at most every 10000 ms with a minimum distance of 0 m, so movement
		// alone never suppresses an update.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 0, listener);
	}

	@Override
	public void onDestroy() {
		// Must run before super.onDestroy so that no further callbacks arrive.
		manager.removeUpdates(listener);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void sendLocation(Location location) {
		Log.i("GPSService", "定位:" + location.getLongitude() + "," + location.getLatitude());
		// Both coordinates are sent as strings, so receivers must read them with getStringExtra
		// and parse them.
		sendBroadcast(new Intent("com.pribevo.app.getgps")
				.putExtra("gps_longitude", String.valueOf(location.getLongitude()))
				.putExtra("gps_latitude", String.valueOf(location.getLatitude())));
	}
}
