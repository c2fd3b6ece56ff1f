/*
 * Exercises the nearby-people map. Two other users register and report positions through
 * getNearPerson, then the signed-in user opens the map at a fixed point and gets markers, info
 * windows with distances, a profile screen, and a menu action that removes their own position from
 * what others see. The second test checks that destroying the screen ends the Timer threads
 * started by each locate tap.
 */
package com.zaltetia.android.ipolice.vm.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.my.UserDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class DiscoverPeopleAtyTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	/** A user who opened the map at the given position; answers its {token, uid}. */
	private JSONObject neighbour(String mobile, String nickname, String mapx, String mapy) throws Exception {
		JSONObject user = rule.register(mobile, "secret", nickname);
		// Querying nearby people with the user's own coordinates also records that position on the
		// server, which is what puts this user on the map.
		rule.call("UCenter", "getNearPerson", "token", user.getString("token"), "mapx", mapx, "mapy", mapy);
		return user;
	}

	@Test
	public void seesPeopleNearMeOpensAProfileAndHidesMyLocation() throws Exception {
		// 李四 is 0.0054° of latitude north, about 600 m, and 王五 is 0.1° of longitude east, about
		// 9.57 km at this latitude.
		JSONObject li = neighbour("13800000002", "李四", "114.3055", "30.5982");
		neighbour("13800000003", "王五", "114.4055", "30.5928");
		rule.signIn("13800000001", "secret1", "张警官");
		MyApplication.getMapEntity().setMapPositionX(114.3055);
		MyApplication.getMapEntity().setMapPositionY(30.5928);
		DiscoverPeopleAty screen = Robolectric.buildActivity(DiscoverPeopleAty.class).setup().get();
		MapView mapView = screen.findViewById(R.id.map);
		AMap map = mapView.getMap();
		// Waits for three markers; the assertions below find 李四 at index 1 and 王五 at index 2.
		ServerRule.waitUntil(() -> map.getMarkers().size() == 3);
		Marker near = map.getMarkers().get(1);
		assertEquals("李四", near.getTitle());

		map.performMarkerClick(map.getMarkers().get(2));
		// The info window for the tapped marker is the last child added to the MapView.
		ViewGroup window = (ViewGroup) mapView.getChildAt(mapView.getChildCount() - 1);
		assertEquals("王五", ((TextView) window.findViewById(R.id.tv_peo_name)).getText().toString());
		assertEquals("9.57km", ((TextView) window.findViewById(R.id.tv_peo_distance)).getText().toString());
		map.performMarkerClick(near);
		window = (ViewGroup) mapView.getChildAt(mapView.getChildCount() - 1);
		assertEquals("600m", ((TextView) window.findViewById(R.id.tv_peo_distance)).getText().toString());
		// Clicking the window starts the profile screen with the uid of the marker's user.
		window.performClick();
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals(li.getString("uid"), profile.getStringExtra("intent_extra_curru_id"));
		UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, profile).setup().get();
		TextView nickname = detail.findViewById(R.id.tv_add_friend_nickname);
		ServerRule.waitUntil(() -> nickname.getText().toString().equals("李四"));

		// Before hiding, 李四 sees two people: the signed-in user and 王五.
		assertEquals(2, nearby(li).size());
		screen.findViewById(R.id.ib_geo_btn_menu).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((GridView) menu.getContentView().findViewById(R.id.gv_popwindow_bottom)).performItemClick(null, 0, 0);
		ServerRule.waitUntil(screen::isFinishing);
		JSONArray seenByLi = nearby(li);
		assertEquals(1, seenByLi.size());
		assertEquals("王五", seenByLi.getJSONObject(0).getString("nickname"));
	}

	@Test
	public void leavingTheScreenStopsTheMarkerTimerOfEveryLocateTap() {
		MyApplication.getMapEntity().setMapPositionX(114.3055);
		MyApplication.getMapEntity().setMapPositionY(30.5928);
		// Threads alive before the screen opens are recorded so that only newly started Timer-
		// threads are counted.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<DiscoverPeopleAty> controller = Robolectric.buildActivity(DiscoverPeopleAty.class).setup();
		controller.get().findViewById(R.id.ib_geo_coding).performClick();
		controller.get().findViewById(R.id.ib_geo_coding).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<Thread> timers = new ArrayList<>(Thread.getAllStackTraces().keySet());
		// Only threads started during this test whose names begin with Timer- are kept.
		timers.removeIf(thread -> before.contains(thread) || !thread.getName().startsWith("Timer-"));
		assertFalse(timers.isEmpty());
		controller.destroy();
		// Polls until every one of those threads has ended after destroy.
		ServerRule.waitUntil(() -> timers.stream().noneMatch(Thread::isAlive));
	}

	/** The people user sees near their position. */
	private JSONArray nearby(JSONObject user) throws Exception {
		// Queries at 李四's own coordinates, so the position this call records for 李四 does not
		// change.
		return rule.call("UCenter", "getNearPerson", "token", user.getString("token"), "mapx", "114.3055", "mapy", "30.5982").getJSONArray("data");
	}
}
