/*
 * Exercises the points-store screens end to end under Robolectric against the server held by
 * ServerRule. Before each test a user is signed in and kept in user. Tests set its credit field
 * directly to fix the balance, and later read it to check what an exchange took. The shop helper
 * calls the server as that user, outside any screen, to seed addresses or orders or to check
 * server state. The screen helpers read text views and rows drawn through each adapter, and take
 * the next started intent, from which each test builds the following activity.
 */
package com.zaltetia.android.ipolice.vm.index.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.MyApplication.SharedGet;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;

import server.ipolice.ApiError;
import server.ipolice.User;

/** The points store: balance and goods, exchange, orders, points log, delivery addresses, cart. */
@RunWith(RobolectricTestRunner.class)
public class PointsStoreTest {

    /**
     * A fresh rule for each test instance; the signIn below goes through it.
     */
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * The server's own record for the signed-in user. The balance tests show that a change to its
     * credit is what the next screen loads.
     */
    private User user;

    @Before
    public void signIn() throws Exception {
        // rule.signIn answers the uid, which is looked up among the server's users. shop reads the
        // token from the app's shared values, so it relies on this sign-in having stored one
        // there.
        user = rule.server.users.byUid(rule.signIn("13800000031", "secret", "赵六"));
    }

    /** Calls the shop as the signed-in user, straight to the server. */
    private JSONObject shop(String method, String... pairs) throws Exception {
        // The first four slots hold uid and token ahead of the caller's pairs. For example,
        // shop("getOrders") sends uid, user.uid, token and the stored token, and nothing more.
        String[] all = new String[pairs.length + 4];
        all[0] = "uid";
        all[1] = user.uid;
        all[2] = "token";
        all[3] = MyApplication.getSharedValue(SharedGet.token);
        System.arraycopy(pairs, 0, all, 4, pairs.length);
        return rule.call("shopService", method, all);
    }

