/*
 * Exercises the nearby-camera map screen against the test server that ServerRule provides. The
 * first test signs in and fixes the stored map position. It then waits for the camera markers,
 * opens one named camera's info window, and checks that the video screen is started with that
 * camera's id. The second test runs signed out and checks that the lone marker shows an empty
 * window and starts nothing. Both tests destroy the controller at the end.
 */
package com.zaltetia.android.ipolice.vm.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.index.VideoActivity;
import com.zaltetia.android.ipolice.vm.index.VideoScreensTest;

@RunWith(RobolectricTestRunner.class)
public class DiscoverVideoAtyTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	@Test
	public void showsTheCamerasAroundMeAndOpensOneFromItsMarker() throws Exception {
		rule.signIn("13800000102", "secret1", "看地图");
		// The shared map entity is filled before the activity is built, as the main screen's
		// location listener would have done, so the screen starts from a known position.
		MyApplication.getMapEntity().setMapPositionX(114.3055);
		MyApplication.getMapEntity().setMapPositionY(30.5928);
		ActivityController<DiscoverVideoAty> controller = Robolectric.buildActivity(DiscoverVideoAty.class).setup();
		DiscoverVideoAty activity = controller.get();
		MapView map = activity.findViewById(R.id.map);
		// My position, then the ten cameras the server answers.
		ServerRule.waitUntil(() -> map.getMap().getMarkers().size() == 11);

		// Reports a Wi‑Fi connection to the activity before the marker is tapped, so the tap runs
		// with a known network type.
		VideoScreensTest.network(activity, ConnectivityManager.TYPE_WIFI);
		// The marker is looked up by its title; waiting for all 11 markers first guarantees the
		// named camera is already on the map.
		View window = VideoScreensTest.openInfoWindow(map, VideoScreensTest.marker(map, "唐家墩小区东门"));
		assertEquals("唐家墩小区东门", ((TextView) window.findViewById(R.id.tv_near_video_name)).getText().toString());
		// This is the intent recorded while the window was opened; its id extra must match the
		// camera behind the tapped marker.
		Intent toVideo = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), toVideo.getComponent().getClassName());
		assertEquals("v1003", toVideo.getStringExtra("intent_extra_video_id"));
		controller.destroy(); // stops the screen's marker timer
	}

	@Test
	public void myMarkerTappedWithoutTheCamerasShowsAPlainWindowAndOpensNothing() {
		// Nobody is signed in, so the server refuses the cameras.
		ActivityController<DiscoverVideoAty> controller = Robolectric.buildActivity(DiscoverVideoAty.class).setup();
		MapView map = controller.get().findViewById(R.id.map);
		// Marker 0 is the only marker here, the user's own position, because the refused camera
		// request adds none; so no wait is needed before reading it.
		View window = VideoScreensTest.openInfoWindow(map, map.getMap().getMarkers().get(0));
		assertEquals("", ((TextView) window.findViewById(R.id.tv_near_video_name)).getText().toString());
		// A window without camera data must not start the video screen, so no intent is queued.
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		controller.destroy();
	}
}
