/*
 * Robolectric tests for the signed-in user's own complaint list and alarm report list, each run
 * after a signIn against the server behind ServerRule. Each test waits until the list adapter
 * holds the expected number of entries, makes the shadow list build its rows, then reads row text
 * and checks one row's picture grid with assertPictures. The complaint test posts a complaint
 * through complaintService and opens its list directly. The alarm list is reached through the Mine
 * tab's row, so that test builds MainActivity first.
 */
package com.zaltetia.android.ipolice.vm.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.MyApplication.SharedGet;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.ImageBrowseActivity;
import com.zaltetia.android.ipolice.vm.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MyReportsTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	@Test
	public void myComplaintsWithStatusAndPictures() throws Exception {
		rule.signIn("13800000018", "secret1", "老王");
		// attachments is passed twice, which gives the complaint two picture keys. The second key,
		// complaint/a2, is the one assertPictures looks for.
		rule.call("complaintService", "postComplaint", "token", MyApplication.getSharedValue(SharedGet.token),
				"message", "窗口民警态度恶劣", "attachments", "complaint/a1", "attachments", "complaint/a2");
		MyComplainActivity complaints = Robolectric.buildActivity(MyComplainActivity.class).setup().get();
		ListView list = complaints.findViewById(R.id.lv_complain_list);
		// The adapter appears only after the server reply, so the check covers both a null adapter
		// and the count of one.
		ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// Makes the shadow list lay out its rows so getChildAt can return them; without this step
		// the list has no child views in the test.
		shadowOf(list).populateItems();
		View row = list.getChildAt(0);
		assertEquals("窗口民警态度恶劣", text(row, R.id.tv_my_complain_name));
		assertEquals("未处理", text(row, R.id.tv_complain_manage));
		assertPictures(complaints, row.findViewById(R.id.gv_complain_picture), "complaint/a2");
	}

	@Test
	public void myAlarmReportsWithStatusAndPictures() throws Exception {
		rule.signIn("13800000018", "secret1", "老王");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((FragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag("Tab3");
		// Drains posted work so the switch to Tab3 takes effect and the alarm row exists before it
		// is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.ll_my_alarm).performClick();
		// Built from the intent the row started, so the list screen receives the same extras it
		// gets in the app.
		MyCallPoliceAty alarms = Robolectric.buildActivity(MyCallPoliceAty.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = alarms.findViewById(R.id.lv_alarm_list);
		// Two reports are expected for this user. Row 0 is checked as the newer report and row 1
		// as the older one with pictures.
		ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		shadowOf(list).populateItems();
		View newest = list.getChildAt(0);
		assertEquals("路口两车相撞，有人受伤", text(newest, R.id.tv_alarm_content));
		assertEquals("处理中", text(newest, R.id.tv_alarm_manage));
		View older = list.getChildAt(1);
		assertEquals("湖北省武汉市江汉区新华路 328号", text(older, R.id.tv_alarm_address));
		assertEquals("已结案", text(older, R.id.tv_alarm_manage));
		assertPictures(alarms, older.findViewById(R.id.gv_alarm_picture), "alarm/shed2");
	}

	/** The row's picture grid holds two pictures; tapping one opens them in the image browser. */
	private static void assertPictures(Activity activity, GridView grid, String secondKey) {
		// Each grid must hold exactly two pictures.
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 is the second picture. The view argument is null because only the position
		// and id are used by the click.
		grid.performItemClick(null, 1, 1);
		Intent browse = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
		// Uses contains rather than equals, so the extra may carry more than the second key.
		assertTrue(browse.getStringExtra("intent_extra_attachment_picture").contains(secondKey));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
