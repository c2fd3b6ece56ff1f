/*
 * Drives the street-photo screens end to end against the ServerRule backend: sending a post
 * through the edit screen, then voting, commenting and opening an author's history from the list.
 * Each test signs in or registers through the rule first and then builds the activities with
 * Robolectric. Every click is followed by a wait on the UI or on the latest toast, because server
 * answers arrive asynchronously. Rows are read by asking the adapter for a fresh view, so values
 * come from current data rather than from laid-out children.
 */
package com.zaltetia.android.ipolice.vm.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.utils.PickedPicture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Street-scene photo posts: post one with a picture; like, dislike, comment; an author's posts. */
@RunWith(RobolectricTestRunner.class)
public class LiveImageActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void aPostWithAPictureThenShowsInTheList() throws Exception {
        rule.signIn("13800000001", "secret1", "热心市民");
        ActivityController<LiveImageActivity> controller = Robolectric.buildActivity(LiveImageActivity.class, new Intent()).setup();
        LiveImageActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.lv_barbarism_report);
        ServerRule.waitUntil(() -> list.getAdapter() != null);
        // The server starts with no street posts, so the count must go from 0 to exactly 1 after
        // the send below.
        assertEquals(0, list.getAdapter().getCount());

        activity.findViewById(R.id.ib_barbarism_edit).performClick();
        Intent toEdit = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveImageEditActivity.class.getName(), toEdit.getComponent().getClassName());
        LiveImageEditActivity edit = Robolectric.buildActivity(LiveImageEditActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.et_live_image_content)).setText("江汉路步行街的夜景");
        edit.findViewById(R.id.btn_live_image_send).performClick();
        // Text alone is not enough: sending before any picture is added only shows this toast, and
        // the edit screen stays open.
        assertEquals("请至少添加一张图片", ShadowToast.getTextOfLatestToast());

        GridView photos = edit.findViewById(R.id.gv_live_image_photo);
        // Tapping grid cell 0 starts picking a picture, and PickedPicture.answer hands the edit
        // screen a picked result, after which the grid count reaches two.
        photos.performItemClick(null, 0, 0);
        PickedPicture.answer(edit);
        ServerRule.waitUntil(() -> photos.getAdapter().getCount() == 2);
        edit.findViewById(R.id.btn_live_image_send).performClick();
        // A successful send finishes the edit screen, so isFinishing is the sign that the server
        // has answered.
        ServerRule.waitUntil(edit::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The list does not refresh while another screen is in front; pausing and resuming the
        // list screen makes it fetch again and show the new post.
        controller.pause().resume();
        ServerRule.waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        assertEquals("热心市民", text(row, R.id.tv_barbarism_nickname));
        assertEquals("江汉路步行街的夜景", text(row, R.id.tv_barbarism_person_sign));
        assertEquals(1, ((GridView) row.findViewById(R.id.gv_barbarism_picture)).getAdapter().getCount());
    }

    @Test
    public void postsAreLikedDislikedOnceEachCommentedAndOpenTheirAuthorsPosts() throws Exception {
        // Two posts by another account and then one by the signed-in user give a newest-first list
        // of 公园里的晨练, 小区门口的新路灯, 路口有车辆违停, which is why row 1 is the street-lamp post and row 2 the
        // parking post.
        JSONObject author = rule.register("13800000002", "secret2", "路人乙");
        post(author.getString("uid"), author.getString("token"), "路口有车辆违停");
        post(author.getString("uid"), author.getString("token"), "小区门口的新路灯");
        String uid = rule.signIn("13800000001", "secret1", "热心市民");
        post(uid, MyApplication.getSharedValue(MyApplication.SharedGet.token), "公园里的晨练");

        ActivityController<LiveImageActivity> controller = Robolectric.buildActivity(LiveImageActivity.class, new Intent()).setup();
        LiveImageActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.lv_barbarism_report);
        ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("小区门口的新路灯", text(row(list, 1), R.id.tv_barbarism_person_sign));

        // One vote per user per post: a like moves row 1's count to 1, a later dislike of the same
        // row is refused and leaves 0, and a dislike of row 2 still succeeds. Each row is rebuilt
        // after the click so that the new count is read.
        row(list, 1).findViewById(R.id.tv_barbarism_zan).performClick();
        ServerRule.waitUntil(() -> "成功赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(row(list, 1), R.id.tv_barbarism_zan));
        row(list, 1).findViewById(R.id.tv_barbarism_dao_zan).performClick();
        ServerRule.waitUntil(() -> "您已经评价过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(row(list, 1), R.id.tv_barbarism_dao_zan));
        row(list, 2).findViewById(R.id.tv_barbarism_dao_zan).performClick();
        ServerRule.waitUntil(() -> "成功踩".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(row(list, 2), R.id.tv_barbarism_dao_zan));

        row(list, 1).findViewById(R.id.ll_barbarism_message).performClick();
        Intent toComments = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsAllCommentAty.class.getName(), toComments.getComponent().getClassName());
        // The default passed is true, so this passes only when the extra is present and set to
        // false.
        assertFalse(toComments.getBooleanExtra("intent_extra_barbarism_comment", true));
        NewsAllCommentAty comments = Robolectric.buildActivity(NewsAllCommentAty.class, toComments).setup().get();
        ((EditText) comments.findViewById(R.id.et_all_comment_box)).setText("拍得真清楚");
        comments.findViewById(R.id.btn_all_comment_send).performClick();
        ListView commentList = comments.findViewById(R.id.lv_news_all_comment);
        ServerRule.waitUntil(() -> commentList.getAdapter().getCount() == 1);
        controller.pause().resume();
        ServerRule.waitUntil(() -> "1".equals(text(row(list, 1), R.id.tv_barbarism_message)));

        // Tapping the author's nickname reopens this same activity for that author: the title
        // changes, the edit button is hidden, and only the author's two posts are listed, newest
        // first.
        row(list, 1).findViewById(R.id.tv_barbarism_nickname).performClick();
        Intent toAuthor = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveImageActivity.class.getName(), toAuthor.getComponent().getClassName());
        LiveImageActivity history = Robolectric.buildActivity(LiveImageActivity.class, toAuthor).setup().get();
        assertEquals("历史记录", ((TextView) history.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.INVISIBLE, history.findViewById(R.id.ib_barbarism_edit).getVisibility());
        ListView posts = history.findViewById(R.id.lv_barbarism_report);
        ServerRule.waitUntil(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 2);
        assertEquals("小区门口的新路灯", text(row(posts, 0), R.id.tv_barbarism_person_sign));
        assertEquals("路口有车辆违停", text(row(posts, 1), R.id.tv_barbarism_person_sign));
    }

    /** A street photo post as another phone would send it. */
    private void post(String uid, String token, String message) throws Exception {
        // Calls the server's cms postThread directly rather than through the UI; the attachment
        // path is built from the message's hashCode, so distinct messages normally name distinct
        // pictures.
        JSONObject answer = rule.call("cms", "postThread", "uid", uid, "token", token, "cid", "channel_uncivilized",
                "message", message, "attachments", "live/" + message.hashCode() + ".jpg");
        // Code 0 is taken as success, and the whole answer is the failure message, so the server's
        // reply shows when it is not 0.
        assertEquals(answer.toString(), 0, answer.getIntValue("code"));
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row on every call, so a row fetched
        // after a click reflects the changed data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
