/*
 * Checks the nearby police station map, without a ServerRule. After the search delay the map shows
 * the user and the stations within 10 km, nearest first. A station without a phone gives a toast
 * and starts nothing, while one with a phone shows its address and number and opens
 * StationPhoneActivity, whose list item starts a call. The second test taps the user's marker
 * before the search runs and destroys the screen within the first second, expecting no dialog.
 */
package com.zaltetia.android.ipolice.vm.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;

@RunWith(RobolectricTestRunner.class)
public class DiscoverStationAtyTest {

	/** Taps the station's marker and then its info window; answers the window. */
	private static ViewGroup tapStation(AMap map, MapView mapView, String name) {
		// Finds the marker by title, clicks it, then clicks its info window; the user's own marker
		// has a null title and simply never matches.
		for (Marker marker : map.getMarkers()) {
			if (name.equals(marker.getTitle())) {
				map.performMarkerClick(marker);
				ViewGroup window = (ViewGroup) mapView.getChildAt(mapView.getChildCount() - 1);
				window.performClick();
				return window;
			}
		}
		// No marker carries that title.
		throw new AssertionError("no marker " + name);
	}

	@Test
	public void findsStationsNearMeOnTheMapAndCallsOne() {
		MyApplication.getMapEntity().setMapPositionX(114.3055);
		MyApplication.getMapEntity().setMapPositionY(30.5928);
		MyApplication.getMapEntity().setCity("武汉市");
		DiscoverStationAty screen = Robolectric.buildActivity(DiscoverStationAty.class).setup().get();
		// One second of looper time lets the delayed search run and add its markers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		MapView mapView = screen.findViewById(R.id.map);
		AMap map = mapView.getMap();
		List<String> stations = new ArrayList<>();
		for (Marker marker : map.getMarkers()) {
			stations.add(marker.getTitle());
		}
		// My position, then the stations within 10 km, nearest first (青山, 13 km away, is not one).
		assertEquals("[null, 江汉路派出所, 民意派出所, 唐家墩派出所, 钟家村派出所, 水果湖派出所]", stations.toString());

		tapStation(map, mapView, "钟家村派出所");
		assertEquals("没有电话号码，无法拨打！", ShadowToast.getTextOfLatestToast());
		// Nothing is started when the station has no number.
		assertNull(shadowOf(screen).getNextStartedActivity());

		ViewGroup window = tapStation(map, mapView, "江汉路派出所");
		assertEquals("湖北省武汉市江汉区江汉路118号", ((TextView) window.findViewById(R.id.tv_station_location)).getText().toString());
		assertEquals("027-85000110", ((TextView) window.findViewById(R.id.tv_station_tel)).getText().toString());
		// The window click started StationPhoneActivity carrying the station's numbers.
		Intent phones = shadowOf(screen).getNextStartedActivity();
		StationPhoneActivity phoneScreen = Robolectric.buildActivity(StationPhoneActivity.class, phones).setup().get();
		ListView list = phoneScreen.findViewById(R.id.lv_station_phone);
		// The rows are laid out so the first row's number can be read.
		shadowOf(list).populateItems();
		assertEquals("027-85000110", ((TextView) list.getChildAt(0).findViewById(R.id.tv_adapter_station_phone)).getText().toString());
		shadowOf(list).performItemClick(0);
		Intent call = shadowOf(phoneScreen).getNextStartedActivity();
		// Tapping a number starts ACTION_CALL with a tel: URI of that number.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:027-85000110", call.getDataString());
	}

	@Test
	public void myMarkerTappedBeforeTheSearchShowsAPlainWindowAndLeavingInTheFirstSecondDropsTheSearch() {
		ActivityController<DiscoverStationAty> controller = Robolectric.buildActivity(DiscoverStationAty.class).setup();
		MapView mapView = controller.get().findViewById(R.id.map);
		// Marker 0 is the only one present before the search; its window shows an empty station
		// name.
		mapView.getMap().performMarkerClick(mapView.getMap().getMarkers().get(0));
		ViewGroup window = (ViewGroup) mapView.getChildAt(mapView.getChildCount() - 1);
		assertEquals("", ((TextView) window.findViewById(R.id.tv_station_name)).getText().toString());
		// The screen is destroyed before the one-second search delay has passed.
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// No dialog appeared once the second elapsed, so the dropped search showed nothing.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
