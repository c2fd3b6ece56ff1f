/*
 * Exercises the camera screens: the nearby list with distances and categories, keyword search, the
 * map with camera markers and info windows, the player with its countdown, and a camera with no
 * stream. Before each test the rule signs in and the saved map position is set, so distances and
 * the map's centre are measured from one fixed point. The row and text helpers are also called
 * from PhoneListActivityTest.
 */
package com.zaltetia.android.ipolice.vm.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	@Before
	public void signInAtTheDefaultPosition() throws Exception {
		rule.signIn("13800000101", "secret1", "看视频");
		// Where the main screen's location listener puts the location stand-in's default fix.
		MyApplication.getMapEntity().setMapPositionX(114.3055);
		MyApplication.getMapEntity().setMapPositionY(30.5928);
	}

	/**
	 * Builds a fresh view from the adapter on each call, read from current data; it is
	 * package-private so that PhoneListActivityTest can use it.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Makes Robolectric's connectivity shadow report a connected network of the type (Wi-Fi or mobile). */
	public static void network(Activity activity, int type) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The second argument is the network type, such as ConnectivityManager.TYPE_WIFI or
		// TYPE_MOBILE; the remaining arguments mark the network available and connected.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** The camera marker titled name (the marker of my position has no title). */
	public static Marker marker(MapView map, String name) {
		for (Marker marker : map.getMap().getMarkers()) {
			if (name.equals(marker.getTitle())) {
				return marker;
			}
		}
		// Failing with the name in the message shows which camera the map lacked.
		throw new AssertionError("no marker " + name);
	}

	/** Taps the marker, then the info window it opens (the last child of the map view); answers the window. */
	public static View openInfoWindow(MapView map, Marker marker) {
		map.getMap().performMarkerClick(marker);
		// Relies on the info window being added as the map view's last child right after the
		// marker click.
		View window = map.getChildAt(map.getChildCount() - 1);
		window.performClick();
		return window;
	}

	/**
	 * Once a map screen's first search has started its marker timer, presses the centre button
	 * (a new timer) and closes the screen: every timer thread it started ends.
	 */
	public static void centreAgainAndCloseEndsTheTimers(Set<Thread> before, ActivityController<?> controller) {
		Set<Thread> seen = new HashSet<>(before);
		// seen starts with every thread alive before the screen was built, so seen.add succeeds
		// only for a new Timer- thread. anyMatch stops at the first such thread, and the second
		// wait needs yet another one: the timer started by the centre button.
		ServerRule.waitUntil(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Timer-") && seen.add(t)));
		controller.get().findViewById(R.id.ib_geo_coding).performClick();
		ServerRule.waitUntil(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Timer-") && seen.add(t)));
		controller.destroy();
		// Removing the earlier threads leaves only the new Timer threads found by the waits, and
		// every one of them must stop after destroy.
		seen.removeAll(before);
		ServerRule.waitUntil(() -> seen.stream().noneMatch(Thread::isAlive));
	}

	private VideoSurroundActivity listAllCameras() {
		VideoSurroundActivity activity = Robolectric.buildActivity(VideoSurroundActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lv_video_surround_list);
		// With no category chosen, all 10 cameras are listed.
		ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		return activity;
	}

	@Test
	public void listsTheCamerasOfACategoryNearestFirstWithTheirDistance() {
		VideoSurroundActivity activity = listAllCameras();
		ListView list = activity.findViewById(R.id.lv_video_surround_list);
		// Nearest first: row 0 is 103 m away with the unit m, and row 9 shows >1000 as its
		// distance.
		assertEquals("江汉路步行街路口", text(row(list, 0), R.id.tv_video_name));
		assertEquals("103", text(row(list, 0), R.id.tv_video_distance));
		assertEquals("m", text(row(list, 0), R.id.tv_m_km));
		assertEquals("东华门大街路口", text(row(list, 9), R.id.tv_video_name));
		assertEquals(">1000", text(row(list, 9), R.id.tv_video_distance));

		activity.findViewById(R.id.cb_spread).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_video_type).getVisibility());
		// Type 4 is 幼儿园视频, which narrows the list to two cameras; the farther one is shown as 2.79
		// with the unit km.
		shadowOf((ListView) activity.findViewById(R.id.lv_video_type)).performItemClick(4);
		ServerRule.waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("幼儿园视频", text(activity.getWindow().getDecorView(), R.id.tv_video_type));
		assertEquals("江汉区第一幼儿园", text(row(list, 0), R.id.tv_video_name));
		assertEquals("红苗幼儿园", text(row(list, 1), R.id.tv_video_name));
		assertEquals("2.79", text(row(list, 1), R.id.tv_video_distance));
		assertEquals("km", text(row(list, 1), R.id.tv_m_km));
	}

	@Test
	public void searchesCamerasByKeyword() {
		VideoSearchNearbyAty activity = Robolectric.buildActivity(VideoSearchNearbyAty.class).setup().get();
		ListView list = activity.findViewById(R.id.lv_video_surround_list);
		// The map button needs a finished search and the search button needs a keyword; until then
		// each only shows a toast.
		activity.findViewById(R.id.ib_video_map).performClick();
		assertEquals("请先进行搜索！", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.ib_video_search).performClick();
		assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());

		EditText keyword = activity.findViewById(R.id.et_video_search);
		keyword.setText("幼儿园");
		activity.findViewById(R.id.ib_video_search).performClick();
		ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("江汉区第一幼儿园", text(row(list, 0), R.id.tv_video_name));
		assertEquals("204", text(row(list, 0), R.id.tv_video_distance));
		assertEquals("红苗幼儿园", text(row(list, 1), R.id.tv_video_name));

		// A keyword with no match shows a toast and also empties the list left by the previous
		// search, down to count 0.
		keyword.setText("南京路");
		activity.findViewById(R.id.ib_video_search).performClick();
		ServerRule.waitUntil(() -> "没有搜索结果".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void showsTheCamerasOnTheMapAndOpensOneFromItsMarker() {
		ListView list = listAllCameras().findViewById(R.id.lv_video_surround_list);
		// The list's context is the surround activity itself, so no separate reference is kept.
		VideoSurroundActivity activity = (VideoSurroundActivity) list.getContext();
		row(list, 4).findViewById(R.id.tv_video_map).performClick();
		Intent toMap = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoMapActivity.class.getName(), toMap.getComponent().getClassName());

		// Snapshot of the threads alive before the map screen is built, so that its own timers can
		// be told apart later.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		ActivityController<VideoMapActivity> controller = Robolectric.buildActivity(VideoMapActivity.class, toMap).setup();
		VideoMapActivity map = controller.get();
		MapView mapView = map.findViewById(R.id.map);
		String tapped = text(row(list, 4), R.id.tv_video_name);
		// Eleven markers are the ten cameras plus the untitled marker for my position, and the
		// camera must be centred on the camera whose map button was tapped.
		ServerRule.waitUntil(() -> mapView.getMap().getMarkers().size() == 11 && mapView.getMap().getCameraPosition() != null
				&& mapView.getMap().getCameraPosition().target.equals(marker(mapView, tapped).getPosition()));

		// On Wi-Fi the info window starts the video at once, without the warning dialog shown off
		// Wi-Fi.
		network(map, ConnectivityManager.TYPE_WIFI);
		View window = openInfoWindow(mapView, marker(mapView, "江汉区实验小学"));
		assertEquals("湖北省武汉市江汉区新华路实验小学门口", text(window, R.id.tv_near_video_location));
		assertEquals("v1005", shadowOf(map).getNextStartedActivity().getStringExtra("intent_extra_video_id"));

		openInfoWindow(mapView, marker(mapView, "红苗幼儿园"));
		// A camera with no video only shows a toast and starts nothing.
		assertEquals("没有视频~", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(map).getNextStartedActivity());
		centreAgainAndCloseEndsTheTimers(before, controller);
	}

	@Test
	public void aMapOpenedWithoutCamerasCentresOnMyPosition() {
		ActivityController<VideoMapActivity> controller = Robolectric.buildActivity(VideoMapActivity.class).setup();
		MapView mapView = controller.get().findViewById(R.id.map);
		// LatLng takes latitude first, so this is the saved Y, X position set in the @Before
		// method.
		ServerRule.waitUntil(() -> new LatLng(30.5928, 114.3055).equals(mapView.getMap().getCameraPosition().target));
		// the one marker, my position: no camera to show or open
		openInfoWindow(mapView, mapView.getMap().getMarkers().get(0));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		controller.destroy();
	}

	@Test
	public void watchesACameraForThirtySecondsAfterTheWarningOffWifi() {
		VideoSurroundActivity activity = listAllCameras();
		ListView list = activity.findViewById(R.id.lv_video_surround_list);
		network(activity, ConnectivityManager.TYPE_MOBILE);
		// On a mobile network the play button shows a warning dialog and starts nothing until OK
		// is pressed; OK then opens the video of row 0's camera, v1001.
		row(list, 0).findViewById(R.id.tv_video_play).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		Dialog warning = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.dialog_message_continue), text(warning.getWindow().getDecorView(), R.id.tv_dialog_message));
		warning.findViewById(R.id.btn_dialog_ok).performClick();
		Intent toVideo = shadowOf(activity).getNextStartedActivity();
		assertEquals("v1001", toVideo.getStringExtra("intent_extra_video_id"));

		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, toVideo).setup().get();
		TextView countdown = video.findViewById(R.id.tv_video_time);
		// The countdown starts when LiveControl reports the stream playing.
		ServerRule.waitUntil(() -> countdown.getText().toString().matches("(29|30)秒后自动关闭")
				&& rule.server.videos.visits.size() == 1);
		assertEquals("v1001", rule.server.videos.visits.get(0).getString("vid"));
		// idleFor advances the main looper's clock: after 25 more seconds 4 or 5 seconds remain
		// and the screen is still open, and 5 more seconds complete the 30, so it finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
		assertTrue(countdown.getText().toString().matches("[45]秒后自动关闭"));
		assertFalse(video.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(video.isFinishing());
	}

	@Test
	public void aCameraWithNoStreamClosesWithAWord() {
		Intent intent = new Intent().putExtra("intent_extra_video_id", "v1008");
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		// a size change before any stream plays (the video's size is unknown) keeps the layout
		video.onConfigurationChanged(video.getResources().getConfiguration());
		// v1008 has no stream, so the player finishes with a toast instead of playing.
		ServerRule.waitUntil(() -> video.isFinishing());
		assertEquals("没有视频", ShadowToast.getTextOfLatestToast());
	}
}
