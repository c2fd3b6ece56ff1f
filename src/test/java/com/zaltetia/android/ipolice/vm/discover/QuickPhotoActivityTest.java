/*
 * Drives the quick-photo report screen through its checks in order against the test server. It
 * sends with no photo, takes a photo through the capture intent, sends with no message, and
 * finally sends a full report. The last assertions read the report back from the server's thread
 * list. They also look for its thumbnail in the app's files directory, where the storage service
 * was pointed by the explicit context call. The screen is built only after sign-in, position,
 * address and that context are all in place.
 */
package com.zaltetia.android.ipolice.vm.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class QuickPhotoActivityTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	@Test
	public void sendsAQuickPhotoReport() throws Exception {
		rule.signIn("13800000001", "secret1", "张警官");
		MyApplication.getMapEntity().setMapPositionX(114.3055);
		MyApplication.getMapEntity().setMapPositionY(30.5928);
		MyApplication.getMapEntity().setName("湖北省武汉市江汉区解放大道");
		// The main screen hands the file storage its context at start.
		OSSServiceProvider.getService().setApplicationContext(RuntimeEnvironment.getApplication());
		QuickPhotoActivity screen = Robolectric.buildActivity(QuickPhotoActivity.class).setup().get();

		screen.findViewById(R.id.btn_quick_photo_send).performClick();
		assertEquals("请先拍照", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.iv_quick_photo_picture).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A 64×48 solid bitmap is returned as the "data" extra, which is the small preview an
		// image-capture intent hands back when no output file is given.
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF3366CC);
		// receiveResult delivers it to the screen with RESULT_OK, so the screen now holds a photo
		// and the next send fails on the empty message instead.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		screen.findViewById(R.id.btn_quick_photo_send).performClick();
		assertEquals("请描述您看到的情况", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.et_quick_photo_message)).setText("路口信号灯不亮");
		screen.findViewById(R.id.btn_quick_photo_send).performClick();
		// Sending finishes asynchronously, so the test polls until the screen finishes itself
		// rather than asserting at once.
		ServerRule.waitUntil(screen::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// Reads the first thread of the quick-report channel, taken to be the report just posted.
		JSONObject report = rule.call("cms", "getThreads", "cid", "channel_readily").getJSONArray("data").getJSONObject(0);
		assertEquals("路口信号灯不亮", report.getString("subject"));
		// The server's thumbnail name must resolve to a real file under the local storage folder,
		// which proves the photo was written there.
		assertTrue(new File(screen.getFilesDir(), "oss/ipolice/" + report.getString("thumbnail")).isFile());
	}
}
