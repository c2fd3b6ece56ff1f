/*
 * Tests the move-car request with no user signed in. A missing plate and then a seven-digit phone
 * are each refused with a toast. A vehicle type is then chosen from a popup grid, a photo is
 * picked, and a valid phone is entered, so the request reaches the server and the screen finishes.
 * The server's recorded request is checked for the type code, the plate, the phone and an uploaded
 * image file.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.utils.PickedPicture;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Ask for a blocking car to be moved, with its plate and a photo. */
@RunWith(RobolectricTestRunner.class)
public class IndexMoveCarActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void theRequestWithPlateAndPhotoReachesTheServerAndAMissingPlateOrWrongPhoneDoesNot() throws Exception {
        // The Home hot grid opens it with no extras and no login.
        IndexMoveCarActivity activity = Robolectric.buildActivity(IndexMoveCarActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.btn_move_car_refer).performClick();
        assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());

        TextView type = activity.findViewById(R.id.tv_move_car_type);
        type.performClick();
        // The type menu is a PopupWindow, found as the latest popup recorded on the application's
        // shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) menu.getContentView().findViewById(R.id.gv_popwindow_bottom)).performItemClick(null, 0, 0);
        assertEquals("大型汽车", type.getText().toString());
        ((EditText) activity.findViewById(R.id.et_move_car_plate)).setText("鲁a12345");
        EditText phone = activity.findViewById(R.id.et_move_car_phone);
        phone.setText("1380000");
        activity.findViewById(R.id.btn_move_car_refer).performClick();
        // The phone refusal is waited for rather than asserted at once, so it may come after
        // asynchronous work.
        ServerRule.waitUntil(() -> "请输入正确的11位手机号码".equals(ShadowToast.getTextOfLatestToast()));

        GridView photos = activity.findViewById(R.id.gv_move_car_photo);
        photos.performItemClick(null, 0, 0);
        PickedPicture.answer(activity);
        // A picture is in place once the first cell's iv_adapter_intelligent view is visible.
        ServerRule.waitUntil(() -> photos.getAdapter().getView(0, null, photos)
                .findViewById(R.id.iv_adapter_intelligent).getVisibility() == View.VISIBLE);
        phone.setText("13800000009");
        activity.findViewById(R.id.btn_move_car_refer).performClick();
        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("挪车请求已提交，我们会尽快联系车主", ShadowToast.getTextOfLatestToast());
        JSONObject request = rule.server.telReport.moveCars.get(0);
        // The first item of the type menu is sent as hpzl "01".
        assertEquals("01", request.getString("hpzl"));
        // The lower-case letter typed in the plate arrives upper-cased, as in 鲁a12345 becoming
        // 鲁A12345.
        assertEquals("鲁A12345", request.getString("dccph"));
        assertEquals("13800000009", request.getString("bdclxfs"));
        // The image field names a file that must exist under the app's files directory at
        // oss/ipolice/.
        assertTrue(new File(activity.getFilesDir(), "oss/ipolice/" + request.getString("image")).isFile());
    }
}
