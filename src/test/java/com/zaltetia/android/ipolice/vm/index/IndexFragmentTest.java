/*
 * Tests the Home tab of the main screen against ServerRule's server. home() builds MainActivity
 * and drains the main looper. tapItem finds a grid item by its rendered label, clicks it and
 * returns the intent it started, which assertOpens then checks. The tests cover the banner, each
 * grid item's target while signed in, the login gate when signed out, daily check-in points, and
 * the message button before and after logging in through the login screen.
 */
package com.zaltetia.android.ipolice.vm.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.imc.chatuidemo.activity.HXMainActivity;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.MyApplication.SharedGet;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.MainActivity;
import com.zaltetia.android.ipolice.vm.index.counsel.CounselActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexBreakRulesActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexComplaintActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexDriverActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexEmailActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexLifeActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexMotorActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexMoveCarActivity;
import com.zaltetia.android.ipolice.vm.index.service.IndexNameFindActivity;
import com.zaltetia.android.ipolice.vm.index.service.idcard.IdCameraActivity;
import com.zaltetia.android.ipolice.vm.index.store.IndexIntegralActivity;
import com.zaltetia.android.ipolice.vm.user.LoginActivity;

/** The Home tab, as the main screen shows it first. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs work that setup posted, so the grids and views are ready
        // before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the grid item that shows label; answers the screen it started. */
    public static Intent tapItem(Activity activity, int grid, int labelView, String label) {
        GridView gridView = activity.findViewById(grid);
        Adapter adapter = gridView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView text = adapter.getView(i, null, gridView).findViewById(labelView);
            if (label.equals(text.getText().toString())) {
                gridView.performItemClick(text, i, adapter.getItemId(i));
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no item " + label);
    }

    /**
     * Checking for null first makes a missing start fail with a message instead of a
     * NullPointerException on getComponent.
     */
    private static void assertOpens(Class<?> screen, Intent started) {
        assertNotNull("nothing started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void bannerShowsTheServersNewestNewsThenItsAds() throws Exception {
        // Fetches the newest five threads straight from the server (start 0, limit 5), matching
        // the five news pages the banner puts first.
        JSONArray news = rule.call("cms", "getThreads", "start", "0", "limit", "5").getJSONArray("data");
        MainActivity main = home();
        ViewPager banner = main.findViewById(R.id.vp_index);
        ServerRule.waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 7);
        TextView strip = main.findViewById(R.id.tv_news_text);
        // At start the text strip shows the subject of page 0.
        assertEquals(news.getJSONObject(0).getString("subject"), strip.getText().toString());

        // Moving to page 5, the first ad, and idling lets the page-change handling replace the
        // strip text with the ad's subject.
        banner.setCurrentItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("平安城市手机报警服务上线", strip.getText().toString());
    }

    @Test
    public void gridsOpenTheirScreens() throws Exception {
        // Signing in first makes the gated items open their own screens instead of the login
        // screen.
        rule.signIn("13800000104", "secret1", "小赵");
        MainActivity main = home();
        int b = R.id.gv_business, bl = R.id.tv_adapter_index_business;
        assertOpens(NewsActivity.class, tapItem(main, b, bl, "新闻资讯"));
        assertOpens(VideoSurroundActivity.class, tapItem(main, b, bl, "周边视频"));
        Intent progress = tapItem(main, b, bl, "业务进度");
        // The progress item has no screen of its own; it opens the web view with a fixed URL and
        // its label as the title.
        assertOpens(WebViewActivity.class, progress);
        assertEquals("http://m.safecity.example/bzjd.html", progress.getStringExtra("intent_extra_ads_url"));
        assertEquals("业务进度", progress.getStringExtra("intent_extra_ads_title"));
        assertOpens(CounselActivity.class, tapItem(main, b, bl, "业务咨询"));
        assertOpens(ExponentActivity.class, tapItem(main, b, bl, "安居指数"));
        assertOpens(LiveImageActivity.class, tapItem(main, b, bl, "实景秀图"));
        assertOpens(WantedActivity.class, tapItem(main, b, bl, "网上通缉"));
        assertOpens(ClueReportActivity.class, tapItem(main, b, bl, "线索举报"));

        int h = R.id.gv_hot_service, hl = R.id.tv_hot_name;
        assertOpens(IndexBreakRulesActivity.class, tapItem(main, h, hl, "违章查询"));
        assertOpens(IndexMoveCarActivity.class, tapItem(main, h, hl, "协助挪车"));
        assertOpens(IndexEmailActivity.class, tapItem(main, h, hl, "局长信箱"));
        assertOpens(IndexComplaintActivity.class, tapItem(main, h, hl, "我要投诉"));
        assertOpens(IndexDriverActivity.class, tapItem(main, h, hl, "驾驶人查询"));
        assertOpens(IndexMotorActivity.class, tapItem(main, h, hl, "机动车查询"));
        assertOpens(IndexNameFindActivity.class, tapItem(main, h, hl, "重名查询"));
        assertOpens(IdCameraActivity.class, tapItem(main, h, hl, "身份证辨别真伪"));
        assertOpens(IndexLifeActivity.class, tapItem(main, h, hl, "我的标签"));
        assertOpens(IndexIntegralActivity.class, tapItem(main, h, hl, "积分商城"));
    }

    @Test
    public void loginGatedButtonsAskForLoginWhenNobodyIsLoggedIn() {
        // No signIn here, so each gated grid item, the sign button and the message button must all
        // lead to the login screen.
        MainActivity main = home();
        assertOpens(LoginActivity.class, tapItem(main, R.id.gv_business, R.id.tv_adapter_index_business, "周边视频"));
        assertOpens(LoginActivity.class, tapItem(main, R.id.gv_business, R.id.tv_adapter_index_business, "线索举报"));
        assertOpens(LoginActivity.class, tapItem(main, R.id.gv_hot_service, R.id.tv_hot_name, "我的标签"));
        assertOpens(LoginActivity.class, tapItem(main, R.id.gv_hot_service, R.id.tv_hot_name, "积分商城"));
        main.findViewById(R.id.ll_main_title_sign).performClick();
        assertOpens(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.ib_main_title_message).performClick();
        assertOpens(LoginActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void checkInSendsMyPositionAndEarnsItsPointsOnceADay() throws Exception {
        // The first check-in earns 5 credits and sends the position, which the server stores as
        // the user's area; a second one on the same day is refused and leaves the credits at 5.
        rule.signIn("13800000105", "secret1", "小钱");
        MainActivity main = home();
        // The token saved by signIn is used to query the server directly for credits and the user
        // record.
        String token = MyApplication.getSharedValue(SharedGet.token);

        main.findViewById(R.id.ll_main_title_sign).performClick();
        ServerRule.waitUntil(() -> "签到成功。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, rule.call("creditService", "getCredits", "token", token).getJSONObject("data").getIntValue("credit"));
        JSONObject me = rule.call("UCenter", "getUser", "token", token).getJSONObject("data");
        assertEquals("湖北省武汉市江汉区解放大道", me.getString("area"));

        main.findViewById(R.id.ll_main_title_sign).performClick();
        ServerRule.waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, rule.call("creditService", "getCredits", "token", token).getJSONObject("data").getIntValue("credit"));
    }

    @Test
    public void afterLoggingInFromTheLoginScreenMessagesOpenTheChatScreensWithMyFriends() throws Exception {
        // Registering does not sign in, so the main screen starts signed out and the message
        // button goes to login.
        String uid = rule.register("13800000106", "secret1", "小孙").getString("uid");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.ib_main_title_message).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        // Pausing and stopping the main screen mirrors the login screen covering it; restart and
        // resume afterwards let it pick up the new login on return.
        controller.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText("13800000106");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        ServerRule.waitUntil(login::isFinishing);
        controller.restart().resume();

        main.findViewById(R.id.ib_main_title_message).performClick();
        // The message button does asynchronous work before it starts the chat screen, so the test
        // polls with peek, which leaves the intent on the queue for the next line.
        ServerRule.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertOpens(HXMainActivity.class, chat);
        // The chat intent must carry index 0, the registered uid, and a json extra holding a
        // server answer whose code is 0.
        assertEquals(0, chat.getIntExtra("index", -1));
        assertEquals(uid, chat.getStringExtra("userUid"));
        assertTrue(chat.getStringExtra("json").contains("\"code\":0"));
    }
}
