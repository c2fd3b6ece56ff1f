package com.zaltetia.android.ipolice.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.sdk.android.oss.OSSServiceProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.shadows.ShadowActivity;

/** What the system picture picker does for a user of PictureUpload: hands back one picture. */
public final class PickedPicture {

    private PickedPicture() {
    }

    /** Answers the picker the screen has just opened with a small picture file. */
    public static void answer(Activity activity) throws IOException {
        // MainActivity hands the storage its context as the app starts; these screens open without it here.
        OSSServiceProvider.getService().setApplicationContext(activity.getApplicationContext());
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        File file = new File(activity.getCacheDir(), "picked" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
