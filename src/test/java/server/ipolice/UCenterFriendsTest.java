/*
 * Registers two users through ServerRule, has each send the other a friend request through the
 * UCenter service, and checks the result of a single approval. Each call goes through post, which
 * signs the request as the acting user; relation then reads what checkUsers reports about one
 * mobile.
 */
package server.ipolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Rule;
import org.junit.Test;

import com.zaltetia.android.ipolice.ServerRule;

import com.alibaba.fastjson.JSONObject;

public class UCenterFriendsTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	/**
	 * Builds the form as uid and token of the acting user, then the caller's name/value pairs. For
	 * example, four pairs entries give an eight-entry array.
	 */
	private JSONObject post(JSONObject user, String method, String... pairs) throws Exception {
		String[] form = new String[pairs.length + 4];
		form[0] = "uid";
		form[1] = user.getString("uid");
		form[2] = "token";
		form[3] = user.getString("token");
		System.arraycopy(pairs, 0, form, 4, pairs.length);
		return rule.call("UCenter", method, form);
	}

	/**
	 * Reads only the first entry of data, so checkUsers should be asked about a single mobile.
	 */
	private static String relation(JSONObject checkUsers) {
		return checkUsers.getJSONArray("data").getJSONObject(0).getString("relation");
	}

	/** Requests crossing each other: one agreement settles both; a repeated or answered request is refused. */
	@Test
	public void crossedRequestsAreSettledByOneAgreementAndNoRequestIsAnsweredTwice() throws Exception {
		JSONObject zhang = rule.register("13800000001", "secret", "张三");
		JSONObject li = rule.register("13800000002", "secret", "李四");

		assertEquals(0, post(zhang, "reqAddFriend", "fuid", li.getString("uid"), "note", "Hello").getIntValue("code"));
		// A second identical request fails while the first is still pending.
		assertNotEquals(0, post(zhang, "reqAddFriend", "fuid", li.getString("uid"), "note", "Hello").getIntValue("code"));
		assertEquals("2", relation(post(zhang, "checkUsers", "mobiles", "13800000002")));
		// Li's reverse request is still accepted, which creates the crossed pair.
		assertEquals(0, post(li, "reqAddFriend", "fuid", zhang.getString("uid"), "note", "Hello").getIntValue("code"));

		assertEquals(0, post(li, "isApproveAddFriend", "fuid", zhang.getString("uid"), "isapprove", "Y").getIntValue("code"));

		// After li's one approval, zhang has no request left with isapprove 0, so his crossed
		// request was settled too. The next line shows it cannot be answered again.
		assertEquals(0, post(zhang, "reqAddFriendList", "start", "0", "limit", "10", "isapprove", "0").getJSONArray("data").size());
		assertNotEquals(0, post(zhang, "isApproveAddFriend", "fuid", li.getString("uid"), "isapprove", "Y").getIntValue("code"));
		// The relation changes from "2" while the request is pending to "1" after approval.
		assertEquals("1", relation(post(li, "checkUsers", "mobiles", "13800000001")));
	}
}
