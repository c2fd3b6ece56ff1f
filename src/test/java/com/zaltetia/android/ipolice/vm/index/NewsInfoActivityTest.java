/*
 * Covers the article screen: an article's text and counts, one vote per reader that stays after
 * reopening, an article that fails to load, and comments sent from the article and from the
 * all-comments screen. Each article is opened the way the news list opens it, with a thread id and
 * the news_police channel. The helper waits for the title to fill before returning, so every test
 * starts from a loaded article.
 */
package com.zaltetia.android.ipolice.vm.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsInfoActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /** As NewsFragment's list starts it. */
    private static NewsInfoActivity open(String tid) {
        Intent intent = new Intent().putExtra("intent_extra_news_tid", tid).putExtra("intent_extra_news_cid", "news_police");
        NewsInfoActivity activity = Robolectric.buildActivity(NewsInfoActivity.class, intent).setup().get();
        // A non-empty title is the sign that the load finished; for an id that never loads this
        // wait would not end, which is why the failing-load test builds its activity directly.
        ServerRule.waitUntil(() -> text(activity, R.id.tv_title).length() > 0);
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anArticleShowsItsCountsAndAVoteStays() throws Exception {
        rule.signIn("13800000101", "secret1", "读者");
        NewsInfoActivity article = open("1011");
        assertEquals("110接警服务满意度再创新高", text(article, R.id.tv_title));
        assertEquals("上半年110接警服务满意度达到百分之九十八。", text(article, R.id.tv_important).trim());
        // 共3张 reports the article's three pictures; the comment count starts at 0.
        assertEquals("共3张", text(article, R.id.tv_info_picture_num));
        assertEquals("0", text(article, R.id.tv_new_info_comment_num));

        article.findViewById(R.id.ll_new_info_zan).performClick();
        // One like moves the count to 2, so thread 1011 starts with one like on the server.
        ServerRule.waitUntil(() -> text(article, R.id.tv_new_info_zan).equals("2"));
        assertEquals("成功赞", ShadowToast.getTextOfLatestToast());
        // one vote per reader: a dislike after the like is refused and changes nothing
        article.findViewById(R.id.ll_new_info_daozan).performClick();
        ServerRule.waitUntil(() -> "您已经评价过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(article, R.id.tv_new_info_dao_zan));

        // Reopening reads the count from the server again, so 2 here shows that the like was
        // stored and not only drawn.
        assertEquals("2", text(open("1011"), R.id.tv_new_info_zan));

        NewsInfoActivity other = open("1010");
        other.findViewById(R.id.ll_new_info_daozan).performClick();
        // Thread 1010 likewise reaches 2 dislikes after one dislike, and reopening shows the same.
        ServerRule.waitUntil(() -> text(other, R.id.tv_new_info_dao_zan).equals("2"));
        assertEquals("2", text(open("1010"), R.id.tv_new_info_dao_zan));
    }

    @Test
    public void anArticleThatDoesNotLoadTakesNoVoteAndOpensNoPictures() {
        // Thread 1099 has no article, and no one is signed in; the like, dislike and picture taps
        // must start nothing.
        Intent intent = new Intent().putExtra("intent_extra_news_tid", "1099").putExtra("intent_extra_news_cid", "news_police");
        NewsInfoActivity article = Robolectric.buildActivity(NewsInfoActivity.class, intent).setup().get();
        article.findViewById(R.id.ll_new_info_zan).performClick();
        article.findViewById(R.id.ll_new_info_daozan).performClick();
        article.findViewById(R.id.imageView).performClick();
        assertNull(shadowOf(article).getNextStartedActivity());
    }

    @Test
    public void aCommentShowsAndAllCommentsListIt() throws Exception {
        rule.signIn("13800000102", "secret1", "热心市民");
        NewsInfoActivity article = open("1011");
        EditText box = article.findViewById(R.id.et_new_input_box);

        // A comment of blanks only is dropped: the box keeps its text and no toast appears.
        box.setText("   ");
        article.findViewById(R.id.btn_comment_send).performClick();
        assertEquals("   ", box.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The escape is a surrogate pair, an emoji outside the Basic Multilingual Plane; it is
        // refused with a toast and never stored, as the server count at the end shows.
        box.setText("为民警点赞\uD83D\uDE00");
        article.findViewById(R.id.btn_comment_send).performClick();
        ServerRule.waitUntil(() -> "禁止使用系统自带表情，请重新输入。".equals(ShadowToast.getTextOfLatestToast()));

        box.setText("为民警点赞");
        article.findViewById(R.id.btn_comment_send).performClick();
        ListView recent = article.findViewById(R.id.lv_recent_comment);
        // The sent comment appears in the recent list, and the count beside the article becomes 1.
        ServerRule.waitUntil(() -> recent.getAdapter().getCount() == 1);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(article, R.id.tv_new_info_comment_num));
        shadowOf(recent).populateItems();
        View row = recent.getChildAt(0);
        assertEquals("热心市民", ((TextView) row.findViewById(R.id.tv_adapter_recent_title)).getText().toString());
        assertEquals("为民警点赞", ((TextView) row.findViewById(R.id.tv_adapter_recent_content)).getText().toString());

        article.findViewById(R.id.ll_new_infor_comment_num).performClick();
        Intent started = shadowOf(article).getNextStartedActivity();
        assertEquals(NewsAllCommentAty.class.getName(), started.getComponent().getClassName());
        NewsAllCommentAty all = Robolectric.buildActivity(NewsAllCommentAty.class, started).setup().get();
        ListView list = all.findViewById(R.id.lv_news_all_comment);
        ServerRule.waitUntil(() -> list.getAdapter().getCount() == 1);
        ((EditText) all.findViewById(R.id.et_all_comment_box)).setText("注意交通安全");
        all.findViewById(R.id.btn_all_comment_send).performClick();
        // The all-comments list is newest first: the comment just sent is row 0 and the earlier
        // one is row 1.
        ServerRule.waitUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        assertEquals("注意交通安全", ((TextView) list.getChildAt(0).findViewById(R.id.tv_adapter_comment_content)).getText().toString());
        assertEquals("为民警点赞", ((TextView) list.getChildAt(1).findViewById(R.id.tv_adapter_comment_content)).getText().toString());
        // Asking the server directly for thread 1011's posts finds 2, so the blank and emoji
        // attempts added none.
        JSONArray held = rule.call("cms", "getPosts", "tid", "1011").getJSONArray("data");
        assertEquals(2, held.size());
    }
}
