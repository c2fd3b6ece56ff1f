/*
 * Stand-in for the AMap 2D map SDK's MapView (a map renderer, not rebuilt here): a plain coloured
 * FrameLayout with one AMap that keeps what the screens put on the map. An info window that a
 * screen's InfoWindowAdapter builds is shown as a child of this view; tapping it reaches the
 * screen's OnInfoWindowClickListener.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.Marker;

public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);
	private View infoWindow;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(0xFFE3EDD9);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(android.os.Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(android.os.Bundle outState) {
	}

	public void onDestroy() {
	}

	void showInfoWindow(final Marker marker, View window) {
		hideInfoWindow();
		infoWindow = window;
		if (window == null) {
			return;
		}
		window.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map.infoWindowClicked(marker);
			}
		});
		addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	void hideInfoWindow() {
		if (infoWindow != null) {
			removeView(infoWindow);
			infoWindow = null;
		}
	}
}
