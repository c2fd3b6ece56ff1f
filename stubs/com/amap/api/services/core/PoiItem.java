/*
 * Stand-in for the AMap search SDK's PoiItem (geocoding / place-search server replacement): one
 * place of stubs/com/amap/api/services/places.tsv; the snippet is its address.
 */
package com.amap.api.services.core;

public class PoiItem {
	private final String title;
	final String type;
	final String city;
	private final String snippet;
	private final LatLonPoint point;
	private final String tel;

	PoiItem(String title, String type, String city, String snippet, LatLonPoint point, String tel) {
		this.title = title;
		this.type = type;
		this.city = city;
		this.snippet = snippet;
		this.point = point;
		this.tel = tel;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getTel() {
		return tel;
	}
}
