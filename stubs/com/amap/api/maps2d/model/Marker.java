/*
 * Stand-in for the AMap 2D map SDK's Marker (map renderer): a point on the map with a title and
 * a snippet; showInfoWindow() has the map build the window through the screen's InfoWindowAdapter.
 */
package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

public final class Marker {
	private final AMap map;
	private LatLng position;
	private final String title;
	private final String snippet;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.title = options.title;
		this.snippet = options.snippet;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}
}
