/*
 * Checks the place picker map with a stored position. The screen shows its pick panel and resolves
 * the address under the pin. Moving the camera resolves a new address for the new centre. Tapping
 * OK finishes the screen with result code 1001 and the last address in the extra.
 */
package com.zaltetia.android.ipolice.vm.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pick a place on the map and hand its address back to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class IntellAlarmMapAtyTest {

    @Test
    public void draggingTheMapPicksThePlaceUnderThePinAndOkReturnsItsAddress() {
        // Where MainActivity's location listener has put the user.
        MyApplication.getMapEntity().setMapPositionX(114.3055);
        MyApplication.getMapEntity().setMapPositionY(30.5928);
        // The screen is built only after the position is stored, so its first lookup starts from
        // these coordinates.
        IntellAlarmMapAty activity = Robolectric.buildActivity(IntellAlarmMapAty.class, new Intent()).setup().get();
        TextView name = activity.findViewById(R.id.tv_location_name);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_get_location).getVisibility());
        // Address lookup is asynchronous, so the test polls the label rather than reading it at
        // once.
        ServerRule.waitUntil(() -> "湖北省武汉市江汉区解放大道688号".equals(name.getText().toString()));

        ((MapView) activity.findViewById(R.id.map)).getMap()
                .moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.5891, 114.2951), 15));
        // Moving the camera to a new centre at zoom 15 triggers a fresh lookup, which replaces the
        // label.
        ServerRule.waitUntil(() -> "湖北省武汉市江汉区江汉路118号".equals(name.getText().toString()));

        // The OK tap sets the result and finishes synchronously, so the assertions that follow
        // need no wait.
        activity.findViewById(R.id.tv_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertEquals("湖北省武汉市江汉区江汉路118号",
                shadowOf(activity).getResultIntent().getStringExtra("intent_extra_location_name"));
    }
}
