/*
 * Drives a camera screen for photographing an ID card. The surface callback opens the camera, sets
 * up a 640x480 JPEG preview and picture, and starts the preview. The take button or the camera key
 * captures a frame into pictureData and swaps the buttons to confirm and cancel. Confirm crops and
 * rotates the frame, saves it, uploads the file on a background thread, then sends the returned
 * URL to the recognition endpoint. The record id, plus the number when one is recognised, goes to
 * IdCardMessageActivity and this screen closes. The camera field and the isTook flag are shared by
 * the button handlers, the key handler and the callbacks, and surfaceDestroyed nulls camera, which
 * is why the handlers check it.
 */
package com.zaltetia.android.ipolice.vm.index.service.idcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.Attachments;
import com.zaltetia.android.ipolice.entity.InsertCardauthenticity;
import com.zaltetia.android.ipolice.http.entity.InsertCardauthenticityReq;
import com.zaltetia.android.ipolice.http.entity.InsertCardauthenticityResp;
import com.zaltetia.android.ipolice.http.util.BaseHttpClient;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.PictureCutUtil;
import com.zaltetia.android.ipolice.widget.IdCardDialog;
import com.zaltetia.android.ipolice.widget.IdCardDialog.DialogInterface;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog.HttpDialogInterface;

import java.util.List;

/**
 * 描述：身份证摄像机
 * 
 */
public class IdCameraActivity extends BaseActivity {

