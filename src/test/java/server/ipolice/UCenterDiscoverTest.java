/*
 * Checks getNearPerson. Calling it with a position stores that position for the caller, and the
 * list it answers leaves out the caller and anyone with no stored position, nearest first.
 * delLocation removes a user from later answers.
 */
package server.ipolice;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.zaltetia.android.ipolice.ServerRule;

/** Rules of the nearby-people calls that one user's screen does not reach on its own. */
public class UCenterDiscoverTest {

	@Rule
	public ServerRule rule = new ServerRule();

	/** Others who reported a position come nearest first, never the caller; one who deleted it is gone. */
	@Test
	public void nearbyPeopleLeaveOutTheCallerAndHiddenPositions() throws Exception {
		String me = rule.register("13800000001", "123456", "我").getString("token");
		String far = rule.register("13800000002", "123456", "远").getString("token");
		String near = rule.register("13800000003", "123456", "近").getString("token");
		// This user never reports a position, so it must not appear among the nearby people.
		rule.register("13800000004", "123456", "无位置");
		// These calls store the callers' positions; their answers are not used.
		rule.call("UCenter", "getNearPerson", "token", far, "mapx", "114.4300", "mapy", "30.6400", "location", "青山");
		rule.call("UCenter", "getNearPerson", "token", near, "mapx", "114.3060", "mapy", "30.5940", "location", "江汉");

		JSONArray people = rule.call("UCenter", "getNearPerson", "token", me, "mapx", "114.3055", "mapy", "30.5928",
				"start", "0", "limit", "50").getJSONArray("data");
		// Only far and near appear: the caller and the user without a position are left out.
		assertEquals(2, people.size());
		assertEquals("近", people.getJSONObject(0).getString("nickname"));
		// Near lies about 0.0012 degrees north (about 133 m) and 0.0005 degrees east (about 48 m
		// at this latitude), about 142 in all.
		assertEquals(142, people.getJSONObject(0).getIntValue("distance"));
		assertEquals("远", people.getJSONObject(1).getString("nickname"));

		assertEquals(0, rule.call("UCenter", "delLocation", "token", near).getIntValue("code"));
		// Called without paging arguments, it still answers the remaining user.
		people = rule.call("UCenter", "getNearPerson", "token", me, "mapx", "114.3055", "mapy", "30.5928").getJSONArray("data");
		assertEquals(1, people.size());
		assertEquals("远", people.getJSONObject(0).getString("nickname"));
	}
}
