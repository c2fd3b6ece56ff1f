/*
 * Checks that starting the application under Robolectric sets up the IM layer. The app is a
 * MyApplication, the platform context holds the event, login and chat services under their class
 * names, and the helper singleton is the demo subclass with a notifier.
 */
package com.galvovex.imc.chatuidemo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galvovex.im.IMContext;
import com.galvovex.im.Platform;
import com.galvovex.im.service.ChatService;
import com.galvovex.im.service.EventService;
import com.galvovex.im.service.LoginService;
import com.galvovex.imc.applib.controller.HXSDKHelper;
import com.zaltetia.android.ipolice.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoApplicationTest {

	@Test
	public void theAppStartsWithTheImLayerSetUp() {
		// Robolectric builds the application from the manifest before the test body runs.
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		IMContext im = Platform.getInstance().getContext();
		assertNotNull(im.getService(EventService.class.getName()));
		assertNotNull(im.getService(LoginService.class.getName()));
		assertNotNull(im.getService(ChatService.class.getName()));
		assertTrue(HXSDKHelper.getInstance() instanceof DemoHXSDKHelper);
		assertNotNull(HXSDKHelper.getInstance().getNotifier());
	}
}
