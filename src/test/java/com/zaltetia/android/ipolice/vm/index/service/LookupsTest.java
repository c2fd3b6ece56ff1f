/*
 * Drives the index-page look-up screens under Robolectric. Each test fills a form screen and
 * clicks its send button, then takes either the started intent or the latest toast. On success it
 * builds the result screen from that intent and reads its text views and list rows. The helpers
 * must run in order: query makes both menu choices, types the plate digits and the tail, and only
 * then clicks send. The ServerRule field is applied around every test, and its static waitUntil
 * holds each test until the screen has reacted to the server's answer.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;

/** The look-ups of the index page, each through its form and its result screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LookupsTest {

    /**
     * JUnit applies this rule around each test method; the tests also use its static waitUntil.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView, and the
     * call throws NullPointerException if the activity has no view with this id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Setting the text directly still fires any TextWatcher on the field, but no key events are
     * sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the anchor and picks entry index of the menu that rises. */
    private static void choose(Activity activity, int anchor, int index) {
        // This click makes the screen show its popup, and the next line reads the most recently
        // shown popup window from the application shadow, so the click must come first.
        activity.findViewById(anchor).performClick();
        View menu = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content must hold an AdapterView with this id. In the click, index serves as
        // both the position and the row id.
        AdapterView<?> items = menu.findViewById(R.id.gv_popwindow_bottom);
        items.performItemClick(null, index, index);
    }

    /** Fills the plate form (small car, A12345, identification number tail) and sends it; answers the next screen's intent. */
    private static Intent query(Activity form, String tail) {
        // Picks entry 1 of the menu under ib_motor_expand and entry 0 of the one under
        // tv_motor_number; the plate text the tests expect depends on these positions.
        choose(form, R.id.ib_motor_expand, 1);
        choose(form, R.id.tv_motor_number, 0);
        type(form, R.id.et_motor_plate_numbers, "12345");
        type(form, R.id.et_motor_num, tail);
        form.findViewById(R.id.btn_motor_refer).performClick();
        // Either outcome ends the wait: a started activity on success or a toast on refusal.
        // peekNextStartedActivity leaves the intent queued for the next line.
        ServerRule.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        // getNextStartedActivity takes the intent off the queue and answers null when only a toast
        // came, which the refusal tests assert.
        return shadowOf(form).getNextStartedActivity();
    }

    /**
     * Each row is drawn fresh through getView with no parent, so it reflects the adapter's current
     * data rather than what a ListView last laid out. For example, rows a, b and c give "a,b,c",
     * and an empty adapter gives "".
     */
    private static String rows(ListAdapter adapter, int textId) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            rows.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(textId)).getText());
        }
        return rows.toString();
    }

    /**
     * The adapter is captured once, before the checkbox is ticked, and read again afterwards. The
     * filter must therefore change that same adapter's data, shrinking it from three rows to the
     * two unprocessed ones.
     */
    @Test
    public void violationsOfAVehicleAreListedAndTheUnprocessedFilterKeepsThoseNotHandled() {
        // setup() runs create, start, resume and visible, so the form's views exist before the
        // helpers touch them.
        Activity form = Robolectric.buildActivity(IndexBreakRulesActivity.class).setup().get();
        Intent next = query(form, "184736");
        assertEquals(BreakRulesResultAty.class.getName(), next.getComponent().getClassName());

        // The result screen is built from the captured intent, so it receives the extras the form
        // put there.
        Activity result = Robolectric.buildActivity(BreakRulesResultAty.class, next).setup().get();
        assertEquals("鲁A12345", text(result, R.id.tv_break_rules_plate_numbers));
        assertEquals("泉城牌 QC7150", text(result, R.id.tv_break_rules_name));
        assertEquals("共有3条违反记录", text(result, R.id.tv_break_rules_num));
        // The unchecked cast is needed because findViewById is not typed to the adapter; the same
        // adapter object is reused after the filter is ticked.
        ListAdapter rows = ((AdapterView<ListAdapter>) result.findViewById(R.id.lv_break_result_adapter)).getAdapter();
        assertEquals("二环东路高架,经十路与舜耕路交叉口,泉城路中段", rows(rows, R.id.tv_break_rules_address));
        assertEquals("100.0元,200.0元,150.0元", rows(rows, R.id.tv_break_rules_money));
        assertEquals("3分,3分,0分", rows(rows, R.id.tv_break_rules_score));
        assertEquals("2024-06-21,2024-03-05,2023-11-18", rows(rows, R.id.tv_break_rules_time));
        assertEquals("未处理,未处理,已处理", rows(rows, R.id.tv_break_rules_status));

        ((CheckBox) result.findViewById(R.id.cb_break_rules_pitch)).setChecked(true);
        assertEquals("共有2条违反记录", text(result, R.id.tv_break_rules_num));
        assertEquals("未处理,未处理", rows(rows, R.id.tv_break_rules_status));
    }

    @Test
    public void aVehicleNotOnRecordOpensNoResult() {
        Activity form = Robolectric.buildActivity(IndexBreakRulesActivity.class).setup().get();
        // A null intent proves that no screen opened; the toast then carries the no-record
        // message.
        assertNull(query(form, "999999"));
        assertEquals("未查到该车的违章信息...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRegistrationRecordOfAVehicleIsShown() {
        Activity form = Robolectric.buildActivity(IndexMotorActivity.class).setup().get();
        Intent next = query(form, "184736");
        assertEquals(MotorResultActivity.class.getName(), next.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(MotorResultActivity.class, next).setup().get();
        assertEquals("鲁A12345", text(result, R.id.tv_motor_plate_numbers));
        assertEquals("车辆识别代码: ***********184736", text(result, R.id.tv_motor_id));
        assertEquals("王建国", text(result, R.id.tv_motor_user_name));
        assertEquals("小型汽车", text(result, R.id.tv_motor_type));
        assertEquals("2026-08-31", text(result, R.id.tv_motor_valid_period_end));
        assertEquals("2018-08-20", text(result, R.id.tv_motor_first_register));
        assertEquals("正常", text(result, R.id.tv_motor_state));
    }

    @Test
    public void aVehicleRecordThatDoesNotMatchShowsTheServersReason() {
        Activity form = Robolectric.buildActivity(IndexMotorActivity.class).setup().get();
        assertNull(query(form, "000000"));
        assertEquals("未查到该车辆信息，请核对号牌和车辆识别代号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDrivingLicenceIsFoundByIdAndFileNumberAndAnEmptyFieldIsRefused() {
        // The first click, with the file number left empty, is refused on the screen itself, so
        // the toast is read at once with no wait.
        Activity form = Robolectric.buildActivity(IndexDriverActivity.class).setup().get();
        type(form, R.id.et_person_id, "370102198503150012");
        form.findViewById(R.id.btn_driver_refer).performClick();
        assertEquals("请输入档案编号！", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_person_file_id, "370100123456");
        form.findViewById(R.id.btn_driver_refer).performClick();
        // Only a started activity ends this wait, since a complete id and file number pair is
        // expected to succeed.
        ServerRule.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(DriverResultActivity.class.getName(), next.getComponent().getClassName());

        Activity result = Robolectric.buildActivity(DriverResultActivity.class, next).setup().get();
        assertEquals("王建国", text(result, R.id.tv_driver_name));
        assertEquals("驾驶证号: 370102198503150012", text(result, R.id.tv_driver_id));
        assertEquals("1985-03-15", text(result, R.id.tv_driver_birthday));
        assertEquals("C1", text(result, R.id.tv_driver_type));
        assertEquals("10年", text(result, R.id.tv_driver_id_time));
        assertEquals("3", text(result, R.id.tv_driver_integral));
    }

    @Test
    public void aNameShowsItsTotalItsSharesOfWomenAndMenAndItsCountsPerArea() {
        // The name look-up shows its result on the same activity, in ll_find_name_result, so the
        // wait watches the total text rather than a started intent.
        Activity activity = Robolectric.buildActivity(IndexNameFindActivity.class).setup().get();
        activity.findViewById(R.id.btn_name_find_refer).performClick();
        assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_name_find_name, "张伟");
        activity.findViewById(R.id.btn_name_find_refer).performClick();
        // Requiring the exact total also keeps the asserts below from reading the views before the
        // answer has filled them.
        ServerRule.waitUntil(() -> text(activity, R.id.tv_find_name_total).equals("123"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_find_name_result).getVisibility());
        assertEquals("人数：20.3%", text(activity, R.id.tv_number_woman));
        assertEquals("人数：79.7%", text(activity, R.id.tv_number_man));
        ListAdapter areas = ((AdapterView<ListAdapter>) activity.findViewById(R.id.gv_find_name_list)).getAdapter();
        assertEquals("槐荫区,历下区,市中区", rows(areas, R.id.tv_find_name_local));
        assertEquals("45,43,35", rows(areas, R.id.tv_find_name_num));
    }
}
