/*
 * MyLocation starts GPSService when it is created and stops it when it is destroyed. Fixes
 * reported through LocationManager move the map centre and fill the longitude and latitude labels.
 * A first Location with no coordinates set does not move the centre to zero, while a fix 10 s
 * later moves the centre to its own position.
 */
package com.pribevo.app.view;

import android.location.Location;
import android.location.LocationManager;

import cn.gov.solvavex.app.R;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.pribevo.app.AppTest;
import com.pribevo.app.service.GPSService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LocationTest extends AppTest {

	@Test
	public void gpsFixShowsAndCentresMapAndLeavingStopsService() throws Exception {
		ActivityController<MyLocation> c = Robolectric.buildActivity(MyLocation.class).setup();
		MyLocation m = c.get();
		assertEquals(GPSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Creating the service lets it receive the simulated fixes; the recorded start on its own
		// does not run it.
		Robolectric.buildService(GPSService.class).create();
		ShadowLocationManager lm = shadowOf(app.getSystemService(LocationManager.class));
		MapController map = ((MapView) m.findViewById(R.id.bmapView)).getController();
		Location l = new Location(LocationManager.GPS_PROVIDER);
		lm.simulateLocation(l);
		ShadowLooper.idleMainLooper();
		// A fresh Location holds zero coordinates, yet the centre stays at these E6 values and is
		// not 0,0.
		assertEquals(39915000, map.getCenter().getLatitudeE6());
		assertEquals(116404000, map.getCenter().getLongitudeE6());
		l.setLatitude(31.25);
		l.setLongitude(121.5);
		// Without this later time the fix could fall inside the interval and be skipped.
		l.setElapsedRealtimeNanos(10000000000L); // 10 s later, the requested interval
		lm.simulateLocation(l);
		ShadowLooper.idleMainLooper();
		assertEquals("经度:121.5", text(m, R.id.tv_jingdu));
		assertEquals("纬度:31.25", text(m, R.id.tv_weidu));
		// E6 values are degrees times one million, so 31.25 gives 31250000 and 121.5 gives
		// 121500000.
		assertEquals(31250000, map.getCenter().getLatitudeE6());
		assertEquals(121500000, map.getCenter().getLongitudeE6());

		c.pause().stop().destroy();
		// Destroying the screen must stop the service it started.
		assertEquals(GPSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
