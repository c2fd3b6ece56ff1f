/*
 * Stand-in for the AMap location SDK's LocationManagerProxy (a location device, not rebuilt here):
 * each request reports one fix to the listener, on the main looper, at the position these system
 * properties give (defaults in brackets): ipolice.location.latitude [30.5928],
 * ipolice.location.longitude [114.3055], ipolice.location.city [武汉市],
 * ipolice.location.desc [湖北省武汉市江汉区解放大道]. Error code 0.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {
	public static final String PROPERTY_LATITUDE = "ipolice.location.latitude";
	public static final String PROPERTY_LONGITUDE = "ipolice.location.longitude";
	public static final String PROPERTY_CITY = "ipolice.location.city";
	public static final String PROPERTY_DESC = "ipolice.location.desc";

	private final Handler handler = new Handler(Looper.getMainLooper());

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		final AMapLocation location = new AMapLocation(provider, System.getProperty(PROPERTY_CITY, "武汉市"));
		location.setLatitude(Double.parseDouble(System.getProperty(PROPERTY_LATITUDE, "30.5928")));
		location.setLongitude(Double.parseDouble(System.getProperty(PROPERTY_LONGITUDE, "114.3055")));
		Bundle extras = new Bundle();
		extras.putString("desc", System.getProperty(PROPERTY_DESC, "湖北省武汉市江汉区解放大道"));
		location.setExtras(extras);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onLocationChanged(location);
			}
		});
	}

	public void setGpsEnable(boolean enable) {
	}

	public void removeUpdates(AMapLocationListener listener) {
		handler.removeCallbacksAndMessages(null);
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}
