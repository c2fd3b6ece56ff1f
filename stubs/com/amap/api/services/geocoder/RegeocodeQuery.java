/*
 * Stand-in for the AMap search SDK's RegeocodeQuery (geocoding server replacement): the point to
 * name; the radius and coordinate type are taken as given.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
	private final LatLonPoint point;

	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		this.point = point;
	}

	public LatLonPoint getPoint() {
		return point;
	}
}
