/*
 * Checks the server's getAlarmStatistics against its seeded incident data. statistics() asks for
 * one cycle type, content filter and sort at a fixed map position and asserts success. area(),
 * types() and names() reduce the returned areas to the fields each assertion needs.
 * cycleContentAndLevel covers which incidents each cycle counts, how content narrows the counted
 * types and how totals map to level. sortOrders fixes the area order for each sort value and shows
 * that paging applies after sorting.
 */
package server.ipolice;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaltetia.android.ipolice.ServerRule;

/** The safety index rules: the cycle's window, the content filter, the level scale and the sort orders. */
public class CmsReportTest {

	@Rule
	public ServerRule rule = new ServerRule();

	private JSONArray statistics(String cycletype, String content, String sort) throws Exception {
		JSONObject answer = rule.call("cms", "getAlarmStatistics", "cycletype", cycletype, "content", content, "sort", sort,
				"mapx", "114.2450", "mapy", "30.6250", "start", "0", "limit", "50");
		// The reply's JSON is the failure message, so a nonzero code shows the server's error.
		assertEquals(answer.toJSONString(), 0, answer.getIntValue("code"));
		return answer.getJSONArray("data");
	}

	private static JSONObject area(JSONArray areas, String xqmc) {
		for (int i = 0; i < areas.size(); i++) {
			if (xqmc.equals(areas.getJSONObject(i).getString("xqmc"))) {
				return areas.getJSONObject(i);
			}
		}
		// Throws instead of returning null, so a missing area fails by its name.
		throw new AssertionError(xqmc + " missing");
	}

	/** An area's incident types with their counts, e.g. "盗窃 2, 诈骗 1". */
	private static String types(JSONObject area) {
		List<String> types = new ArrayList<>();
		JSONArray statistics = area.getJSONArray("statistics");
		for (int i = 0; i < statistics.size(); i++) {
			types.add(statistics.getJSONObject(i).getString("typename") + " " + statistics.getJSONObject(i).getIntValue("count"));
		}
		return String.join(", ", types);
	}

	private static List<String> names(JSONArray areas) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < areas.size(); i++) {
			names.add(areas.getJSONObject(i).getString("xqmc"));
		}
		return names;
	}

	@Test
	public void cycleContentAndLevel() throws Exception {
		// 常青花园: one fraud 200 days ago and one accident 300 days ago.
		JSONObject week = area(statistics("1", "0", "0"), "常青花园");
		assertEquals(0, week.getIntValue("total"));
		assertEquals(0, week.getIntValue("level"));
		assertEquals(0, week.getJSONArray("statistics").size());
		// Cycle 3 counts both incidents, 200 and 300 days old, giving a total of 2 and level 1.
		JSONObject year = area(statistics("3", "0", "0"), "常青花园");
		assertEquals(2, year.getIntValue("total"));
		assertEquals("诈骗 1, 交通事故 1", types(year));
		assertEquals(1, year.getIntValue("level"));
		// 唐家墩小区 in a month: 8 thefts, 1 robbery, 3 frauds, 3 accidents; only the frauds with content 3.
		assertEquals(15, area(statistics("2", "0", "0"), "唐家墩小区").getIntValue("total"));
		// 15 incidents (8 + 1 + 3 + 3) in the month map to level 4.
		assertEquals(4, area(statistics("2", "0", "0"), "唐家墩小区").getIntValue("level"));
		// Content 3 keeps only the 3 frauds, so both total and the type list shrink to them.
		JSONObject fraud = area(statistics("2", "3", "0"), "唐家墩小区");
		assertEquals(3, fraud.getIntValue("total"));
		assertEquals("诈骗 3", types(fraud));
		// An unknown cycle type is refused with code 1.
		assertEquals(1, rule.call("cms", "getAlarmStatistics", "cycletype", "4").getIntValue("code"));
	}

	@Test
	public void sortOrders() throws Exception {
		assertEquals(List.of("常青花园", "唐家墩小区", "万松园小区", "民意小区", "江汉路社区", "解放大道社区"), names(statistics("2", "0", "0")));
		// These six names are the full list under sort 1, which the paged call below is checked
		// against.
		assertEquals(List.of("江汉路社区", "唐家墩小区", "解放大道社区", "民意小区", "万松园小区", "常青花园"), names(statistics("2", "0", "1")));
		assertEquals(List.of("常青花园", "万松园小区", "民意小区", "解放大道社区", "唐家墩小区", "江汉路社区"), names(statistics("2", "0", "2")));
		// start 1 and limit 2 skip the first area of the sort-1 order and take the next two,
		// without any map position.
		JSONArray page = rule.call("cms", "getAlarmStatistics", "cycletype", "2", "sort", "1", "start", "1", "limit", "2").getJSONArray("data");
		assertEquals(List.of("唐家墩小区", "解放大道社区"), names(page));
	}
}
