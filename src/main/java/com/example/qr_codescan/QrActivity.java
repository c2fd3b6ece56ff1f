/*
 * Scans a QR code from the camera preview, then swaps the screen for a result view. The camera
 * opens once the surface exists, either in surfaceCreated or in onResume when the surface is
 * already there, and it closes on pause. Each preview frame is tried by the ZXing reader: a miss
 * asks for one more frame, and a hit closes the camera, beeps and switches layouts. The hasSurface
 * flag and the camera field tie the lifecycle, surface and scan callbacks together.
 */
package com.example.qr_codescan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zaltetia.android.ipolice.base.BaseActivity;

/**
 * 扫一扫：相机的预览帧逐帧交给二维码解码，解出后响一声，显示扫描结果；结果是网址时在下方网页中打开
 */
public class QrActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private SurfaceView surfaceView;
	private boolean hasSurface;
	private Camera camera;
	private final QRCodeReader qrCodeReader = new QRCodeReader();

	private final View.OnClickListener finishListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_qr_capture);
	}

	@Override
	public void initBoot() {

	}

	/**
	 * 扫描界面：预览和标题栏
	 */
	@Override
	public void initViews() {
		// Reset because a freshly set capture layout brings a new surface that is not created yet;
		// this also runs on a rescan.
		hasSurface = false;
		surfaceView = findView(R.id.qr_preview_view);
		// The camera can show its preview only once the surface exists (surfaceCreated).
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	public void initData(Intent intent) {

	}

	@Override
	public void initEvents() {
		findView(R.id.ibn_qr_back).setOnClickListener(finishListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If the surface outlived the pause, the camera reopens here; otherwise surfaceCreated
		// opens it later.
		if (hasSurface) {
			openCamera(surfaceView.getHolder());
		}
	}

	@Override
	protected void onPause() {
		// Released before super.onPause so the camera is free while paused; onResume or
		// surfaceCreated reopens it.
		closeCamera();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag stops a repeated surfaceCreated from opening again; openCamera also returns
		// early when a camera is held.
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so onResume waits for the next surfaceCreated instead of binding the camera to a
		// dead surface.
		hasSurface = false;
	}

	private void openCamera(SurfaceHolder holder) {
		// onResume and surfaceCreated can both reach here, and only one camera is held at a time.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			// Rotates only the shown preview for portrait; the bytes handed to onPreviewFrame stay
			// unrotated.
			camera.setDisplayOrientation(90);
			camera.startPreview();
			// One frame at a time: the next is asked for only when this one holds no code.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			// No camera, or another app holds it.
			closeCamera();
			showToast("无法打开相机");
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared before stopping, so no frame is delivered for a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 解码一帧预览（YUV，前 宽×高 字节为亮度）
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The crop is the whole frame from 0,0, and false means no horizontal flip; a 640x480
		// preview reads its first 307200 bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			Result result = qrCodeReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			showResult(result.getText(), source);
		} catch (ReaderException e) {
			// No code in this frame, so exactly one more frame is requested, which keeps the
			// one-shot loop running.
			camera.setOneShotPreviewCallback(this);
		} finally {
			// Runs after a hit or a miss so that nothing from this frame carries into the next
			// decode.
			qrCodeReader.reset();
		}
	}

	/**
	 * 结果界面：扫描结果、扫到的画面、网址的网页
	 */
	private void showResult(String text, PlanarYUVLuminanceSource source) {
		// Stops the camera before the capture layout, and with it the surface, is replaced.
		closeCamera();
		beep();
		setContentView(R.layout.activity_qr_main);
		// The result layout has no preview surface, so the flag is dropped and onResume will not
		// reopen the camera.
		hasSurface = false;

		((TextView) findView(R.id.qr_result)).setText(text);
		// renderThumbnail yields width×height ARGB ints of a smaller grey copy of the frame, so
		// the row stride passed below equals width.
		int width = source.getThumbnailWidth();
		int height = source.getThumbnailHeight();
		((ImageView) findView(R.id.qr_qrcode_bitmap)).setImageBitmap(Bitmap.createBitmap(source.renderThumbnail(), 0, width, width, height, Bitmap.Config.ARGB_8888));

		WebView webView = findView(R.id.wv_qr);
		// Only http and https text is loaded; any other result hides the web view.
		if (URLUtil.isNetworkUrl(text)) {
			// Links on the page open here too, not in a browser.
			webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(text);
		} else {
			webView.setVisibility(View.GONE);
		}

		findView(R.id.qr_button_back).setOnClickListener(finishListener);
		findView(R.id.qr_button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 再扫一次
				setContentView(R.layout.activity_qr_capture);
				// Rebuilds the capture screen: initViews registers for the new surface, whose
				// surfaceCreated reopens the camera.
				initViews();
				initEvents();
			}
		});
	}

	private void beep() {
		MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.beep);
		// create returns null when the sound cannot be prepared, and then there is no beep.
		if (mediaPlayer != null) {
			// Each beep gets its own player, released when it finishes.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mediaPlayer.start();
		}
	}

	@Override
	public Class<?> getClazz() {
		return QrActivity.class;
	}
}
