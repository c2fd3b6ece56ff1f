/*
 * Robolectric tests for the settings screen, each opening MySetActivity with no extras through
 * open and reading labels through text. They cover replaying the welcome pages, sending feedback
 * from a dialog, the version and cache labels, the update check, the alarm notification switch and
 * logging out. Only the log-out test signs in, and it builds MainActivity first so the test can
 * see that screen close. Dialogs, toasts and notifications are read through Robolectric shadows,
 * and the main looper is idled wherever the screen posts work.
 */
package com.zaltetia.android.ipolice.vm.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.MyApplication.SharedGet;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.MainActivity;
import com.zaltetia.android.ipolice.vm.StartActivityTest;
import com.zaltetia.android.ipolice.vm.WelcomeActivity;

/** Settings, as the Mine tab's row opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class MySetActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    private static MySetActivity open() {
        return Robolectric.buildActivity(MySetActivity.class).setup().get();
    }

    private static String text(MySetActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void replayedWelcomePagesCloseOnTheLastPageWithoutOpeningAnotherMainScreen() {
        MySetActivity settings = open();
        settings.findViewById(R.id.ll_my_set_welcome).performClick();
        Intent replay = shadowOf(settings).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), replay.getComponent().getClassName());
        // The default passed here is true, so reading false shows the settings row set this extra
        // to false explicitly.
        assertFalse(replay.getBooleanExtra("intent_extra_start_boolean", true));

        WelcomeActivity pages = Robolectric.buildActivity(WelcomeActivity.class, replay).setup().get();
        ViewPager pager = pages.findViewById(R.id.vp_welcome);
        // Jumps to the last page without animation. Idling lets the pager lay that page out so its
        // button can be found.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        StartActivityTest.lastPageButton(pager).performClick();
        assertTrue(pages.isFinishing());
        // On a replay, the last page's button only closes the pages. Null here means no further
        // screen was started.
        assertNull(shadowOf(pages).getNextStartedActivity());
    }

    @Test
    public void feedbackTypedInTheFormIsSentAndKept() throws Exception {
        MySetActivity settings = open();
        settings.findViewById(R.id.ll_my_set_advice).performClick();
        // The feedback form is the most recent dialog, and its custom view is the EditText filled
        // below.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(form).getView()).setText("希望增加夜间报警指引");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled so the work posted by the send button runs before the dialog, the toast and the
        // file are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isShowing());
        assertEquals("反馈已发送，谢谢", ShadowToast.getTextOfLatestToast());
        // The typed text is expected in feedback.txt in the files directory, followed by a
        // newline.
        assertEquals("希望增加夜间报警指引\n", new String(Files.readAllBytes(new File(settings.getFilesDir(), "feedback.txt").toPath()), "UTF-8"));
    }

    @Test
    public void showsTheVersionAndClearsTheCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.json");
        // 4096 zero bytes make the cache non-empty, so its label must read something other than
        // 0KB before clearing.
        Files.write(cached.toPath(), new byte[4096]);
        MySetActivity settings = open();
        assertEquals("V1.0", text(settings, R.id.tv_versions_update));
        assertFalse("0KB".equals(text(settings, R.id.tv_my_set_cache)));

        settings.findViewById(R.id.rl_my_set_clear).performClick();
        // Clearing deletes the cached file and resets the label at once, with no wait or looper
        // idle.
        assertFalse(cached.exists());
        assertEquals("0KB", text(settings, R.id.tv_my_set_cache));
    }

    @Test
    public void updateCheckTellsThereIsNoUpdate() {
        MySetActivity settings = open();
        settings.findViewById(R.id.rl_my_set_update).performClick();
        // The first toast is shown on the click itself; the result toast appears only after the
        // looper runs the posted work.
        assertEquals("正在检查更新,请稍后...", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmSwitchPutsA110ShortcutInTheNotificationBarAndTakesItAway() throws Exception {
        MySetActivity settings = open();
        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // The closed switch icon is visible before any toggle.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_switch_close).getVisibility());

        settings.findViewById(R.id.rl_switch_alarm).performClick();
        // The shortcut is posted with id 1, and the same id is looked up again after the switch is
        // turned off.
        Notification shortcut = shadowOf(notifications).getNotification(1);
        assertEquals("报警通知", shortcut.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // FLAG_ONGOING_EVENT marks the notification as ongoing, so the user cannot dismiss it from
        // the bar.
        assertTrue((shortcut.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_switch_open).getVisibility());
        // The default passed here is false, so reading true proves the switch stored its new
        // state.
        assertTrue(MyApplication.getPreferenceHelper().getBoolean("btn_choose", false));
        // Sending the content intent starts the call from the application, so the started intent
        // is read from the application's shadow rather than the activity's.
        shortcut.contentIntent.send();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());

        // A freshly opened settings screen reads the stored state and shows the switch as open.
        assertEquals(View.VISIBLE, open().findViewById(R.id.iv_switch_open).getVisibility());
        settings.findViewById(R.id.rl_switch_alarm).performClick();
        assertNull(shadowOf(notifications).getNotification(1));
        // The default passed here is true, so reading false proves that switching off stored
        // false.
        assertFalse(MyApplication.getPreferenceHelper().getBoolean("btn_choose", true));
    }

    @Test
    public void logOutClearsTheAccountAndClosesTheMainScreen() throws Exception {
        rule.signIn("13800000110", "secret1", "小冯");
        // MainActivity is built before settings are opened, so the test can check that logging out
        // also closes it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MySetActivity settings = open();
        settings.findViewById(R.id.btn_login_out).performClick();
        // The confirm button is found by id on the latest dialog, the one the log-out button
        // opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        // Idled so the work posted by the confirm click runs before the account state and the two
        // activities are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(MyApplication.isLoggedIn());
        assertEquals("", MyApplication.getSharedValue(SharedGet.token));
        assertEquals("", MyApplication.getSharedValue(SharedGet.uid));
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
    }
}