    private ImageButton ibTakePic, ibEnter, ibCancel;
    private TextView tvNotify;
    private ImageView ivCameraBox;
    private WindowManager mWindowManager;
    private SurfaceView surfaceView;
    /**
     * Set in surfaceCreated and nulled in surfaceDestroyed, so it is null whenever no surface
     * exists or opening the camera failed.
     */
    private Camera camera = null;
    private Parameters parameters = null;
    private int windowWidth;
    private int windowHight;
    private PictureCutUtil pictureCutUtil;
    /**
     * Raw JPEG bytes from the last capture, kept until the user confirms, and read by the confirm
     * handler.
     */
    private byte[] pictureData;
    /**
     * 0 while the preview runs and 1 after a capture has stopped it; the key handler and the
     * cancel path reset or test it.
     */
    private int isTook = 0;
    /**
     * Created during construction, so it is bound to the main thread; the runnable posted from the
     * upload thread therefore runs cardAuth on the UI thread.
     */
    private Handler handler = new Handler();
    private InsertCardauthenticity insertCardauthenticity;
    private ProgressHttpDialog progressHttpDialog;
    private final int MESSAGEWHAT = 256;
    /**
     * Filled by the upload success callback before cardAuth is posted, and sent by cardAuth as the
     * image URL.
     */
    private String iconUrl = "";
    private final SurfaceCallback surfaceCallback = new SurfaceCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_id_camera);
        init();
    }

    /**
     * Uses the buttons bound in initViews, so those views must already be found when this runs; it
     * puts the screen in its take-picture state.
     */
    private void init() {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowWidth = mWindowManager.getDefaultDisplay().getWidth();
        windowHight = mWindowManager.getDefaultDisplay().getHeight();
        ibTakePic.setVisibility(View.VISIBLE);
        ibEnter.setVisibility(View.GONE);
        ibCancel.setVisibility(View.GONE);

        surfaceView = findViewById(R.id.surfaceView);
        // Push buffers let the camera feed the surface directly, as older Camera preview setups
        // require.
        surfaceView.getHolder().setType(android.view.SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().setFixedSize(150, 150);// 显示的分辨率
        surfaceView.getHolder().setKeepScreenOn(true);
        surfaceView.getHolder().addCallback(surfaceCallback);// 同一回调只登记一次
    }

    @Override
    public void initBoot() {
        pictureCutUtil = new PictureCutUtil(activity);
        progressHttpDialog = new ProgressHttpDialog(activity);
    }

    @Override
    public void initViews() {
        ibTakePic = findView(R.id.ib_take_picture);
        ibEnter = findView(R.id.ib_enter);
        ibCancel = findView(R.id.ib_cancel);
        tvNotify = findView(R.id.tv_notify);
        ivCameraBox = findView(R.id.iv_camera_box);
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initEvents() {
        // 拍照
        ibTakePic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded only on camera, so a press after the surface is gone does nothing.
                if (null != camera)
                    camera.takePicture(null, null, new MyPictureCallback());
            }
        });

        // 确定
        ibEnter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // pictureData stays null until a capture completes, so confirming before then only
                // shows a toast.
                if (null == pictureData) {
                    Toast.makeText(getApplicationContext(), "bundle null", Toast.LENGTH_SHORT).show();
                } else {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length);
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    // Crops the middle third of the width and the middle two thirds of the height,
                    // then rotates 90 degrees; for a 640x480 JPEG that is x 213, y 80, 213 wide
                    // and 320 tall, which becomes a 320x213 bitmap.
                    bitmap = Bitmap.createBitmap(bitmap, width / 3, height / 6, width / 3, height * 2 / 3, matrix, true);
                    // The saved file's path is what gets uploaded; type "1" is passed along with
                    // it.
                    String filePath = pictureCutUtil.cutPictureQuality(bitmap, "com.zaltetia.android.ipolice/picture");
                    upload(filePath, "1");
                }

            }
        });

        // 取消
        ibCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the take-picture layout that onPictureTaken hid.
                ibTakePic.setVisibility(View.VISIBLE);
                tvNotify.setVisibility(View.VISIBLE);
                ivCameraBox.setVisibility(View.VISIBLE);
                ibCancel.setVisibility(View.GONE);
                ibEnter.setVisibility(View.GONE);

                // Restarting the preview is needed because the capture stopped it; without a
                // camera, isTook is left as it was.
                if (null != camera) {
                    isTook = 0;
                    camera.startPreview();
                }

            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return IdCameraActivity.class;
    }

    /**
     * Owns the camera's lifecycle: it opens the camera on surface creation, configures it on each
     * surface change and releases it on destruction.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format,
                int width, int height) {
            // A null camera here means surfaceCreated could not open it, so the screen shows a
            // message and closes instead of configuring.
            if (camera == null) {
                showToast("抱歉，Android相机出现问题。您可能需要重启设备。");
                finish();
            } else {
                parameters = camera.getParameters();
                parameters.setPictureFormat(PixelFormat.JPEG);// 设置相片格式
                parameters.setPreviewFrameRate(4);

                // The supported picture and preview sizes are only logged; the sizes applied below
                // are fixed at 640x480 whatever these lists contain.
                List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
                int size = pictureSizes.size();
                for (int i = 0; i < size; i++) {
                    Log.e("aaaaaaaaa", "SupportedPictureSizes : " + pictureSizes.get(i).width + "x" + pictureSizes.get(i).height);

                }

                List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
                size = previewSizes.size();
                for (int i = 0; i < size; i++) {
                    Log.e("bbbbbbbbb", "SupportedPreviewSizes : " + previewSizes.get(i).width + "x" + previewSizes.get(i).height);
                }

                // Preview and picture use the same 640x480 size, and the crop arithmetic in the
                // confirm handler works from the picture's dimensions.
                parameters.setPreviewSize(640, 480);
                parameters.setPictureSize(640, 480);
                parameters.setJpegQuality(85);
                parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                // 预览尺寸只能在停止预览时更改；相机不支持的参数会被整体拒绝，此时保留原参数
                camera.stopPreview();
                try {
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                camera.startPreview();

                // Cancels any focus still in progress before asking for a new one-shot focus.
                camera.cancelAutoFocus();
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        // After a successful focus, init() runs again, which resets the buttons to
                        // the take-picture state and re-reads the display size, before the focus
                        // is cancelled.
                        if (success) {
                            Log.e("aaaa", "ddddd");
                            init();
                            camera.cancelAutoFocus();
                        } else {
                            Log.e("aaaa", "ccccccc");
                        }
                    }
                });
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Camera.open() without an id opens the first back-facing camera; any failure here
                // is only logged, and if opening fails camera stays null, which surfaceChanged
                // then reports.
                camera = Camera.open();
                camera.setPreviewDisplay(holder);
                // Rotates the preview by 90 degrees so that it displays upright in portrait.
                camera.setDisplayOrientation(90);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releasing the camera here frees it for other apps, and nulling the field makes every
            // later null check skip camera calls.
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }

    }

    /**
     * Receives the JPEG bytes after takePicture and switches the screen into its confirm-or-cancel
     * state.
     */
    private final class MyPictureCallback implements PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                pictureData = data;
                ibTakePic.setVisibility(View.GONE);
                tvNotify.setVisibility(View.GONE);
                ivCameraBox.setVisibility(View.GONE);
                ibCancel.setVisibility(View.VISIBLE);
                ibEnter.setVisibility(View.VISIBLE);

                // Keeps the frame frozen on screen while the user decides; cancel or a finished
                // recognition restarts the preview.
                camera.stopPreview();
                isTook = 1;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 上传图片
     */
    private void upload(final String filePath, String type) {
        // The upload runs on its own thread, so the dialog is shown first on the calling thread.
        progressHttpDialog.visible(ProgressHttpDialog.PROGRESS_HTTP_UPLOAD);
        new Thread() {
            @Override
            public void run() {
                super.run();
                Attachments body = new Attachments();
                MyApplication.getHttpClient().uploadFile(filePath, new HttpHandler() {
                    
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // The server response is appended to the file host's base address to build
                        // the URL handed to the recognition request.
                        iconUrl = BaseHttpClient.resolveUrl("https://file.service.example/" + response);
                        // cardAuth is posted to the main-thread handler so that its UI updates run
                        // on the UI thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                cardAuth();
                            }
                        });
                        handler.sendEmptyMessage(MESSAGEWHAT);
                        progressHttpDialog.dismiss();
                    }
                    
                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        body.setSize((int) totalSize);
                    }
                    
                    @Override
                    public void onFailure(int statusCode, String response, Throwable error) {
                        super.onFailure(statusCode, response, error);
                        Message message = new Message();
                        message.what = 257;
                        handler.sendMessage(message);
                        progressHttpDialog.dismiss();
                    }
                });
           
            }
        }.start();
        
        // Registered after the thread starts; cancelling the dialog asks the client to cancel the
        // upload, and the toast appears only if that call returns true.
        progressHttpDialog.setHttpDialogInterface(new HttpDialogInterface() {
            
            @Override
            public void cancleDialog() {
                if (MyApplication.getHttpClient().cancleUploadFile()) {
                    showToast("正在取消上传，请稍后!!!");
                }
            }
        });
    }

    /**
     * 自动读取身份证
     */
    private void cardAuth() {
        // Sends the uploaded image URL along with the stored uid and token, and routes the result
        // to IdCardMessageActivity.
        InsertCardauthenticityReq req = new InsertCardauthenticityReq();
        req.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
        req.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
        req.setUrl(iconUrl);

        MyApplication.getHttpClient().sendPost("https://api.service.example/api/getData?module=telService&method=insertCardauthenticity", RequestParamsUtil.postCondition(req),
                new HttpHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        progressHttpDialog.visible("识别中...");
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // An empty body, a response that fails to parse or one with no data skips
                        // navigation, and only the reset below runs.
                        if (isNotEmpty(response)) {
                            InsertCardauthenticityResp resp = parseObject(response, InsertCardauthenticityResp.class);
                            if (resp != null && resp.getData() != null) {
                                insertCardauthenticity = resp.getData();
                                // When no number was recognised, the dialog's OK button still
                                // opens IdCardMessageActivity, but with only the record id, so the
                                // user types the number in by hand.
                                if (isEmpty(insertCardauthenticity.getSfzh())) {
                                    final IdCardDialog idCardDialog = new IdCardDialog(activity);
                                    idCardDialog.setDialogMessage("身份证识别失败..").setDialogCallBack(new DialogInterface() {
                                        @Override
                                        public void doOk() {
                                            idCardDialog.dismiss();

                                            Bundle bundle = new Bundle();
                                            bundle.putString("intent_extra_camera_id", insertCardauthenticity.getId());
                                            startActivity(IdCardMessageActivity.class, bundle);
                                            finish();
                                        }
                                    }).show();
                                } else {
                                    // A recognised number is passed along with the id, so the next
                                    // screen opens with the number already filled in.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("intent_extra_camera_id", insertCardauthenticity.getId());
                                    bundle.putString("intent_extra_camera_number", insertCardauthenticity.getSfzh());
                                    startActivity(IdCardMessageActivity.class, bundle);
                                    finish();
                                }
                            }
                        }
                        
                        // Runs after every successful response, so the screen goes back to live
                        // preview whether or not it navigated away.
                        ibTakePic.setVisibility(View.VISIBLE);
                        tvNotify.setVisibility(View.VISIBLE);
                        ivCameraBox.setVisibility(View.VISIBLE);
                        ibCancel.setVisibility(View.GONE);
                        ibEnter.setVisibility(View.GONE);

                        if (null != camera) {
                            isTook = 0;
                            camera.startPreview();
                        }
                        
                    }

                    @Override
                    public void onFailure(int statusCode, String response, Throwable error) {
                        super.onFailure(statusCode, response, error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Hides the progress dialog on success and on failure alike.
                        progressHttpDialog.gone();
                    }

                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // The camera key is always consumed; it captures only while previewing and only on the
        // first key event, so holding the key does not fire repeatedly.
        case KeyEvent.KEYCODE_CAMERA:
            if (null != camera && isTook == 0) {// 已拍照时预览已停止，不能再拍
                if (event.getRepeatCount() == 0) // 不是长按一直连拍
                    camera.takePicture(null, null, new MyPictureCallback());
            }
            return true;
        // With a picture on screen, Back acts like cancel and returns to the preview instead of
        // leaving.
        case KeyEvent.KEYCODE_BACK:
            if (isTook != 0) {
                ibCancel.performClick();
                return false;
            }
            // There is no break after finish(), so control falls through and the key also reaches
            // super.onKeyDown.
            finish();
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Maps the display rotation to a preview rotation angle, for example ROTATION_0 gives 90 and
     * ROTATION_270 gives 180; any other value returns 0.
     */
    public static int getPreviewDegree(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int degree = 0;
        switch (rotation) {
        case Surface.ROTATION_0:
            degree = 90;
            break;
        case Surface.ROTATION_90:
            degree = 0;
            break;
        case Surface.ROTATION_180:
            degree = 270;
            break;
        case Surface.ROTATION_270:
            degree = 180;
            break;
        }
        return degree;
    }

}
