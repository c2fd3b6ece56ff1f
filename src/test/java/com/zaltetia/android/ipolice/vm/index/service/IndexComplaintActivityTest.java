/*
 * Tests filing a complaint. Empty content is refused with a toast, then two pictures are added
 * through the photo grid and a complaint with text is sent, which finishes the screen. My
 * complaints then lists that complaint as unprocessed, with both pictures.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.utils.PickedPicture;
import com.zaltetia.android.ipolice.vm.my.MyComplainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A complaint about law enforcement with pictures, which then shows in My complaints. */
@RunWith(RobolectricTestRunner.class)
public class IndexComplaintActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void aComplaintWithTwoPicturesShowsInMyComplaintsAndAnEmptyOneIsNotSent() throws Exception {
        rule.signIn("13800000001", "secret1", "热心市民");
        // The Home hot grid opens it with no extras.
        IndexComplaintActivity activity = Robolectric.buildActivity(IndexComplaintActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.btn_complaint_refer).performClick();
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());

        GridView photos = activity.findViewById(R.id.gv_complaint_photo);
        // Each round taps position picture - 1, first 0 and then 1, which is the cell just after
        // the pictures picked so far. The grid grows from 1 to 2 and then to 3 cells, always one
        // more than the pictures held.
        for (int picture = 1; picture <= 2; picture++) {
            // A final copy of the expected cell count, so the lambda below can capture it.
            final int cells = picture + 1;
            photos.performItemClick(null, picture - 1, picture - 1);
            PickedPicture.answer(activity);
            // The picture is added asynchronously, so the loop waits for the grid to grow before
            // tapping again.
            ServerRule.waitUntil(() -> photos.getAdapter().getCount() == cells);
        }
        ((EditText) activity.findViewById(R.id.et_complaint_content)).setText("执法人员未出示证件");
        activity.findViewById(R.id.btn_complaint_refer).performClick();
        // Sending is asynchronous, and the screen finishing marks that the server has accepted the
        // complaint.
        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("投诉已提交，可在“我的投诉”中查看处理进度", ShadowToast.getTextOfLatestToast());

        // 我的 › 我的投诉
        MyComplainActivity mine = Robolectric.buildActivity(MyComplainActivity.class, new Intent()).setup().get();
        ListView list = mine.findViewById(R.id.lv_complain_list);
        ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("执法人员未出示证件", ((TextView) row.findViewById(R.id.tv_my_complain_name)).getText().toString());
        assertEquals("未处理", ((TextView) row.findViewById(R.id.tv_complain_manage)).getText().toString());
        // The row's picture grid holds just the two pictures, with no extra cell as on the filing
        // screen.
        assertEquals(2, ((GridView) row.findViewById(R.id.gv_complain_picture)).getAdapter().getCount());
    }
}
