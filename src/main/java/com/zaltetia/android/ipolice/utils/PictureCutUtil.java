package com.zaltetia.android.ipolice.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture as a JPEG small enough to upload.
 */
public class PictureCutUtil {

    /** Largest file written, unless the lowest quality is still larger. */
    private static final int MAX_BYTES = 100 * 1024;

    private final Activity activity;

    public PictureCutUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Compresses bitmap, lowering the JPEG quality step by step until the file is at most 100 KB,
     * and writes it as <time>.jpg under dir on the external storage (in the app's files folder
     * when no external storage is mounted). Returns the file's path, or null when it could not be
     * written.
     */
    public String cutPictureQuality(Bitmap bitmap, String dir) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }

        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : activity.getFilesDir();
        File folder = new File(root, dir);
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
