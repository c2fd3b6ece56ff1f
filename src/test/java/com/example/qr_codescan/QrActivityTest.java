/*
 * Drives a QR-scanning activity end to end under Robolectric. It builds the activity, fires the
 * preview surface's creation callbacks so the activity opens its camera, then feeds synthetic
 * frames through the shadow camera's preview callback. It checks the result text, what the web
 * view loads and that the camera is released. frame draws a code made with ZXing's encoder into a
 * blank NV21 frame, and surfaceCreated reads the activity's private camera field by reflection.
 * The second scan relies on the button click restarting scanning before the surface callbacks open
 * a new camera.
 */
package com.example.qr_codescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

@RunWith(RobolectricTestRunner.class)
public class QrActivityTest {

    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    @Test
    public void aFrameHoldingACodeIsDecodedAndItsTextShown() throws Exception {
        // setup() takes the activity through create, start, resume and visible.
        QrActivity activity = Robolectric.buildActivity(QrActivity.class).setup().get();
        Camera camera = surfaceCreated(activity);

        // A frame without a code: scanning goes on with the next one.
        shadowOf(camera).invokePreviewCallback(frame(null));
        // The result view isn't in the layout until a code is decoded.
        assertNull(activity.findViewById(R.id.qr_result));

        shadowOf(camera).invokePreviewCallback(frame("http://m.safecity.example/qr/110"));
        assertEquals("http://m.safecity.example/qr/110", ((TextView) activity.findViewById(R.id.qr_result)).getText().toString());
        WebView webView = activity.findViewById(R.id.wv_qr);
        assertEquals("http://m.safecity.example/qr/110", shadowOf(webView).getLastLoadedUrl());
        // Decoding a code ends the preview and releases the camera.
        assertEquals(true, shadowOf(camera).isReleased());

        // Scanning again: a code holding plain text opens no page.
        activity.findViewById(R.id.qr_button1).performClick();
        // A fresh camera is opened and fed a code holding non-URL text.
        shadowOf(surfaceCreated(activity)).invokePreviewCallback(frame("报警电话110"));
        assertEquals("报警电话110", ((TextView) activity.findViewById(R.id.qr_result)).getText().toString());
        webView = activity.findViewById(R.id.wv_qr);
        // Text that is not a URL leaves the web view hidden and loads nothing.
        assertEquals(View.GONE, webView.getVisibility());
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    /** The preview's surface appears (as the device reports it); answers the camera then opened. */
    private static Camera surfaceCreated(QrActivity activity) {
        SurfaceView preview = activity.findViewById(R.id.qr_preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Iterates over a copy, so a callback that adds or removes callbacks can't disturb the
        // loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Depends on the activity keeping its camera in a field named exactly "camera".
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertNotNull(camera);
        return camera;
    }

    /** A grey-scale NV21 preview frame, white, with the QR code of text (none when null) on it. */
    private static byte[] frame(String text) throws Exception {
        // NV21 is a full Y plane of width*height bytes followed by interleaved chroma at a quarter
        // of that size: 640*480*3/2 = 460800 bytes.
        byte[] data = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(data, 0, WIDTH * HEIGHT, (byte) 255);
        // A chroma value of 128 is neutral, which keeps the frame grey-scale.
        Arrays.fill(data, WIDTH * HEIGHT, data.length, (byte) 128);
        if (text != null) {
            // The UTF-8 hint lets the Chinese text decode back unchanged.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Dark modules become luminance 0 at offset (170, 90), which centres the
                        // 300x300 code: (640-300)/2 = 170 and (480-300)/2 = 90.
                        data[(90 + y) * WIDTH + 170 + x] = 0;
                    }
                }
            }
        }
        return data;
    }
}
