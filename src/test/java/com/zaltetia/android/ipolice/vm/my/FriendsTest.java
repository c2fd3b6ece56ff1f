/*
 * Drives the friend screens against the server behind ServerRule. The tests cover searching users
 * and sending requests, agreeing to and refusing requests, and searching, chatting with and
 * deleting friends. They also cover marking phone-book contacts by what the server knows of each
 * number. Each test signs in one user through the rule and registers others, and sets up server
 * state directly with rule.call before building a screen. Results are checked both on the screen
 * and by asking the server with another user's token. befriend runs a request and its approval,
 * and contacts installs a provider that answers the phone's contacts from name and number pairs.
 */
package com.zaltetia.android.ipolice.vm.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMContactManager;
import com.galvovex.imc.chatuidemo.ImTestSupport;
import com.galvovex.imc.chatuidemo.activity.ChatActivity;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.MyApplication.SharedGet;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	@Test
	public void findsAUserOpensTheProfileAndSendsAFriendRequest() throws Exception {
		// Signs in the app's own user. register only creates another account and answers its token
		// and uid, which later calls use.
		rule.signIn("13800000001", "secret1", "张警官");
		JSONObject other = rule.register("13800000002", "secret2", "李四");
		UserFriendSearchAty search = Robolectric.buildActivity(UserFriendSearchAty.class).setup().get();

		search.findViewById(R.id.ib_user_friend_search).performClick();
		// An empty keyword is refused on the screen, so no wait is needed.
		assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.et_user_friend_search)).setText("李");
		search.findViewById(R.id.ib_user_friend_search).performClick();
		ListView list = search.findViewById(R.id.lv_user_friend_search);
		// Waits for exactly one match to the keyword.
		ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// populateItems lays out the rows so that getChildAt can return them; without it the
		// ListView has no children under Robolectric.
		shadowOf(list).populateItems();
		assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.tv_friend_list_name)).getText().toString());
		// The click opens the profile with the clicked user's uid in intent_extra_curru_id.
		shadowOf(list).performItemClick(0);

		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(other.getString("uid"), next.getStringExtra("intent_extra_curru_id"));
		UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, next).setup().get();
		TextView button = detail.findViewById(R.id.btn_add_friend);
		// The button's text shows the relation, and it must read as the add label before the
		// click.
		ServerRule.waitUntil(() -> button.getText().toString().equals("添加好友"));
		assertEquals("李四", ((TextView) detail.findViewById(R.id.tv_add_friend_nickname)).getText().toString());

		button.performClick();
		ServerRule.waitUntil(() -> button.getText().toString().equals("请求已发出，等待对方回复..."));
		// Checked from the other side: the request list, fetched with the other user's token,
		// names the signed-in user.
		JSONObject requests = rule.call("UCenter", "reqAddFriendList", "token", other.getString("token"));
		assertEquals("张警官", requests.getJSONArray("data").getJSONObject(0).getString("nickname"));
	}

	@Test
	public void agreesToOneRequestAndRefusesAnother() throws Exception {
		String me = rule.signIn("13800000001", "secret1", "张警官");
		JSONObject li = rule.register("13800000002", "secret2", "李四");
		JSONObject wang = rule.register("13800000003", "secret3", "王五");
		// Both requests target the signed-in user; the screen lists the later one first.
		rule.call("UCenter", "reqAddFriend", "token", li.getString("token"), "fuid", me);
		rule.call("UCenter", "reqAddFriend", "token", wang.getString("token"), "fuid", me);
		NewFriendsMsgActivity screen = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.lv_my_friend_list);
		ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		shadowOf(list).populateItems();
		assertEquals("王五", ((TextView) list.getChildAt(0).findViewById(R.id.tv_friend_msg_name)).getText().toString());

		// Refusing the first row removes it and leaves one. populateItems runs again so that
		// getChildAt sees the remaining row.
		list.getChildAt(0).findViewById(R.id.btn_friend_msg_refuse).performClick();
		ServerRule.waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("拒绝添加好友", ShadowToast.getTextOfLatestToast());
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.btn_friend_msg_agree).performClick();
		ServerRule.waitUntil(() -> list.getAdapter().getCount() == 0);
		assertEquals("同意添加好友", ShadowToast.getTextOfLatestToast());

		// Only the accepted user appears among the friends, and the server's friend lists for both
		// other users confirm it.
		MyFriendListActivity friends = Robolectric.buildActivity(MyFriendListActivity.class).setup().get();
		ListView friendList = friends.findViewById(R.id.lv_my_friend_list);
		ServerRule.waitUntil(() -> friendList.getAdapter() != null && friendList.getAdapter().getCount() == 1);
		shadowOf(friendList).populateItems();
		assertEquals("李四", ((TextView) friendList.getChildAt(0).findViewById(R.id.tv_friend_list_name)).getText().toString());
		assertEquals("张警官", rule.call("UCenter", "getFriends", "token", li.getString("token")).getJSONArray("data").getJSONObject(0).getString("nickname"));
		assertEquals(0, rule.call("UCenter", "getFriends", "token", wang.getString("token")).getJSONArray("data").size());
	}

	@Test
	public void theRefusalsLoadingDialogClosesThoughTheRowsAreRedrawnWhileItRuns() throws Exception {
		String me = rule.signIn("13800000001", "secret1", "张警官");
		rule.call("UCenter", "reqAddFriend", "token", rule.register("13800000002", "secret2", "李四").getString("token"), "fuid", me);
		NewFriendsMsgActivity screen = Robolectric.buildActivity(NewFriendsMsgActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.lv_my_friend_list);
		ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		shadowOf(list).populateItems();
		// the server holds its answer until the rows are redrawn
		CompletableFuture<Object> answer = new CompletableFuture<>();
		// The handler blocks until answer is completed, or returns after ten seconds if it never
		// is, which keeps the refusal in flight.
		rule.server.on("UCenter", "isApproveAddFriend", request -> answer.completeOnTimeout(null, 10, TimeUnit.SECONDS).join());

		list.getChildAt(0).findViewById(R.id.btn_friend_msg_refuse).performClick();
		// The loading dialog shows while the refusal is held.
		ServerRule.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
		// Redraws the row while the request is still running; the dialog must still close once the
		// answer comes.
		list.getAdapter().getView(0, null, list);
		// Releases the held answer.
		answer.complete(null);
		ServerRule.waitUntil(() -> list.getAdapter().getCount() == 0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void searchesMyFriendsOpensAChatAndDeletesOne() throws Exception {
		String me = rule.signIn("13800000001", "secret1", "张警官");
		// The token left in shared values by the sign-in; befriend needs it to approve.
		String token = MyApplication.getSharedValue(SharedGet.token);
		JSONObject li = befriend(me, token, "13800000002", "李四");
		befriend(me, token, "13800000003", "王五");
		ActivityController<MyFriendListActivity> screen = Robolectric.buildActivity(MyFriendListActivity.class).setup();
		MyFriendListActivity friends = screen.get();
		ListView list = friends.findViewById(R.id.lv_my_friend_list);
		ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

		friends.findViewById(R.id.btn_friend_search).performClick();
		// Read without waiting, because the click starts the search screen at once.
		Intent next = shadowOf(friends).getNextStartedActivity();
		MyFriendSearchActivity search = Robolectric.buildActivity(MyFriendSearchActivity.class, next).setup().get();
		search.findViewById(R.id.ib_friend_search).performClick();
		assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.et_friend_search)).setText("李");
		search.findViewById(R.id.ib_friend_search).performClick();
		ListView found = search.findViewById(R.id.lv_friend_search);
		ServerRule.waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		// Clicking a found friend opens the chat with the friend's uid as userId, the user's own
		// uid as userUid and the nickname as realName.
		shadowOf(found).performItemClick(0);
		Intent chat = shadowOf(search).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(li.getString("uid"), chat.getStringExtra("userId"));
		assertEquals(me, chat.getStringExtra("userUid"));
		assertEquals("李四", chat.getStringExtra("realName"));

		shadowOf(list).populateItems();
		// The long-click listener is called directly with row 0 and opens a bottom popup, whose
		// entry 0 deletes the friend.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView choices = menu.getContentView().findViewById(R.id.gv_popwindow_bottom);
		choices.performItemClick(null, 0, 0);
		ServerRule.waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("删除好友成功", ShadowToast.getTextOfLatestToast());
		// The deleted friend's own list on the server is empty too.
		assertEquals(0, rule.call("UCenter", "getFriends", "token", li.getString("token")).getJSONArray("data").size());

		// once the screen is closed, the chat's events no longer reach it
		screen.pause().stop().destroy();
		// Signs the chat support in as the same user before the contact event is raised.
		ImTestSupport.signIn(me);
		EMContactManager.getInstance().addContact(li.getString("uid"), "");
		// showedToast checks every toast shown so far, not only the last one.
		assertFalse(ShadowToast.showedToast("hahaha"));
	}

	@Test
	public void thePhoneBookMarksEachContactAsTheServerKnowsItsNumber() throws Exception {
		String me = rule.signIn("13800000001", "secret1", "张警官");
		String token = MyApplication.getSharedValue(SharedGet.token);
		// Sets up four cases: a friend, a user with a pending request from the signed-in user, a
		// registered stranger, and numbers the server doesn't know.
		befriend(me, token, "13800000002", "李四");
		JSONObject wang = rule.register("13800000003", "secret3", "王五");
		rule.call("UCenter", "reqAddFriend", "token", token, "fuid", wang.getString("uid"));
		JSONObject zhao = rule.register("13800000004", "secret4", "赵六");
		// Name and number pairs. The spaced number "138 0000 0002" still matches, and its row
		// shows it without spaces.
		contacts("李哥", "138 0000 0002", "王老板", "13800000003", "赵六", "13800000004", "陈七", "13900000005", "快递", "95546");
		PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
		ListView list = book.findViewById(R.id.plv_list);
		ServerRule.waitUntil(() -> list.getAdapter() != null);
		shadowOf(list).populateItems();
		// Rows come sorted by header letter. Five contacts give four rows, so the short service
		// number is left out.
		String[][] rows = { { "C", "陈七", "13900000005", "邀请" }, { "L", "李哥", "13800000002", "好友" },
				{ "W", "王老板", "13800000003", "已发送" }, { "Z", "赵六", "13800000004", "添加" } };
		assertEquals(rows.length, list.getAdapter().getCount());
		for (int i = 0; i < rows.length; i++) {
			View row = list.getChildAt(i);
			assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.tv_ap_header)).getText().toString());
			assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.tv_ap_body)).getText().toString());
			assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.tv_ap_mobile)).getText().toString());
			assertEquals(rows[i][3], ((TextView) row.findViewById(R.id.tv_friend_relation)).getText().toString());
		}

		// The pinned header is read through the list's private headerView field and shows the
		// first section's letter.
		View pinned = ReflectionHelpers.getField(list, "headerView");
		assertEquals("C", ((TextView) pinned.findViewById(R.id.tv_ap_header)).getText().toString());
		View blade = book.findViewById(R.id.sbr_list);
		// A touch one pixel above the bottom of the side bar selects the last section, at row 3.
		blade.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, blade.getHeight() - 1, 0));
		assertEquals(3, list.getSelectedItemPosition());

		// Clicking the registered contact with no relation sends a request, which is confirmed on
		// the server from that user's side.
		shadowOf(list).performItemClick(3);
		ServerRule.waitUntil(() -> "请求好友成功，等待对方回复...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("张警官", rule.call("UCenter", "reqAddFriendList", "token", zhao.getString("token")).getJSONArray("data").getJSONObject(0).getString("nickname"));
	}

	/** Makes a new user and the signed-in user (me, token) friends; answers the new user's {token, uid}. */
	private JSONObject befriend(String me, String token, String mobile, String nickname) throws Exception {
		// The new user sends the request and the signed-in user approves it with isapprove Y, so
		// each side ends up in the other's list.
		JSONObject other = rule.register(mobile, "secret", nickname);
		rule.call("UCenter", "reqAddFriend", "token", other.getString("token"), "fuid", me);
		rule.call("UCenter", "isApproveAddFriend", "token", token, "fuid", other.getString("uid"), "isapprove", "Y");
		return other;
	}

	/** The phone's contacts: name, number, ... as the contacts provider answers them. */
	private static void contacts(final String... nameNumber) {
		// Registered under the contacts authority so that the screen's contact queries reach this
		// provider.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
				// Columns follow whatever the caller projects: the number column gets the number
				// and every other column the name. For example, a projection of display name and
				// number yields one {name, number} row per pair.
				MatrixCursor cursor = new MatrixCursor(projection);
				// Steps by two through the flat name and number pairs; an odd count would overrun
				// the array on the last name.
				for (int i = 0; i < nameNumber.length; i += 2) {
					List<String> row = new ArrayList<>();
					for (String column : projection) {
						row.add(column.equals(Phone.NUMBER) ? nameNumber[i + 1] : nameNumber[i]);
					}
					cursor.addRow(row);
				}
				return cursor;
			}

			@Override
			public String getType(Uri uri) {
				// Only query is used; the other operations answer null or 0.
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
	}
}
