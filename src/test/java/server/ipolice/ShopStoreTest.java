/*
 * Checks the shopService, creditService and address rules, with one user registered before each
 * test. The @Before step keeps the server's own User object, so tests can set its credit directly.
 * It also keeps the token that call() adds, with the uid, to every request. The exchange test
 * traces balance, credit log, order and stock through one accepted order and two refused ones. The
 * other tests fix the goods filter and paging, and the default-address rules.
 */
package server.ipolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import com.zaltetia.android.ipolice.ServerRule;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ShopStoreTest {

	@Rule
	public final ServerRule rule = new ServerRule();
	private ApiServer server;
	/**
	 * The server's record for this user; setting its credit changes the balance the server
	 * answers, as the 5000 check shows.
	 */
	private User user;
	private String token;

	@Before
	public void startServerWithAUser() throws Exception {
		server = rule.server;
		JSONObject registered = rule.call("UCenter", "register", "username", "a", "mobile", "13800000002",
				"nickname", "李四", "password", "secret");
		// The uid from the register reply looks up the matching User held by the server.
		user = server.users.byUid(registered.getJSONObject("data").getString("uid"));
		token = registered.getJSONObject("data").getString("token");
	}

	/** Calls module.method as the user. */
	private JSONObject call(String module, String method, String... pairs) throws Exception {
		// Four slots go in front for uid and token; the caller's pairs are copied after them from
		// index 4.
		String[] all = new String[pairs.length + 4];
		all[0] = "uid";
		all[1] = user.uid;
		all[2] = "token";
		all[3] = token;
		System.arraycopy(pairs, 0, all, 4, pairs.length);
		return rule.call(module, method, all);
	}

	private JSONObject shop(String method, String... pairs) throws Exception {
		return call("shopService", method, pairs);
	}

	/**
	 * Joins the gids of the answered goods with commas, such as "g1001,g1002", so a whole page is
	 * compared in one assertion.
	 */
	private static String gids(JSONObject reply) {
		StringBuilder gids = new StringBuilder();
		JSONArray goods = reply.getJSONArray("data");
		for (int i = 0; i < goods.size(); i++) {
			gids.append(i == 0 ? "" : ",").append(goods.getJSONObject(i).getString("gid"));
		}
		return gids.toString();
	}

	@Test
	public void anExchangeTakesPriceTimesCountAndOneBeyondTheBalanceOrTheStockIsRefused() throws Exception {
		// 25 credits cover 3 of g1001 at 15 in total (5 each): 25 - 15 leaves 10, the log entry is
		// -15, and stock drops to 47, so it was 50 before.
		user.credit = 25;
		shop("addAddress", "consignee", "李四", "mobile", "13800000002", "address", "历下区泉城路1号");
		String addressid = shop("getDefaultAddress").getJSONObject("data").getString("addressid");

		assertEquals(0, shop("postOrder", "gid", "g1001", "addressid", addressid, "count", "3").getIntValue("code"));
		assertEquals(10, call("creditService", "getCredits").getJSONObject("data").getIntValue("credit"));
		assertEquals(-15, call("creditService", "getCreditLogs", "start", "0", "limit", "10").getJSONArray("data").getJSONObject(0).getIntValue("credit"));
		JSONObject order = shop("getOrders", "start", "0", "limit", "10").getJSONArray("data").getJSONObject(0);
		assertEquals(15, order.getIntValue("credits"));
		assertEquals(3, order.getIntValue("count"));
		assertEquals(47, shop("getGoodsDetail", "gid", "g1001").getJSONObject("data").getIntValue("number"));

		// With 10 credits left, two of g1002 are refused.
		assertNotEquals(0, shop("postOrder", "gid", "g1002", "addressid", addressid, "count", "2").getIntValue("code"));
		user.credit = 5000;
		// Even with 5000 credits, six of g1006 are refused, which points to the stock.
		assertNotEquals(0, shop("postOrder", "gid", "g1006", "addressid", addressid, "count", "6").getIntValue("code"));
		// A refused order takes no credit, so the balance stays exactly as set.
		assertEquals(5000, call("creditService", "getCredits").getJSONObject("data").getIntValue("credit"));
		// Only the first order was recorded; getOrders answers it even without paging arguments.
		assertEquals(1, shop("getOrders").getJSONArray("data").size());
	}

	@Test
	public void goodsAreFilteredByPriceAndKeywordsAndPaged() throws Exception {
		// A creditprice of 20 lets three goods through, in gid order.
		assertEquals("g1001,g1002,g1003", gids(shop("getGoods", "creditprice", "20", "start", "0", "limit", "10")));
		assertEquals("g1003", gids(shop("getGoods", "keywords", "保温", "start", "0", "limit", "10")));
		// Under creditprice 30, start 1 skips the first match and limit 2 keeps the next two.
		assertEquals("g1002,g1003", gids(shop("getGoods", "creditprice", "30", "start", "1", "limit", "2")));
	}

	@Test
	public void theFirstAddressIsTheDefaultUntilAnotherIsMadeItAndDeletingItLeavesNone() throws Exception {
		shop("addAddress", "consignee", "甲", "mobile", "1", "address", "一号");
		shop("addAddress", "consignee", "乙", "mobile", "2", "address", "二号");
		JSONArray book = shop("getAddresses", "start", "0").getJSONArray("data");
		// The first address added becomes the default and the second does not.
		assertEquals("1", book.getJSONObject(0).getString("isdefault"));
		assertEquals("0", book.getJSONObject(1).getString("isdefault"));
		String second = book.getJSONObject(1).getString("addressid");

		shop("updateAddress", "addressid", second, "consignee", "乙", "mobile", "2", "address", "二号", "isdefault", "1");
		assertEquals("乙", shop("getDefaultAddress").getJSONObject("data").getString("consignee"));
		// Making the second address the default clears the flag on the first.
		assertEquals("0", shop("getAddresses", "start", "0").getJSONArray("data").getJSONObject(0).getString("isdefault"));

		shop("delAddress", "addressid", second);
		// Deleting the default leaves no default, even with one address left.
		assertNotEquals(0, shop("getDefaultAddress").getIntValue("code"));
		assertEquals(1, shop("getAddresses", "start", "0").getJSONArray("data").size());
	}
}
