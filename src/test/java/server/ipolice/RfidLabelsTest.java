/*
 * Checks the rfidService label rules for registered users. rfid() puts each user's uid and token
 * from the register reply in front of every call. The first test binds a label to one user and
 * shows that another user can neither bind it nor see its position or track until the owner
 * unbinds it. The second shows that an application for three labels is refused and one for two
 * yields two request codes.
 */
package server.ipolice;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;

import com.zaltetia.android.ipolice.ServerRule;

import com.alibaba.fastjson.JSONObject;

public class RfidLabelsTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	/** Calls rfidService.method as the registered user. */
	private JSONObject rfid(JSONObject user, String method, String... pairs) throws Exception {
		// Four extra slots hold the uid and token name-value pairs; the caller's pairs follow from
		// index 4, so two pairs give an array of 8.
		String[] all = new String[pairs.length + 4];
		all[0] = "uid";
		all[1] = user.getString("uid");
		all[2] = "token";
		all[3] = user.getString("token");
		System.arraycopy(pairs, 0, all, 4, pairs.length);
		return rule.call("rfidService", method, all);
	}

	@Test
	public void aBoundLabelIsRefusedToAnotherUserWhoSeesNoneOfItsPositionsUntilItIsUnbound() throws Exception {
		JSONObject owner = rule.register("13800000031", "secret", "张三");
		JSONObject other = rule.register("13800000032", "secret", "李四");
		assertEquals(0, rfid(owner, "addDevice", "devid", "RF00100001", "name", "我的电动车").getIntValue("code"));

		assertEquals("该标签已被绑定", rfid(other, "addDevice", "devid", "RF00100001", "name", "车").getString("error"));
		// For a label bound to someone else, getLocation answers an empty list rather than an
		// error.
		assertEquals(0, rfid(other, "getLocation", "devids", "RF00100001").getJSONArray("data").size());
		// The track request is refused as if the label did not exist for this user.
		assertEquals("该标签不存在", rfid(other, "getTrack", "devid", "RF00100001", "starttime", "0",
				"endtime", String.valueOf(System.currentTimeMillis())).getString("error"));
		assertEquals("湖北省武汉市江岸区沿江大道 黎黄陂路口",
				rfid(owner, "getLocation", "devids", "RF00100001").getJSONArray("data").getJSONObject(0).getString("location"));

		// The reply is not checked; the other user's successful bind below shows that the unbind
		// took effect.
		rfid(owner, "delDevice", "devid", "RF00100001");
		assertEquals(0, rfid(other, "addDevice", "devid", "RF00100001", "name", "车").getIntValue("code"));
	}

	@Test
	public void anApplicationForMoreThanTwoLabelsIsRefusedAndOneForTwoGetsTwoRequestCodes() throws Exception {
		JSONObject user = rule.register("13800000033", "secret", "王五");
		String[] form = { "idcard", "420102199001011234", "reqname", "王五", "tel", "13800000033", "maxcount", "3" };
		assertEquals("申领数量最多2个！", rfid(user, "addRequest", form).getString("error"));

		// Index 7 holds maxcount's value, so the same form is sent again asking for 2 labels.
		form[7] = "2";
		rfid(user, "addRequest", form);
		// The newest request carries one request code per label asked for, here 2.
		assertEquals(2, rfid(user, "findRequestByPage", "start", "0", "limit", "10").getJSONArray("data")
				.getJSONObject(0).getJSONArray("reqcode").size());
	}
}
