/*
 * Follows the wanted notices from the list into one notice, its picture browser and a clue report,
 * then checks what reaches the server's clue record. The clue screen is opened two ways: from a
 * notice, carrying that notice's thread id, and from the Home grid with no extras, where the clue
 * is sent with an empty tid. A notice that fails to load still lets a clue be reported.
 */
package com.zaltetia.android.ipolice.vm.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.ImageBrowseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wanted notices, one notice with its pictures, and a clue about it; a clue from the Home grid. */
@RunWith(RobolectricTestRunner.class)
public class WantedActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void aNoticeShowsWithItsPicturesAndTakesAClueAboutIt() throws Exception {
        String uid = rule.signIn("13800000001", "secret1", "热心市民");
        WantedActivity activity = Robolectric.buildActivity(WantedActivity.class, new Intent()).setup().get();
        ListView list = activity.findViewById(R.id.lv_clue_list);
        // There are three notices; row 2 is built from the adapter both to read its title and to
        // pass as the clicked view.
        ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("悬赏通缉持刀抢劫案犯罪嫌疑人", ((TextView) row.findViewById(R.id.tv_adapter_clue_title)).getText().toString());

        // Position and id 2 open the notice's thread, 3001.
        list.performItemClick(row, 2, 2);
        Intent toNotice = shadowOf(activity).getNextStartedActivity();
        assertEquals("3001", toNotice.getStringExtra("intent_extra_news_tid"));
        WantedInfoActivity notice = Robolectric.buildActivity(WantedInfoActivity.class, toNotice).setup().get();
        TextView subject = notice.findViewById(R.id.tv_subject);
        // The subject fills once the notice has loaded, and the content and the picture count
        // (共2张, two pictures) come from the same load.
        ServerRule.waitUntil(() -> "悬赏通缉持刀抢劫案犯罪嫌疑人".equals(subject.getText().toString()));
        assertTrue(((TextView) notice.findViewById(R.id.tv_content)).getText().toString().contains("奖励人民币一万元"));
        assertEquals("共2张", ((TextView) notice.findViewById(R.id.tv_info_picture_num)).getText().toString());

        notice.findViewById(R.id.iv_imageView).performClick();
        Intent toPictures = shadowOf(notice).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), toPictures.getComponent().getClassName());
        // The pictures travel as one string extra, so the test checks that it contains both
        // attachment paths of notice 3001.
        String pictures = toPictures.getStringExtra("intent_extra_attachment_picture");
        assertTrue(pictures, pictures.contains("wanted/3001-1.jpg") && pictures.contains("wanted/3001-2.jpg"));

        notice.findViewById(R.id.btn_clue_info_refer).performClick();
        Intent toClue = shadowOf(notice).getNextStartedActivity();
        assertEquals(ClueReportActivity.class.getName(), toClue.getComponent().getClassName());
        ClueReportActivity clue = Robolectric.buildActivity(ClueReportActivity.class, toClue).setup().get();
        ((EditText) clue.findViewById(R.id.et_clue_content)).setText("昨晚在江汉路地铁站见过此人");
        clue.findViewById(R.id.btn_clue_refer).performClick();
        // The clue screen finishes once the server accepts the clue; the first record the server
        // holds carries the notice's tid, the signed-in uid and the text.
        ServerRule.waitUntil(clue::isFinishing);
        assertEquals("提交成功，感谢您提供的线索！", ShadowToast.getTextOfLatestToast());
        JSONObject received = rule.server.clueReport.clues.get(0);
        assertEquals("3001", received.getString("tid"));
        assertEquals(uid, received.getString("uid"));
        assertEquals("昨晚在江汉路地铁站见过此人", received.getString("message"));
    }

    @Test
    public void aNoticeThatDoesNotLoadOpensNoPicturesButTakesAClue() {
        WantedInfoActivity notice = Robolectric.buildActivity(WantedInfoActivity.class,
                new Intent().putExtra("intent_extra_news_tid", "3099")).setup().get();
        // Thread 3099 does not load, so the picture tap starts nothing, while the clue button
        // still passes on the thread id from the incoming intent.
        notice.findViewById(R.id.iv_imageView).performClick();
        assertNull(shadowOf(notice).getNextStartedActivity());
        notice.findViewById(R.id.btn_clue_info_refer).performClick();
        assertEquals("3099", shadowOf(notice).getNextStartedActivity().getStringExtra("intent_extra_news_tid"));
    }

    @Test
    public void aClueFromTheHomeGridIsSentAndAnEmptyOneIsNot() throws Exception {
        rule.signIn("13800000001", "secret1", "热心市民");
        // The Home grid's 线索举报 opens the screen with no extras.
        ClueReportActivity clue = Robolectric.buildActivity(ClueReportActivity.class, new Intent()).setup().get();
        // An empty clue only shows a toast; the first record the server holds afterwards is the
        // non-empty clue.
        clue.findViewById(R.id.btn_clue_refer).performClick();
        assertEquals("请输入线索内容", ShadowToast.getTextOfLatestToast());

        ((EditText) clue.findViewById(R.id.et_clue_content)).setText("小区地下车库常有人撬车锁");
        clue.findViewById(R.id.btn_clue_refer).performClick();
        ServerRule.waitUntil(clue::isFinishing);
        JSONObject received = rule.server.clueReport.clues.get(0);
        // With no extras, the tid is sent as an empty string.
        assertEquals("", received.getString("tid"));
        assertEquals("小区地下车库常有人撬车锁", received.getString("message"));
    }
}
