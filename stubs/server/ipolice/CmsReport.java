/*
 * Part of the replacement backend (stand-in, see ApiServer): the cms calls of the safety index and
 * of the street photo posts. The safety index is worked out from the seed's incidents per area
 * ("alarmAreas": for each incident type, how many days ago each incident happened) for the cycle
 * asked, the incident types being those of "alarmContents" (content "1".. filters one of them).
 * Street photo posts are kept in memory; their likes, dislikes and comments are CmsNews's calls.
 */
package server.ipolice;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class CmsReport {

	/** The street photo channel. */
	static final String STREET_PHOTOS = "channel_uncivilized";
	/** Days of cycletype "1" (a week), "2" (a month) and "3" (a year). */
	private static final int[] CYCLE_DAYS = {7, 30, 365};
	/** Upper bounds of the incidents per 30 days of safety levels 0 (优) to 4 (差); above the last is 5 (很差). */
	private static final double[] LEVEL_LIMITS = {0, 2, 5, 10, 20};

	private ApiServer server;
	/**
	 * Street photo posts by tid, oldest first, in the shape of CmsNews's threads: {tid, cid, uid,
	 * subject, summary, message, pictures (storage keys), likes, unlikes, dateline}.
	 */
	final Map<String, JSONObject> threads = new LinkedHashMap<>();

	public void register(ApiServer server) {
		this.server = server;
		server.on("cms", "getAlarmStatistics", this::getAlarmStatistics);
		server.on("cms", "postThread", this::postThread);
		server.on("cms", "findMyThreads", this::findMyThreads);
	}

	/**
	 * The areas with their incidents of the last cycletype days, of all types (content "0") or of
	 * one; sorted by distance from mapx/mapy (sort "0"), most (1) or fewest (2) incidents first, or
	 * safest first (3); paged. Answers GetAlarmStatistics {xqmc, thumbnail, total, level, mapx,
	 * mapy, statistics: [{typename, count}]} with the types that had incidents.
	 */
	private Object getAlarmStatistics(Request request) throws ApiError {
		int days = CYCLE_DAYS[choice(request, "cycletype", "1", 1, CYCLE_DAYS.length) - 1];
		JSONArray types = server.seed("alarmContents");
		int content = choice(request, "content", "0", 0, types.size());
		List<JSONObject> areas = new ArrayList<>();
		for (Object item : server.seed("alarmAreas")) {
			JSONObject area = (JSONObject) item;
			JSONArray statistics = new JSONArray();
			int total = 0;
			for (int t = 0; t < types.size(); t++) {
				String typename = types.getJSONObject(t).getString("typename");
				JSONArray incidents = area.getJSONObject("incidents").getJSONArray(typename);
				int count = 0;
				for (int i = 0; incidents != null && i < incidents.size(); i++) {
					if (incidents.getIntValue(i) < days) {
						count++;
					}
				}
				if (count > 0 && (content == 0 || content == t + 1)) {
					JSONObject statistic = new JSONObject(true);
					statistic.put("typename", typename);
					statistic.put("count", count);
					statistics.add(statistic);
					total += count;
				}
			}
			JSONObject data = new JSONObject(true);
			data.put("xqmc", area.getString("xqmc"));
			data.put("thumbnail", area.getString("thumbnail"));
			data.put("total", total);
			data.put("level", level(total * 30.0 / days));
			data.put("mapx", area.getDoubleValue("mapx"));
			data.put("mapy", area.getDoubleValue("mapy"));
			data.put("statistics", statistics);
			areas.add(data);
		}
		switch (choice(request, "sort", "0", 0, 3)) {
			case 0:
				double mapx = request.decimal("mapx");
				double mapy = request.decimal("mapy");
				areas.sort(Comparator.comparingDouble((JSONObject area) -> distance(area, mapx, mapy)));
				break;
			case 1:
				areas.sort(Comparator.comparingInt((JSONObject area) -> area.getIntValue("total")).reversed());
				break;
			case 2:
				areas.sort(Comparator.comparingInt((JSONObject area) -> area.getIntValue("total")));
				break;
			default:
				areas.sort(Comparator.comparingInt((JSONObject area) -> area.getIntValue("level"))
						.thenComparingInt(area -> area.getIntValue("total")));
		}
		return page(areas, request);
	}

	/** A new street photo post of the caller: message (its text) and attachments (the storage keys of its pictures). */
	private Object postThread(Request request) throws ApiError {
		User user = request.user();
		if (!STREET_PHOTOS.equals(request.required("cid", "栏目"))) {
			throw new ApiError("该栏目不能发布");
		}
		String message = request.required("message", "内容");
		JSONObject thread = new JSONObject(true);
		thread.put("tid", String.valueOf(5001 + threads.size()));
		thread.put("cid", STREET_PHOTOS);
		thread.put("uid", user.uid);
		thread.put("subject", message.length() > 20 ? message.substring(0, 20) : message);
		thread.put("summary", message);
		thread.put("message", message);
		thread.put("pictures", new JSONArray(new ArrayList<Object>(request.list("attachments"))));
		thread.put("likes", 0);
		thread.put("unlikes", 0);
		thread.put("dateline", System.currentTimeMillis());
		threads.put(thread.getString("tid"), thread);
		return null;
	}

	/**
	 * The street photo posts of the user uid (the one whose history is shown, not necessarily the
	 * caller), newest first, paged. Answers LiveImage {tid, uid, nickname, avatar, abstracts,
	 * likes, unlikes, replies, dateline, attachments: [{thumbnail}]}.
	 */
	private Object findMyThreads(Request request) throws ApiError {
		String uid = request.required("uid", "用户");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject thread : threads.values()) {
			if (uid.equals(thread.getString("uid"))) {
				found.add(0, thread);
			}
		}
		JSONArray data = new JSONArray();
		for (JSONObject thread : page(found, request)) {
			data.add(liveImage(thread));
		}
		return data;
	}

	/** A street photo post as the app's LiveImage; replies counts the comments CmsNews keeps, 0 here. */
	JSONObject liveImage(JSONObject thread) {
		User author = server.users.byUid(thread.getString("uid"));
		JSONObject item = new JSONObject(true);
		item.put("tid", thread.getString("tid"));
		item.put("uid", thread.getString("uid"));
		item.put("nickname", author == null ? "" : author.nickname);
		item.put("avatar", author == null ? "" : author.avatar);
		item.put("abstracts", thread.getString("summary"));
		item.put("likes", String.valueOf(thread.getIntValue("likes")));
		item.put("unlikes", String.valueOf(thread.getIntValue("unlikes")));
		item.put("replies", 0);
		item.put("dateline", thread.getLongValue("dateline"));
		JSONArray attachments = new JSONArray();
		for (Object key : thread.getJSONArray("pictures")) {
			JSONObject attachment = new JSONObject(true);
			attachment.put("thumbnail", key);
			attachments.add(attachment);
		}
		item.put("attachments", attachments);
		return item;
	}

	/** The safety level (0 best .. 5 worst) of a number of incidents per 30 days. */
	static int level(double perMonth) {
		int level = 0;
		while (level < LEVEL_LIMITS.length && perMonth > LEVEL_LIMITS[level]) {
			level++;
		}
		return level;
	}

	/** Squared distance in degrees of an area from a point, the longitude scaled by the latitude; enough to order by. */
	private static double distance(JSONObject area, double mapx, double mapy) {
		double dx = (area.getDoubleValue("mapx") - mapx) * Math.cos(Math.toRadians(mapy));
		double dy = area.getDoubleValue("mapy") - mapy;
		return dx * dx + dy * dy;
	}

	/** The number sent under name (otherwise when not sent), which must lie between min and max. */
	private static int choice(Request request, String name, String otherwise, int min, int max) throws ApiError {
		String value = request.param(name);
		try {
			int number = Integer.parseInt(value == null || value.isEmpty() ? otherwise : value);
			if (number >= min && number <= max) {
				return number;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw new ApiError("参数无效: " + name);
	}

	/** The items from offset start, at most limit of them (all when no limit is sent). */
	private static <T> List<T> page(List<T> items, Request request) throws ApiError {
		int from = Math.min(choice(request, "start", "0", 0, Integer.MAX_VALUE), items.size());
		int limit = choice(request, "limit", String.valueOf(items.size()), 0, Integer.MAX_VALUE);
		return items.subList(from, from + Math.min(limit, items.size() - from));
	}
}
