/*
 * Stand-in for the AMap 2D map SDK's Polyline (map renderer): a line drawn through points.
 */
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
	private final List<LatLng> points;

	public Polyline(PolylineOptions options) {
		points = new ArrayList<LatLng>(options.points);
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
