/*
 * Starts the station phone list with a semicolon-separated number string in its extra. It checks
 * that the string becomes one row per number, and that tapping a row starts a call to that row's
 * number.
 */
package com.zaltetia.android.ipolice.vm.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;

@RunWith(RobolectricTestRunner.class)
public class StationPhoneActivityTest {

	@Test
	public void callsOneOfAStationsNumbers() {
		// As the station map's info window hands on the marker's numbers.
		Intent intent = new Intent().putExtra("intent_extra_station_phone", "027-85391110;027-85391234");
		StationPhoneActivity activity = Robolectric.buildActivity(StationPhoneActivity.class, intent).setup().get();
		ListView rows = activity.findViewById(R.id.lv_station_phone);
		// "027-85391110;027-85391234" splits at the semicolon into two rows, and row 1 holds the
		// part after it.
		assertEquals(2, rows.getAdapter().getCount());
		TextView second = rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_adapter_station_phone);
		assertEquals("027-85391234", second.getText().toString());

		// Tapping position 1 must produce ACTION_CALL, not a dialer, with a tel: URI built from
		// that row's number.
		shadowOf(rows).performItemClick(1);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:027-85391234", call.getDataString());
	}
}
