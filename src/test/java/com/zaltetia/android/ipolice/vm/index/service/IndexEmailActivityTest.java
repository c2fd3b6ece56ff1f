/*
 * Tests the letter screen with no user signed in. A letter with a subject but no text is refused
 * with a toast and records nothing on the server. A complete letter then finishes the screen, and
 * the server's recorded mail holds the subject and text exactly as typed.
 */
package com.zaltetia.android.ipolice.vm.index.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A letter to the police chief's mailbox. */
@RunWith(RobolectricTestRunner.class)
public class IndexEmailActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void aLetterWithSubjectAndTextReachesTheMailboxAndOneWithoutTextDoesNot() {
        // The Home hot grid opens it with no extras and no login.
        IndexEmailActivity activity = Robolectric.buildActivity(IndexEmailActivity.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.et_email_subject)).setText("建议增设夜间巡逻");
        activity.findViewById(R.id.btn_email_send).performClick();
        assertEquals("请输入信件内容", ShadowToast.getTextOfLatestToast());
        // An empty mails list on the server shows the refusal happened before any request was
        // sent.
        assertTrue(rule.server.adapterReport.mails.isEmpty());

        ((EditText) activity.findViewById(R.id.et_email_content)).setText("唐家墩一带夜间行人多，建议增加巡逻。");
        activity.findViewById(R.id.btn_email_send).performClick();
        ServerRule.waitUntil(activity::isFinishing);
        assertEquals("信件已送达局长信箱，感谢您的来信！", ShadowToast.getTextOfLatestToast());
        // The server keeps each letter as JSON, and the fields sent are subject and message.
        JSONObject mail = rule.server.adapterReport.mails.get(0);
        assertEquals("建议增设夜间巡逻", mail.getString("subject"));
        assertEquals("唐家墩一带夜间行人多，建议增加巡逻。", mail.getString("message"));
    }
}
