/*
 * Stand-in for the AMap 2D map SDK's UiSettings (map renderer): the map draws no controls here.
 */
package com.amap.api.maps2d;

public class UiSettings {
	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