    /** Gives the user an address (the first becomes the default); answers its id. */
    private String anAddress() throws Exception {
        // The id comes from getDefaultAddress, not from the add call, so it belongs to the new
        // address only when that address is the default.
        shop("addAddress", "consignee", "赵六", "mobile", "13800000031", "address", "历下区泉城路1号");
        return shop("getDefaultAddress").getJSONObject("data").getString("addressid");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The row at position of the list or grid with this id, as the screen draws it. */
    private static View row(Activity activity, int listId, int position) {
        // Passing the list as the parent lets the adapter inflate the row with the list's layout
        // parameters; each call draws a new row.
        AdapterView<?> list = activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    /** The given text view of every row of the list or grid with this id, joined by commas. */
    private static String column(Activity activity, int listId, int textId) {
        AdapterView<?> list = activity.findViewById(listId);
        StringBuilder texts = new StringBuilder();
        // The null check lets a column read as empty before the screen has set its adapter, so
        // wait conditions built on it don't throw.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.append(i == 0 ? "" : ",").append(text(row(activity, listId, i), textId));
        }
        return texts.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent nextScreen(Activity activity) {
        // Peeking leaves the intent queued; the next line takes it.
        ServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void confirm() {
        // Clicks OK on whichever dialog was shown last, so it must follow the click that opens the
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
    }

    @Test
    public void theBalanceAndTheGoodsAreShownTheAffordableOnesFilteredAndGoodsSearched() {
        // Set before the screen opens, so the balance it loads is 12. Of the prices 5, 10, 20, 30,
        // 80 and 200, only 5 and 10 fit, so the filtered list holds two names.
        user.credit = 12;
        Activity store = Robolectric.buildActivity(IndexIntegralActivity.class).setup().get();
        // Both parts must hold: the balance text and six goods in the grid.
        ServerRule.waitUntil(() -> text(store, R.id.tv_sum_integral).equals("12")
                && column(store, R.id.gv_product_list, R.id.tv_procedure_name).split(",").length == 6);
        assertEquals("5,10,20,30,80,200", column(store, R.id.gv_product_list, R.id.tv_procedure_integral));

        ((CheckBox) store.findViewById(R.id.cb_store_pitch)).setChecked(true);
        ServerRule.waitUntil(() -> column(store, R.id.gv_product_list, R.id.tv_procedure_name).equals("晴雨伞,反光安全背心"));

        store.findViewById(R.id.rl_search_box).performClick();
        Activity search = Robolectric.buildActivity(GoodsSearchActivity.class, nextScreen(store)).setup().get();
        search.findViewById(R.id.btn_goods_search).performClick();
        // An empty keyword is refused on the screen with no request, so the toast is read without
        // waiting.
        assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_search_box, "保温");
        search.findViewById(R.id.btn_goods_search).performClick();
        ServerRule.waitUntil(() -> column(search, R.id.gv_product_list, R.id.tv_procedure_name).equals("保温杯 500ml"));
        assertEquals("暖途", column(search, R.id.gv_product_list, R.id.tv_procedure_company));
    }

    @Test
    public void theAffordableFilterOfAStoreOpenedWithoutNetworkAsksForTheNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the app see no connection, so ticking the filter
        // only raises the network toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        Activity store = Robolectric.buildActivity(IndexIntegralActivity.class).setup().get();
        ((CheckBox) store.findViewById(R.id.cb_store_pitch)).setChecked(true);
        assertEquals("请检查您的网络状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBalanceOfTenThousandsIsShownRoundedHalfUp() {
        // 11500 is 1.15 ten-thousands; rounded half up to one decimal it becomes 1.2, shown with
        // the ten-thousand unit.
        user.credit = 11500;
        Activity store = Robolectric.buildActivity(IndexIntegralActivity.class).setup().get();
        // Waits for any text at all, as the exact value is what the next line asserts.
        ServerRule.waitUntil(() -> !text(store, R.id.tv_sum_integral).isEmpty());
        assertEquals("1.2万", text(store, R.id.tv_sum_integral));
    }

    @Test
    public void aGoodIsExchangedForPriceTimesCountToTheDefaultAddressAndTheOrderIsListed() throws Exception {
        // With 25 points and a price of 10, one unit leaves 15, three would leave -5 and two leave
        // 5; these are the values traced below.
        user.credit = 25;
        anAddress();
        Intent intent = new Intent().putExtra("intent_extra_counsel_gid", "g1002");
        Activity info = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
        ServerRule.waitUntil(() -> text(info, R.id.tv_goods_integral).equals("10"));
        info.findViewById(R.id.btn_product_exchange).performClick();

        Activity exchange = Robolectric.buildActivity(ProductExchangeAty.class, nextScreen(info)).setup().get();
        ServerRule.waitUntil(() -> text(exchange, R.id.tv_exchange_integral_after).equals("兑换后积分15分")
                && !text(exchange, R.id.tv_exchange_person_text).isEmpty());
        assertEquals("反光安全背心", text(exchange, R.id.tv_exchange_name));
        assertEquals("赵六", text(exchange, R.id.tv_exchange_person_text));
        assertEquals("历下区泉城路1号", text(exchange, R.id.tv_exchange_address_text));
        // A count of 0 is refused on the screen.
        type(exchange, R.id.et_input_box, "0");
        exchange.findViewById(R.id.btn_exchange_product).performClick();
        assertEquals("请输入兑换商品数量！", ShadowToast.getTextOfLatestToast());
        type(exchange, R.id.et_input_box, "3");
        // The remaining points update as the count is typed, before anything is sent: 25 - 3 × 10
        // = -5.
        assertEquals("兑换后积分-5分", text(exchange, R.id.tv_exchange_integral_after));
        exchange.findViewById(R.id.btn_exchange_product).performClick();
        // A negative remainder is refused on the screen, with no request.
        assertEquals("您的积分不足，不能购买此商品！", ShadowToast.getTextOfLatestToast());

        type(exchange, R.id.et_input_box, "2");
        assertEquals("订单总额20积分", text(exchange, R.id.tv_sum_integral));
        exchange.findViewById(R.id.btn_exchange_product).performClick();
        // The order is only posted after OK in the confirmation dialog.
        confirm();
        Intent orders = nextScreen(exchange);
        assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
        // 25 - 2 × 10 = 5 on the server's record, which proves the order reached the server.
        assertEquals(5, user.credit);

        Activity indent = Robolectric.buildActivity(MyIndentActivity.class, orders).setup().get();
        ServerRule.waitUntil(() -> column(indent, R.id.lv_my_indent_list, R.id.tv_my_name).equals("反光安全背心"));
        View order = row(indent, R.id.lv_my_indent_list, 0);
        assertEquals("数量:2", text(order, R.id.tv_my_integral_num));
        assertEquals("20", text(order, R.id.tv_goods_integral));
        assertEquals("交易进行中！", text(order, R.id.tv_indent_status));
    }

    @Test
    public void aCountTypedOrClearedBeforeTheGoodArrivesIsPricedWhenItArrives() {
        user.credit = 25;
        final Activity exchange;
        synchronized (rule.server) { // the server answers each call holding its lock: nothing arrives meanwhile
            exchange = Robolectric.buildActivity(ProductExchangeAty.class,
                    new Intent().putExtra("intent_extra_counsel_gid", "g1002")).setup().get();
            // The count is typed and then cleared before any answer, so when the good arrives the
            // screen must price whatever the field holds then, here an empty count.
            type(exchange, R.id.et_input_box, "2");
            type(exchange, R.id.et_input_box, "");
        }
        // An empty count is priced as 0: 25 - 0 = 25 remain and the order total is 0.
        ServerRule.waitUntil(() -> text(exchange, R.id.tv_exchange_integral_after).equals("兑换后积分25分"));
        assertEquals("订单总额0积分", text(exchange, R.id.tv_sum_integral));
        type(exchange, R.id.et_input_box, "2");
        // Typed after the price has arrived: 25 - 2 × 10 = 5.
        assertEquals("兑换后积分5分", text(exchange, R.id.tv_exchange_integral_after));
    }

    @Test
    public void anExchangeBeyondTheBalanceLeftIsRefusedByTheServer() throws Exception {
        // 10 points cover one unit of g1002 at 10, so the screen lets the exchange through. The
        // direct order for g1001 then spends 5, leaving 5, which is too few.
        user.credit = 10;
        String addressid = anAddress();
        Activity exchange = Robolectric.buildActivity(ProductExchangeAty.class,
                new Intent().putExtra("intent_extra_counsel_gid", "g1002")).setup().get();
        ServerRule.waitUntil(() -> text(exchange, R.id.tv_exchange_integral_after).equals("兑换后积分0分")
                && !text(exchange, R.id.tv_exchange_person_text).isEmpty());
        // Meanwhile the points go on another exchange.
        assertEquals(0, shop("postOrder", "gid", "g1001", "addressid", addressid, "count", "1").getIntValue("code"));

        exchange.findViewById(R.id.btn_exchange_product).performClick();
        confirm();
        // Ends when the failure toast appears. The balance stays at 5, and the only order is the
        // direct one.
        ServerRule.waitUntil(() -> "兑换失败，请再次尝试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, user.credit);
        assertEquals(1, shop("getOrders").getJSONArray("data").size());
    }

    @Test
    public void thePointsLogListsCheckInsAndExchangesNewestFirst() throws Exception {
        // A daily sign-in through UCenter that the log below shows as 5 points. The g1001 order
        // then spends those 5, so after += 20 the balance reads 20.
        assertEquals(0, rule.call("UCenter", "userSign", "uid", user.uid, "token", MyApplication.getSharedValue(SharedGet.token),
                "mapx", "114.3055", "mapy", "30.5928").getIntValue("code"));
        shop("postOrder", "gid", "g1001", "addressid", anAddress(), "count", "1");
        user.credit += 20;

        Activity store = Robolectric.buildActivity(IndexIntegralActivity.class).setup().get();
        ServerRule.waitUntil(() -> text(store, R.id.tv_sum_integral).equals("20"));
        store.findViewById(R.id.ll_store_my_integral).performClick();
        Activity log = Robolectric.buildActivity(MyIntegralActivity.class, nextScreen(store)).setup().get();
        // Read with no wait, unlike the log rows below.
        assertEquals("20", text(log, R.id.tv_my_sum_integral));
        // Newest first: the exchange, made after the sign-in, comes first.
        ServerRule.waitUntil(() -> column(log, R.id.lv_integral_list, R.id.tv_integral_name).equals("兑换 晴雨伞,每日签到"));
        assertEquals("-5积分,5积分", column(log, R.id.lv_integral_list, R.id.tv_add_integral));
    }

    @Test
    public void addressesAreAddedEditedDeletedAndTheDefaultSetIsWhatTheExchangeOffers() throws Exception {
        // Kept as a controller so the screen can later be paused and resumed, after which the list
        // is expected to show the changes.
        ActivityController<MyAddressActivity> controller = Robolectric.buildActivity(MyAddressActivity.class).setup();
        MyAddressActivity addresses = controller.get();
        for (String[] address : new String[][] { { "赵六", "13800000031", "历下区泉城路1号" }, { "钱七", "13800000032", "市中区经七路9号" },
                { "孙八", "13800000033", "槐荫区经十路3号" } }) {
            // Each pass opens the add screen and first saves with only the name typed, which the
            // screen refuses for the missing phone number.
            addresses.findViewById(R.id.btn_add_address).performClick();
            Activity add = Robolectric.buildActivity(AddAddressActivity.class, nextScreen(addresses)).setup().get();
            type(add, R.id.et_add_address_name, address[0]);
            add.findViewById(R.id.btn_ensure).performClick();
            assertEquals("联系方式不能为空！", ShadowToast.getTextOfLatestToast());
            type(add, R.id.et_add_address_phone, address[1]);
            type(add, R.id.et_add_address_address, address[2]);
            add.findViewById(R.id.btn_ensure).performClick();
            // The add screen finishes once the address is saved.
            ServerRule.waitUntil(add::isFinishing);
        }
        controller.pause().resume();
        ServerRule.waitUntil(() -> column(addresses, R.id.lv_my_address, R.id.tv_adapter_user_name).equals("收件人:赵六,收件人:钱七,收件人:孙八"));
        // The first address added carries the default mark.
        assertEquals(View.VISIBLE, row(addresses, R.id.lv_my_address, 0).findViewById(R.id.iv_add_address_on).getVisibility());

        row(addresses, R.id.lv_my_address, 1).findViewById(R.id.btn_edit_list).performClick();
        Activity update = Robolectric.buildActivity(UpdateAddressActivity.class, nextScreen(addresses)).setup().get();
        assertEquals("市中区经七路9号", text(update, R.id.et_add_address_address));
        type(update, R.id.et_add_address_address, "市中区经七路10号");
        update.findViewById(R.id.btn_ensure).performClick();
        ServerRule.waitUntil(update::isFinishing);

        row(addresses, R.id.lv_my_address, 2).findViewById(R.id.btn_remove_list).performClick();
        confirm();
        ServerRule.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().resume();
        ServerRule.waitUntil(() -> column(addresses, R.id.lv_my_address, R.id.tv_adapter_user_address)
                .equals("收货地址:历下区泉城路1号,收货地址:市中区经七路10号"));

        AdapterView<?> list = addresses.findViewById(R.id.lv_my_address);
        // Picking row 1 and then confirming is expected to make it the default and to finish the
        // address screen.
        list.performItemClick(row(addresses, R.id.lv_my_address, 1), 1, 1);
        confirm();
        ServerRule.waitUntil(addresses::isFinishing);
        JSONArray book = shop("getAddresses").getJSONArray("data");
        // The isdefault values of the two remaining addresses, in order: only the second is the
        // default.
        assertEquals("0,1", book.getJSONObject(0).getString("isdefault") + "," + book.getJSONObject(1).getString("isdefault"));

        Intent intent = new Intent().putExtra("intent_extra_counsel_gid", "g1001");
        Activity exchange = Robolectric.buildActivity(ProductExchangeAty.class, intent).setup().get();
        // The exchange screen fills its addressee from the default address, which is now the
        // edited second one.
        ServerRule.waitUntil(() -> text(exchange, R.id.tv_exchange_person_text).equals("钱七"));
        assertEquals("市中区经七路10号", text(exchange, R.id.tv_exchange_address_text));
        assertEquals("13800000032", text(exchange, R.id.tv_exchange_phone_num));
    }

    @Test
    public void anAddressWhoseDeletionTheServerRefusesStaysListed() throws Exception {
        anAddress();
        // From here on, every delAddress call fails on the server with an ApiError.
        rule.server.on("shopService", "delAddress", request -> {
            throw new ApiError("系统繁忙");
        });
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        ServerRule.waitUntil(() -> column(addresses, R.id.lv_my_address, R.id.tv_adapter_user_name).equals("收件人:赵六"));
        row(addresses, R.id.lv_my_address, 0).findViewById(R.id.btn_remove_list).performClick();
        confirm();
        // the refusal has come back
        ServerRule.waitUntil(() -> ShadowLog.getLogsForTag("HttpLogger").stream()
                .anyMatch(log -> log.msg.startsWith("success") && log.msg.contains("method=delAddress")));
        // This is read only after the answer was logged, so the row was kept after the refusal,
        // not merely not yet removed.
        assertEquals("收件人:赵六", column(addresses, R.id.lv_my_address, R.id.tv_adapter_user_name));
    }

    @Test
    public void theCartScreenStartedDirectlyShowsItsTitleAndCloses() {
        // Started with no intent extras.
        Activity cart = Robolectric.buildActivity(MyCartActivity.class).setup().get();
        assertEquals("购物车", text(cart, R.id.tv_other_title_title));
        cart.findViewById(R.id.ib_other_title_back).performClick();
        assertTrue(cart.isFinishing());
    }
}
