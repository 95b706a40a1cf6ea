// Stand-in for the Baidu map's location data.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude, longitude;
}
