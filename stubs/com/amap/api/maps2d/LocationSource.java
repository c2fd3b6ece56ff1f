/*
 * Stand-in for the AMap 2D map SDK's LocationSource (map renderer): the interface a screen
 * implements to feed the map's own location layer.
 */
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
