package server.ipolice;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaltetia.android.ipolice.ServerRule;

/** Rules of the news calls that the screens do not reach on their own. */
public class CmsNewsTest {

	@Rule
	public ServerRule rule = new ServerRule();

	/** Without a cid the threads of every news channel come, newest first; a page past the end is empty. */
	@Test
	public void threadsWithoutChannelArePagedNewestFirst() throws Exception {
		JSONArray all = rule.call("cms", "getThreads", "start", "0", "limit", "100").getJSONArray("data");
		assertEquals(17, all.size());
		assertEquals("1012", all.getJSONObject(0).getString("tid"));
		assertEquals("1001", all.getJSONObject(16).getString("tid"));
		JSONArray last = rule.call("cms", "getThreads", "cid", "news_police", "start", "10", "limit", "10").getJSONArray("data");
		assertEquals(2, last.size());
		assertEquals(0, rule.call("cms", "getThreads", "cid", "news_police", "start", "20", "limit", "10").getJSONArray("data").size());
	}

	/** Each user votes once on a thread (like or dislike), and separately on each of its comments. */
	@Test
	public void oneVotePerUserAndThread() throws Exception {
		String first = rule.register("13800000001", "123456", "甲").getString("token");
		String second = rule.register("13800000002", "123456", "乙").getString("token");
		assertEquals(0, rule.call("cms", "voteThread", "token", first, "tid", "1001", "likes", "1").getIntValue("code"));
		JSONObject again = rule.call("cms", "voteThread", "token", first, "tid", "1001", "unlikes", "1");
		assertEquals("您已经评价过了", again.getString("error"));
		assertEquals(0, rule.call("cms", "voteThread", "token", second, "tid", "1001", "likes", "1").getIntValue("code"));

		assertEquals(0, rule.call("cms", "postPost", "token", second, "tid", "1001", "message", "好").getIntValue("code"));
		assertEquals(0, rule.call("cms", "votePost", "token", first, "tid", "1001", "pid", "1", "unlikes", "1").getIntValue("code"));

		JSONObject detail = rule.call("cms", "getThreadDetail", "tid", "1001").getJSONObject("data");
		assertEquals("2", detail.getString("likes"));
		assertEquals("0", detail.getString("unlikes"));
		assertEquals(1, detail.getIntValue("replies"));
		JSONObject post = rule.call("cms", "getPosts", "tid", "1001", "start", "0", "limit", "10").getJSONArray("data").getJSONObject(0);
		assertEquals("乙", post.getString("nickname"));
		assertEquals("1", post.getString("unlikes"));
	}
}
