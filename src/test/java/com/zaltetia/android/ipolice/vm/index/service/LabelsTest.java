/*
 * Robolectric tests of the label screens against ServerRule's server, each run as the same
 * signed-in user. They cover adding, renaming and swipe-deleting labels; showing labels and one
 * label's track on the map; a label with no position; and applying for labels, then reading their
 * request codes. bind adds a label through the add screen, and swipeLeft simulates a finger drag.
 * The map tests first set the app's shared map position, which the map screens use for the user's
 * own place. Lists are refreshed by fetching the pull-to-refresh listener through reflection and
 * calling it directly.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.MyApplication.SharedGet;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.entity.GetDevices;
import com.zaltetia.android.ipolice.vm.MainActivity;
import com.zaltetia.android.ipolice.vm.index.IndexFragmentTest;
import com.zaltetia.android.ipolice.widget.SwipeListView;

@RunWith(RobolectricTestRunner.class)
public class LabelsTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	@Test
	public void addEditAndDeleteMyLabels() throws Exception {
		rule.signIn("13800000015", "secret1", "骑手");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the tasks queued on the main looper so the main screen is filled in before tapItem
		// searches its hot service grid.
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = IndexFragmentTest.tapItem(main, R.id.gv_hot_service, R.id.tv_hot_name, "我的标签");
		IndexLifeActivity list = Robolectric.buildActivity(IndexLifeActivity.class, open).setup().get();
		ListView labels = list.findViewById(R.id.lv_index_life);

		list.findViewById(R.id.ll_add_label).performClick();
		// The add screen is started for a result, and its intent is kept so the result can be
		// delivered back against the same request.
		Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
		LifeAddLabActivity add = Robolectric.buildActivity(LifeAddLabActivity.class, addIntent).setup().get();
		add.findViewById(R.id.btn_lab_save).performClick();
		// Saving with an empty id is refused with a toast before anything is sent.
		assertEquals("标签ID不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_lab_devid)).setText("RF00100001");
		((EditText) add.findViewById(R.id.et_lab_name)).setText("我的电动车");
		((EditText) add.findViewById(R.id.et_lab_description)).setText("红色");
		add.findViewById(R.id.btn_lab_save).performClick();
		ServerRule.waitUntil(add::isFinishing);
		// The result comes back as RESULT_CANCELED with no data, and the list is then expected to
		// show the one new label.
		shadowOf(list).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
		ServerRule.waitUntil(() -> labels.getAdapter().getCount() == 1);
		// Lays out the rows so getChildAt(0) returns a real row view.
		shadowOf(labels).populateItems();
		View row = labels.getChildAt(0);
		assertEquals("我的电动车", ((TextView) row.findViewById(R.id.tv_label_name)).getText().toString());
		assertEquals("RF00100001", ((TextView) row.findViewById(R.id.tv_label_id)).getText().toString());

		row.findViewById(R.id.iv_label_write).performClick();
		Intent editIntent = shadowOf(list).getNextStartedActivity();
		LifeUpdateActivity edit = Robolectric.buildActivity(LifeUpdateActivity.class, editIntent).setup().get();
		EditText name = edit.findViewById(R.id.et_lab_name);
		assertEquals("我的电动车", name.getText().toString());
		name.setText("老电动车");
		edit.findViewById(R.id.btn_lab_save).performClick();
		ServerRule.waitUntil(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		PullToRefreshBase<ScrollView> pull = list.findViewById(R.id.pull_refresh_scrollview);
		ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ScrollView>>getField(pull, "mOnRefreshListener2")
				.onPullDownToRefresh(pull);
		// The rename does not reload the list by itself, so a pull-down refresh is triggered, and
		// the first item is waited on until it carries the new name.
		ServerRule.waitUntil(() -> "老电动车".equals(((GetDevices) labels.getAdapter().getItem(0)).getName()));
		shadowOf(labels).populateItems();
		row = labels.getChildAt(0);
		assertEquals("老电动车", ((TextView) row.findViewById(R.id.tv_label_name)).getText().toString());

		swipeLeft(labels, row);
		// isShowns reports that the swipe has opened the row's actions.
		assertTrue(((SwipeListView) labels).isShowns());
		row.findViewById(R.id.iv_label_delete).performClick();
		// The row leaves the adapter at once, and the server's confirmation arrives later as a
		// toast.
		assertEquals(0, labels.getAdapter().getCount());
		ServerRule.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// Asks the server directly for the user's devices with the stored token, which proves the
		// delete reached the server and was not only local.
		JSONObject mine = rule.call("rfidService", "getDevices", "token", MyApplication.getSharedValue(SharedGet.token));
		assertEquals(0, mine.getJSONArray("data").size());
	}

	@Test
	public void myLabelsOnTheMapAndOneLabelsTrack() throws Exception {
		rule.signIn("13800000015", "secret1", "骑手");
		bind("RF00100001", "上班车");
		bind("RF00100002", "买菜车");
		IndexLifeActivity list = Robolectric.buildActivity(IndexLifeActivity.class).setup().get();
		ServerRule.waitUntil(() -> ((ListView) list.findViewById(R.id.lv_index_life)).getAdapter().getCount() == 2);
		// The main screen's location listener fills the map position.
		MyApplication.getMapEntity().setMapPositionX(114.3055);
		MyApplication.getMapEntity().setMapPositionY(30.5928);

		list.findViewById(R.id.ib_life_map).performClick();
		ActivityController<LifePoMapActivity> mapController = Robolectric.buildActivity(LifePoMapActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		LifePoMapActivity map = mapController.get();
		AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
		// Two labels give three markers, one more than the labels; in the next test, one located
		// label gives two.
		ServerRule.waitUntil(() -> aMap.getMarkers().size() == 3);
		Marker shopping = null;
		for (Marker marker : aMap.getMarkers()) {
			if ("RF00100002".equals(marker.getTitle())) {
				shopping = marker;
			}
		}
		// LatLng takes latitude first, so this is latitude 30.5270, longitude 114.3535.
		assertEquals(new LatLng(30.5270, 114.3535), shopping.getPosition());
		assertEquals("湖北省武汉市武昌区武珞路 街道口", shopping.getSnippet());
		aMap.performMarkerClick(shopping);
		// The info window shown on the marker tap is read back as the map view's first child.
		View window = ((ViewGroup) map.findViewById(R.id.map)).getChildAt(0);
		assertEquals("买菜车", ((TextView) window.findViewById(R.id.tv_po_marker)).getText().toString());

		window.performClick();
		Intent trackIntent = shadowOf(map).getNextStartedActivity();
		mapController.pause().stop().destroy();
		// The track screen learns which label to show only through the oneDevid extra.
		assertEquals("RF00100002", trackIntent.getStringExtra("oneDevid"));
		LifeTraMapActivity track = Robolectric.buildActivity(LifeTraMapActivity.class, trackIntent).setup().get();
		AMap trackMap = ((MapView) track.findViewById(R.id.map)).getMap();
		// The first load covers the last 24 hours: the position of 3 hours ago, not the one of 30.
		ServerRule.waitUntil(() -> trackMap.getPolylines().size() == 1);
		// Runs main-looper work that is due within two seconds, so delayed tasks have run before
		// the points are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Arrays.asList(new LatLng(30.5270, 114.3535)), trackMap.getPolylines().get(0).getPoints());

		track.findViewById(R.id.tv_start_time).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar twoDaysAgo = Calendar.getInstance();
		twoDaysAgo.add(Calendar.DAY_OF_MONTH, -2);
		// DatePicker and Calendar both count months from zero, so the month is passed on
		// unchanged.
		picker.updateDate(twoDaysAgo.get(Calendar.YEAR), twoDaysAgo.get(Calendar.MONTH), twoDaysAgo.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The start field shows the chosen day in the MM月dd日 pattern.
		assertEquals(new SimpleDateFormat("MM月dd日").format(twoDaysAgo.getTime()),
				((TextView) track.findViewById(R.id.tv_start_time)).getText().toString());
		// The refreshed track replaces the first: one line, one marker per position.
		track.findViewById(R.id.btn_update_tra).performClick();
		// The newest polyline is waited on because the old one may still be present until it is
		// replaced; the next check then requires a single line.
		ServerRule.waitUntil(() -> trackMap.getPolylines().get(trackMap.getPolylines().size() - 1).getPoints().size() == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, trackMap.getPolylines().size());
		// The two positions come in order, the older one two days back first, then the one from 3
		// hours ago.
		assertEquals(Arrays.asList(new LatLng(30.5459, 114.3362), new LatLng(30.5270, 114.3535)),
				trackMap.getPolylines().get(0).getPoints());
		assertEquals(2, trackMap.getMarkers().size());
		// Tapping the second marker shows the label's name in the track screen's tv_tra_lab_name.
		trackMap.performMarkerClick(trackMap.getMarkers().get(1));
		assertEquals("买菜车", ((TextView) track.findViewById(R.id.tv_tra_lab_name)).getText().toString());
	}

	@Test
	public void aLabelWithNoPositionOpensTheMapOnMineAndTheOtherLabelsWindowNamesIt() throws Exception {
		rule.signIn("13800000015", "secret1", "骑手");
		bind("RF00100002", "买菜车");
		bind("RF00100009", "新车");
		IndexLifeActivity list = Robolectric.buildActivity(IndexLifeActivity.class).setup().get();
		ListView labels = list.findViewById(R.id.lv_index_life);
		ServerRule.waitUntil(() -> labels.getAdapter().getCount() == 2);
		MyApplication.getMapEntity().setMapPositionX(114.3055);
		MyApplication.getMapEntity().setMapPositionY(30.5928);
		// The newest label, listed first, has no position: the map centres on mine.
		shadowOf(labels).populateItems();
		// Tapping a row's ib_label_img opens the map for that label.
		labels.getChildAt(0).findViewById(R.id.ib_label_img).performClick();
		LifePoMapActivity map = Robolectric.buildActivity(LifePoMapActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
		ServerRule.waitUntil(() -> aMap.getMarkers().size() == 2);
		// The camera target is the user's own place, latitude 30.5928 and longitude 114.3055,
		// because the label that was tapped has no position.
		assertEquals(new LatLng(30.5928, 114.3055), aMap.getCameraPosition().target);
		// The one location answered is the second label's; its window bears that label's name.
		Marker shopping = aMap.getMarkers().get(1);
		assertEquals("RF00100002", shopping.getTitle());
		aMap.performMarkerClick(shopping);
		View window = ((ViewGroup) map.findViewById(R.id.map)).getChildAt(0);
		assertEquals("买菜车", ((TextView) window.findViewById(R.id.tv_po_marker)).getText().toString());
	}

	@Test
	public void applyForLabelsAndSeeTheRequestCodes() throws Exception {
		rule.signIn("13800000015", "secret1", "骑手");
		LabApplyHistoryActivity history = Robolectric.buildActivity(LabApplyHistoryActivity.class).setup().get();
		history.findViewById(R.id.btn_apply_history_refer).performClick();
		LifeApplyLabActivity apply = Robolectric.buildActivity(LifeApplyLabActivity.class,
				shadowOf(history).getNextStartedActivity()).setup().get();
		((EditText) apply.findViewById(R.id.et_apply_card)).setText("420102199001011234");
		((EditText) apply.findViewById(R.id.et_apply_name)).setText("张三");
		((EditText) apply.findViewById(R.id.et_apply_phone)).setText("13800000015");
		((EditText) apply.findViewById(R.id.et_apply_number)).setText("3");
		apply.findViewById(R.id.btn_apply_refer).performClick();
		// A quantity of 3 is refused, because at most 2 may be applied for.
		assertEquals("申领数量最多2个！", ShadowToast.getTextOfLatestToast());
		((EditText) apply.findViewById(R.id.et_apply_number)).setText("2");
		apply.findViewById(R.id.btn_apply_refer).performClick();
		ServerRule.waitUntil(() -> "申领成功".equals(ShadowToast.getTextOfLatestToast()));

		PullToRefreshBase<ScrollView> pull = history.findViewById(R.id.pull_refresh_scrollview);
		ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ScrollView>>getField(pull, "mOnRefreshListener2")
				.onPullDownToRefresh(pull);
		ListView applications = history.findViewById(R.id.lv_apply_list);
		// The history picks up the new application only after the pull-down refresh above.
		ServerRule.waitUntil(() -> applications.getAdapter().getCount() == 1);
		shadowOf(applications).populateItems();
		View row = applications.getChildAt(0);
		assertEquals("申领人:张三", ((TextView) row.findViewById(R.id.tv_apply_name)).getText().toString());
		ListView codes = row.findViewById(R.id.lv_reqcode_list);
		shadowOf(codes).populateItems();
		// Two codes are listed for a quantity of two, one per label.
		assertEquals(2, codes.getChildCount());
		// Codes are numbered from 1, so the second row reads 申领码2 and holds SL00000002.
		assertEquals("申领码2 :", ((TextView) codes.getChildAt(1).findViewById(R.id.tv_reqcode_name)).getText().toString());
		assertEquals("SL00000002", ((TextView) codes.getChildAt(1).findViewById(R.id.tv_reqcode_content)).getText().toString());
	}

	/** Binds a label through the add screen. */
	private static void bind(String devid, String name) {
		// Built with no intent and not started for a result, so saving only adds the label on the
		// server; the description is left empty.
		LifeAddLabActivity add = Robolectric.buildActivity(LifeAddLabActivity.class).setup().get();
		((EditText) add.findViewById(R.id.et_lab_devid)).setText(devid);
		((EditText) add.findViewById(R.id.et_lab_name)).setText(name);
		add.findViewById(R.id.btn_lab_save).performClick();
		// The add screen finishing marks that the server has saved the label.
		ServerRule.waitUntil(add::isFinishing);
	}

	/** Drags the row leftwards across the list, as a finger opening its edit and delete actions. */
	private static void swipeLeft(ListView list, View row) {
		// All events share down time t, and each later event moves its event time forward, so they
		// form one gesture.
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		// The drag starts 10 pixels in from the list's right edge, at the vertical middle of the
		// row.
		float x = list.getWidth() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			// Five moves of 60 pixels each, 10 ms apart, carry the finger from x - 60 to x - 300.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
		}
		// Lifts at the last move's point, 300 pixels left of the start.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 300, y, 0));
		// Runs main-looper work due within 300 ms, so the row has finished opening before the
		// caller checks it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}
}
