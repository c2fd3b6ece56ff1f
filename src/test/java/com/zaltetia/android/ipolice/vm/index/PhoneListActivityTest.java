/*
 * Opens the phone list for the businessService module, checks a row's name and number, and taps
 * the row to place a call, using the row and text helpers from VideoScreensTest.
 */
package com.zaltetia.android.ipolice.vm.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.ListView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PhoneListActivityTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	@Test
	public void callsAHotlineOfTheServiceGuidance() {
		// As the service guidance's phone button starts it.
		Intent intent = new Intent().putExtra("intent_extra_module", "businessService");
		PhoneListActivity activity = Robolectric.buildActivity(PhoneListActivity.class, intent).setup().get();
		ListView rows = activity.findViewById(R.id.lv_phone_list);
		// This module lists four numbers, and row 1 is the exit-entry hotline.
		ServerRule.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
		assertEquals("出入境业务咨询", VideoScreensTest.text(VideoScreensTest.row(rows, 1), R.id.tv_phone_name));
		assertEquals("027-85000202", VideoScreensTest.text(VideoScreensTest.row(rows, 1), R.id.tv_phone_number));

		shadowOf(rows).performItemClick(1);
		Intent call = shadowOf(activity).getNextStartedActivity();
		// The tap starts an ACTION_CALL intent whose data is the row's number as a tel: URI.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:027-85000202", call.getDataString());
	}
}
