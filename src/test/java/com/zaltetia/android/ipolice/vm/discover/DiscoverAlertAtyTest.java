/*
 * Exercises the nearby-incidents screen against the ServerRule backend. It covers the list of six
 * incidents with metre and kilometre units, like and dislike votes, commenting through
 * NewsAllCommentAty, opening one incident's detail, and the login redirect when a guest votes.
 * open sets a fixed position before the activity is built, and incidents waits for the server's
 * answer and makes the rows exist as child views.
 */
package com.zaltetia.android.ipolice.vm.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.vm.index.NewsAllCommentAty;
import com.zaltetia.android.ipolice.vm.index.NewsInfoActivity;
import com.zaltetia.android.ipolice.vm.user.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class DiscoverAlertAtyTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The screen opened at the position the main screen's location listener stores. */
	private static DiscoverAlertAty open() {
		// The position is stored before the activity is built so the screen's request uses these
		// coordinates.
		MyApplication.getMapEntity().setMapPositionX(114.3055);
		MyApplication.getMapEntity().setMapPositionY(30.5928);
		return Robolectric.buildActivity(DiscoverAlertAty.class).setup().get();
	}

	/** The incidents near me as the list shows them, once the server has answered. */
	private static ListView incidents(DiscoverAlertAty screen) {
		ListView list = screen.findViewById(R.id.lv_news);
		// Polls until the adapter holds exactly six rows, the number the assertions below index
		// into.
		ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		// Lays out the rows as child views; without it getChildAt would find nothing.
		shadowOf(list).populateItems();
		return list;
	}

	@Test
	public void seesIncidentsNearMeLikesDislikesCommentsAndOpensOne() throws Exception {
		rule.signIn("13800000001", "secret1", "张警官");
		DiscoverAlertAty screen = open();
		ListView list = incidents(screen);
		View nearest = list.getChildAt(0);
		assertEquals("解放大道一商铺发生盗窃", text(nearest, R.id.tv_alert_adapter_title));
		// The nearest row shows its distance in m, row 4 in km, and row 5 shows >1000 in the
		// distance field.
		assertEquals("m", text(nearest, R.id.tv_alert_adapter_mkm));
		assertEquals("km", text(list.getChildAt(4), R.id.tv_alert_adapter_mkm));
		assertEquals(">1000", text(list.getChildAt(5), R.id.tv_alert_adapter_distance));

		nearest.findViewById(R.id.tv_alert_list_zan).performClick();
		// Votes are sent as requests, so the test waits for each result toast before reading the
		// counts.
		ServerRule.waitUntil(() -> "成功赞".equals(ShadowToast.getTextOfLatestToast()));
		list.getChildAt(1).findViewById(R.id.tv_alert_list_dao_zan).performClick();
		ServerRule.waitUntil(() -> "成功踩".equals(ShadowToast.getTextOfLatestToast()));
		// The rows are laid out again so they show the updated like and dislike counts.
		shadowOf(list).populateItems();
		assertEquals("1", text(list.getChildAt(0), R.id.tv_alert_list_zan));
		assertEquals("1", text(list.getChildAt(1), R.id.tv_alert_list_dao_zan));

		list.getChildAt(0).findViewById(R.id.tv_alert_adapter_comment).performClick();
		Intent comments = shadowOf(screen).getNextStartedActivity();
		// The comment screen receives the tid of the nearest incident, 4001.
		assertEquals("4001", comments.getStringExtra("intent_extra_news_tid"));
		NewsAllCommentAty commentScreen = Robolectric.buildActivity(NewsAllCommentAty.class, comments).setup().get();
		((EditText) commentScreen.findViewById(R.id.et_all_comment_box)).setText("注意防盗");
		commentScreen.findViewById(R.id.btn_all_comment_send).performClick();
		ListView posted = commentScreen.findViewById(R.id.lv_news_all_comment);
		// Polls until the posted comment shows in the list, then confirms through getPosts that
		// the server stored its text.
		ServerRule.waitUntil(() -> posted.getAdapter().getCount() == 1);
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("注意防盗", rule.call("cms", "getPosts", "tid", "4001").getJSONArray("data").getJSONObject(0).getString("message"));

		// Opening the incident shows its detail with the like count of 1 left by the vote above.
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(NewsInfoActivity.class.getName(), open.getComponent().getClassName());
		NewsInfoActivity detail = Robolectric.buildActivity(NewsInfoActivity.class, open).setup().get();
		TextView title = detail.findViewById(R.id.tv_title);
		ServerRule.waitUntil(() -> title.getText().toString().equals("解放大道一商铺发生盗窃"));
		assertEquals("1", ((TextView) detail.findViewById(R.id.tv_new_info_zan)).getText().toString());
	}

	@Test
	public void votingAsAGuestOpensTheLoginScreen() throws Exception {
		DiscoverAlertAty screen = open();
		// A guest's vote starts LoginActivity instead.
		incidents(screen).getChildAt(0).findViewById(R.id.tv_alert_list_zan).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// The server still reports 0 likes, so no vote was sent for the guest.
		assertEquals("0", rule.call("cms", "getThreadDetail", "tid", "4001").getJSONObject("data").getString("likes"));
	}
}
