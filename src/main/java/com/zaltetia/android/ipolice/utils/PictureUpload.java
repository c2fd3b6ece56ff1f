package com.zaltetia.android.ipolice.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.BaseAdapter;

import cn.trinea.android.common.util.ToastUtils;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.entity.Attachments;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid of the report screens (street photo post, move car, complaint): picks a picture
 * with the system picker, saves it as a small JPEG (PictureCutUtil), uploads it to the file
 * storage (HttpClient.uploadFile) and adds it to the grid's list with its storage key as
 * thumbnail (type "1", a picture). The keys then go to the screen's server call.
 */
public class PictureUpload {

    public static final int REQUEST_PICTURE = 1;

    private Activity activity;
    private List<Attachments> pictures;
    private BaseAdapter adapter;
    private ProgressHttpDialog progressHttpDialog;

    public PictureUpload(Activity activity, List<Attachments> pictures, BaseAdapter adapter) {
        this.activity = activity;
        this.pictures = pictures;
        this.adapter = adapter;
        progressHttpDialog = new ProgressHttpDialog(activity);
    }

    /**
     * Opens the system picture picker; the screen hands the result on from its onActivityResult.
     */
    public void pick() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICTURE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICTURE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
        String filePath = bitmap == null ? null : new PictureCutUtil(activity).cutPictureQuality(bitmap, "com.zaltetia.android.ipolice/picture");
        if (filePath == null) {
            ToastUtils.show(activity, "图片读取失败，请重新选择");
            return;
        }
        final Attachments attachments = new Attachments();
        attachments.setType("1");
        progressHttpDialog.visible(ProgressHttpDialog.PROGRESS_HTTP_UPLOAD);
        MyApplication.getHttpClient().uploadFile(filePath, new HttpHandler() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                attachments.setSize((int) totalSize);
            }

            @Override
            public void onSuccess(String objectKey) {
                super.onSuccess(objectKey);
                progressHttpDialog.gone();
                attachments.setThumbnail(objectKey);
                pictures.add(attachments);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, String objectKey, Throwable error) {
                super.onFailure(statusCode, objectKey, error);
                progressHttpDialog.gone();
                ToastUtils.show(activity, "图片上传失败，请重试");
            }
        });
    }

    /**
     * The storage keys of the uploaded pictures, in grid order.
     */
    public List<String> keys() {
        List<String> keys = new ArrayList<String>();
        for (Attachments attachments : pictures) {
            keys.add(attachments.getThumbnail());
        }
        return keys;
    }
}
