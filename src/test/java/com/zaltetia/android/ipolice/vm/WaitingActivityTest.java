/*
 * Checks that the back button in WaitingActivity's layout finishes the activity, once setup has
 * run it through to resumed.
 */
package com.zaltetia.android.ipolice.vm;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.zaltetia.android.ipolice.R;

@RunWith(RobolectricTestRunner.class)
public class WaitingActivityTest {

    @Test
    public void backButtonClosesTheScreen() {
        WaitingActivity activity = Robolectric.buildActivity(WaitingActivity.class).setup().get();
        activity.findViewById(R.id.waiting_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
