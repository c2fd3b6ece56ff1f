package com.zaltetia.android.ipolice.vm.index.service.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.widget.IdCardDialog;

/** The ID card check: a photo by the camera, uploaded to the file storage, then the number confirmed. */
@RunWith(RobolectricTestRunner.class)
public class IdCardTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void aPhotoIsTakenAndUploadedAndTheNumberTypedIsSubmittedAfterAWrongLengthIsRefused() {
        // The main screen, which the app passes through first, hands the file storage its context.
        OSSServiceProvider.getService().setApplicationContext(RuntimeEnvironment.getApplication());
        Activity camera = Robolectric.buildActivity(IdCameraActivity.class).setup().get();
        // The display creates the preview surface, which opens the camera.
        SurfaceView surface = camera.findViewById(R.id.surfaceView);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 640);
        }
        // A focus found reruns the set-up, which keeps the one surface callback.
        Camera device = ReflectionHelpers.getField(camera, "camera");
        shadowOf(device).invokeAutoFocusCallback(true, device);
        assertEquals(1, shadowOf(surface).getFakeSurfaceHolder().getCallbacks().size());
        camera.findViewById(R.id.ib_take_picture).performClick();
        camera.findViewById(R.id.ib_enter).performClick();

        // No engine reads the number off the photo: the app says so and lets the user type it.
        ServerRule.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof IdCardDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("身份证识别失败..", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        File[] photos = new File(camera.getFilesDir(), "oss/ipolice").listFiles();
        assertEquals(1, photos.length);
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(IdCardMessageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(camera.isFinishing());

        Activity message = Robolectric.buildActivity(IdCardMessageActivity.class, next).setup().get();
        EditText number = message.findViewById(R.id.et_card_number);
        number.setText("37010219850315001");
        message.findViewById(R.id.btn_id_card_refer).performClick();
        assertEquals("请输入正确的18位身份证号码!", ShadowToast.getTextOfLatestToast());
        assertFalse(message.isFinishing());

        number.setText("370102198503150012");
        message.findViewById(R.id.btn_id_card_refer).performClick();
        ServerRule.waitUntil(message::isFinishing);
        assertEquals("信息已提交,正在识别，请耐心等待!", ShadowToast.getTextOfLatestToast());
    }
}
