/*
 * Robolectric tests for the Mine tab of MainActivity, run against the server reached through
 * ServerRule. openMine signs in, makes updateUser, setAvatar and userSign calls with the new
 * token, then builds MainActivity, switches the tab host to Tab3 and drains the main looper. Every
 * test calls it before touching any view, and it leaves the activity in main for the helpers. text
 * reads a TextView by id, tap clicks a row and returns the intent it started, and assertOpens
 * compares that intent's component with a screen class. Server-fed values arrive asynchronously,
 * so tests poll with ServerRule.waitUntil before asserting them.
 */
package com.zaltetia.android.ipolice.vm.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.galvovex.imc.chatuidemo.activity.HXMainActivity;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.MyApplication.SharedGet;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.MainActivity;
import com.zaltetia.android.ipolice.vm.index.store.MyIntegralActivity;

/** The Mine tab of the main screen, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Set only by openMine and null until it runs, so text and tap can be used only after
     * openMine.
     */
    private MainActivity main;

    private void openMine() throws Exception {
        rule.signIn("13800000109", "secret1", "小郑");
        // The token saved by signIn authorises each of the three UCenter calls that follow.
        String token = MyApplication.getSharedValue(SharedGet.token);
        rule.call("UCenter", "updateUser", "token", token, "signature", "平安是福");
        rule.call("UCenter", "setAvatar", "token", token, "avatar", "avatar/13800000109.jpg");
        rule.call("UCenter", "userSign", "token", token, "mapx", "114.3", "mapy", "30.6");
        // The activity is built only after the server calls, so the tab's first load can already
        // find the new signature and avatar.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTabByTag("Tab3");
        // Drains posted work so the tab switch takes effect and the Mine fragment's views can be
        // found by id.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Intent tap(int row) {
        main.findViewById(row).performClick();
        // Returns null when the click started nothing. getNextStartedActivity also consumes the
        // intent, so each tap sees only its own start.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertNotNull("nothing started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void showsMyNicknameSignatureAvatarAndPointsFromTheServer() throws Exception {
        openMine();
        // The three conditions must hold together because the nickname, the points and the stored
        // avatar each arrive separately; a non-empty stored avatar shows the server value has been
        // saved.
        ServerRule.waitUntil(() -> text(R.id.tv_my_nick_name).equals("小郑") && text(R.id.tv_all_integral_num).equals("5")
                && MyApplication.getSharedValue(SharedGet.avatar).length() > 0);
        assertEquals("平安是福", text(R.id.tv_my_person_sign));
        assertEquals("avatar/13800000109.jpg", MyApplication.getSharedValue(SharedGet.avatar));
    }

    @Test
    public void unreadDotsFollowTheStoredFlagsAndTheMessageBroadcasts() throws Exception {
        // The flag is set before openMine so the fragment can read it when it is created. The
        // friend flag is never set, so that dot starts hidden.
        MyApplication.getPreferenceHelper().putBoolean("shared_message_type_message", true);
        openMine();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_message_sign).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_friend_sign).getVisibility());
        // The broadcast alone, with no change to any stored flag, must show the friend dot. Idling
        // delivers it to the receiver.
        main.sendBroadcast(new Intent("message_receiver_action_reqFriend"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_friend_sign).getVisibility());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        openMine();
        // Waiting for the points and the avatar first means the extras checked below carry server
        // values, not empty ones.
        ServerRule.waitUntil(() -> text(R.id.tv_all_integral_num).equals("5")
                && MyApplication.getSharedValue(SharedGet.avatar).length() > 0);
        Intent details = tap(R.id.ll_my_user_message);
        assertOpens(MyPersonDetailsActivity.class, details);
        assertEquals("avatar/13800000109.jpg", details.getStringExtra("intent_extra_my_avatar"));
        Intent points = tap(R.id.rl_my_integral);
        assertOpens(MyIntegralActivity.class, points);
        assertEquals("5", points.getStringExtra("intent_extra_all_integral"));
        // The flag is set just before the friend row is tapped, so the assertion after the tap
        // shows that the tap cleared it.
        MyApplication.getPreferenceHelper().putBoolean("shared_message_type_accept_del", true);
        assertOpens(MyFriendListActivity.class, tap(R.id.rl_my_friend));
        // The default passed here is true, so reading false proves the tap stored false rather
        // than removing the key.
        assertFalse(MyApplication.getPreferenceHelper().getBoolean("shared_message_type_accept_del", true));
        assertOpens(MyComplainActivity.class, tap(R.id.ll_my_complaint));
        assertOpens(MySetActivity.class, tap(R.id.ll_my_set));
        // This row does not start its screen at once. It is clicked directly and polled with
        // peekNextStartedActivity, which leaves the intent in place for the getNextStartedActivity
        // that follows.
        main.findViewById(R.id.rl_my_message).performClick();
        ServerRule.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertOpens(HXMainActivity.class, shadowOf(main).getNextStartedActivity());
    }
}
