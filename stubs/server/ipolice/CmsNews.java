/*
 * Part of the replacement backend (stand-in, see ApiServer): the cms calls of the news screens:
 * channels, threads, thread detail, votes, comments (posts); the nearby incidents and quick photo
 * reports of the discover screens. Channels and threads come from the seed ("newsChannels",
 * "newsThreads", "nearbyThreads", "wantedNotices"); the street photo posts (CmsReport) join the same
 * threads. Votes and comments are kept in memory, so a thread's likes,
 * unlikes and replies change and stay changed for the life of the server. Parameter names are the
 * properties of the app's request beans; reply fields those of its entity classes.
 */
package server.ipolice;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class CmsNews {

	private ApiServer server;
	/** Threads by tid, each a copy of its seed item whose likes and unlikes count on. */
	final Map<String, JSONObject> threads = new LinkedHashMap<>();
	/** Comments (GetPosts fields but nickname and avatar, which are read from the user when answered), oldest first. */
	private final List<JSONObject> posts = new ArrayList<>();
	/** "uid/tid" and "uid/tid/pid": who has voted on what; one vote each. */
	private final Set<String> votes = new HashSet<>();
	/** Quick photo reports sent so far (their tids are "r1", "r2", ...). */
	private int readilyPictures;

	public void register(ApiServer server) {
		this.server = server;
		for (String section : new String[] {"newsThreads", "nearbyThreads", "wantedNotices"}) {
			for (Object item : server.seed(section)) {
				JSONObject thread = ((JSONObject) item).clone();
				threads.put(thread.getString("tid"), thread);
			}
		}
		server.on("cms", "getChannels", this::getChannels);
		server.on("cms", "getThreads", this::getThreads);
		server.on("cms", "getThreadDetail", this::getThreadDetail);
		server.on("cms", "voteThread", this::voteThread);
		server.on("cms", "getPosts", this::getPosts);
		server.on("cms", "postPost", this::postPost);
		server.on("cms", "votePost", this::votePost);
		server.on("cms", "getThreadsNearBy", this::getThreadsNearBy);
		server.on("cms", "addReadilyPictures", this::addReadilyPictures);
	}

	/** The news channels (tabs): {cid, name}. */
	private Object getChannels(Request request) {
		JSONArray data = new JSONArray();
		for (Object item : server.seed("newsChannels")) {
			JSONObject channel = new JSONObject(true);
			channel.put("cid", ((JSONObject) item).getString("cid"));
			channel.put("name", ((JSONObject) item).getString("name"));
			data.add(channel);
		}
		return data;
	}

	/**
	 * Threads of channel cid (of every news channel when no cid is sent), newest first, paged.
	 * Every caller sends hasImage "1" (and some hasDetail, style "1"): the thumbnail is always
	 * answered. Answers GetThreads {tid, cid, subject, summary, thumbnail, likes, unlikes, replies, dateline};
	 * the street photo channel answers LiveImage (see liveImage).
	 */
	private Object getThreads(Request request) throws ApiError {
		String cid = request.param("cid");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject thread : threads.values()) {
			String channel = thread.getString("cid");
			if (cid == null || cid.isEmpty() ? server.seedItem("newsChannels", "cid", channel) != null : cid.equals(channel)) {
				found.add(thread);
			}
		}
		found.sort(Comparator.comparingLong((JSONObject thread) -> thread.getLongValue("dateline")).reversed());
		JSONArray data = new JSONArray();
		for (JSONObject thread : page(found, request)) {
			JSONObject item = CmsReport.STREET_PHOTOS.equals(cid) ? liveImage(thread) : counts(thread);
			item.put("summary", thread.getString("summary"));
			item.put("thumbnail", thumbnail(thread));
			data.add(item);
		}
		return data;
	}

	/** A street photo post as the app's LiveImage {tid, uid, nickname, avatar, abstracts, likes, unlikes, replies, dateline, attachments}. */
	JSONObject liveImage(JSONObject thread) {
		User author = server.users.byUid(thread.getString("uid"));
		JSONObject item = counts(thread);
		item.put("uid", thread.getString("uid"));
		item.put("nickname", author == null ? "" : author.nickname);
		item.put("avatar", author == null ? "" : author.avatar);
		item.put("abstracts", thread.getString("summary"));
		item.put("attachments", attachments(thread));
		return item;
	}

	/** Answers GetThreadDetail {tid, cid, subject, source, abstracts, message, likes, unlikes, replies, dateline, attachments}. */
	private Object getThreadDetail(Request request) throws ApiError {
		JSONObject thread = thread(request);
		JSONObject data = counts(thread);
		data.put("source", thread.getString("source"));
		data.put("abstracts", thread.getString("summary"));
		data.put("message", thread.getString("message"));
		data.put("attachments", attachments(thread));
		return data;
	}

	/** likes "1" or unlikes "1": one vote per user and thread. */
	private Object voteThread(Request request) throws ApiError {
		User user = request.user();
		JSONObject thread = thread(request);
		vote(thread, user.uid + "/" + thread.getString("tid"), request);
		return null;
	}

	/** Comments of thread tid, newest first, paged. Answers GetPosts {pid, tid, uid, nickname, avatar, message, likes, unlikes, dateline}. */
	private Object getPosts(Request request) throws ApiError {
		String tid = thread(request).getString("tid");
		List<JSONObject> found = new ArrayList<>();
		for (int i = posts.size() - 1; i >= 0; i--) {
			if (tid.equals(posts.get(i).getString("tid"))) {
				found.add(posts.get(i));
			}
		}
		JSONArray data = new JSONArray();
		for (JSONObject post : page(found, request)) {
			User author = server.users.byUid(post.getString("uid"));
			JSONObject item = new JSONObject(true);
			item.put("pid", post.getString("pid"));
			item.put("tid", tid);
			item.put("uid", author.uid);
			item.put("nickname", author.nickname);
			item.put("avatar", author.avatar);
			item.put("message", post.getString("message"));
			item.put("likes", String.valueOf(post.getIntValue("likes")));
			item.put("unlikes", String.valueOf(post.getIntValue("unlikes")));
			item.put("dateline", post.getLongValue("dateline"));
			data.add(item);
		}
		return data;
	}

	/**
	 * A new comment of the caller on thread tid. A character outside the Basic Multilingual Plane
	 * (a system emoji) cannot be stored: refused with an error the app reads as such (longer than
	 * 20 characters); the app's own emoji are text codes.
	 */
	private Object postPost(Request request) throws ApiError {
		User user = request.user();
		JSONObject thread = thread(request);
		String message = request.required("message", "评论内容");
		if (message.codePoints().anyMatch(Character::isSupplementaryCodePoint)) {
			throw new ApiError("评论中含有系统自带表情等无法保存的字符，请删除后重新发表");
		}
		JSONObject post = new JSONObject(true);
		post.put("pid", String.valueOf(posts.size() + 1));
		post.put("tid", thread.getString("tid"));
		post.put("uid", user.uid);
		post.put("message", message);
		post.put("likes", 0);
		post.put("unlikes", 0);
		post.put("dateline", System.currentTimeMillis());
		posts.add(post);
		return null;
	}

	/** likes "1" or unlikes "1" on comment pid of thread tid: one vote per user and comment. */
	private Object votePost(Request request) throws ApiError {
		User user = request.user();
		String tid = thread(request).getString("tid");
		String pid = request.required("pid", "评论");
		for (JSONObject post : posts) {
			if (pid.equals(post.getString("pid")) && tid.equals(post.getString("tid"))) {
				vote(post, user.uid + "/" + tid + "/" + pid, request);
				return null;
			}
		}
		throw new ApiError("该评论不存在");
	}

	/**
	 * Threads of channel cid (the nearby incidents: "channel_alarm") that have a position, nearest
	 * to mapx (longitude) / mapy (latitude) first, paged. Answers GetThreadsNearBy: the GetThreads
	 * fields plus distance (whole metres).
	 */
	private Object getThreadsNearBy(Request request) throws ApiError {
		String cid = request.required("cid", "频道");
		double mapx = request.decimal("mapx");
		double mapy = request.decimal("mapy");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject thread : threads.values()) {
			if (cid.equals(thread.getString("cid")) && thread.containsKey("mapx")) {
				JSONObject item = counts(thread);
				item.put("summary", thread.getString("summary"));
				item.put("thumbnail", thumbnail(thread));
				item.put("distance", VideoServiceCameras.distance(mapy, mapx, thread.getDoubleValue("mapy"), thread.getDoubleValue("mapx")));
				found.add(item);
			}
		}
		found.sort(Comparator.comparingInt((JSONObject item) -> item.getIntValue("distance")));
		return page(found, request);
	}

	/**
	 * A quick photo report of the caller: what was seen (message), the storage keys of its
	 * pictures and where it was sent from. Kept as a thread of the channel "channel_readily".
	 */
	private Object addReadilyPictures(Request request) throws ApiError {
		User user = request.user();
		String message = request.required("message", "描述");
		List<String> pictures = request.list("pictures");
		if (pictures.isEmpty()) {
			throw new ApiError("请先拍照");
		}
		double mapx = request.decimal("mapx");
		double mapy = request.decimal("mapy");
		JSONObject thread = new JSONObject(true);
		thread.put("tid", "r" + (++readilyPictures));
		thread.put("cid", "channel_readily");
		thread.put("uid", user.uid);
		thread.put("subject", message);
		thread.put("summary", message);
		thread.put("source", user.nickname);
		thread.put("message", message);
		thread.put("pictures", new ArrayList<>(pictures));
		thread.put("mapx", mapx);
		thread.put("mapy", mapy);
		thread.put("location", request.param("location"));
		thread.put("likes", 0);
		thread.put("unlikes", 0);
		thread.put("dateline", System.currentTimeMillis());
		threads.put(thread.getString("tid"), thread);
		return null;
	}

	/** Adds the like or unlike sent to item's count, once per voter key. */
	private void vote(JSONObject item, String voter, Request request) throws ApiError {
		String counter = "1".equals(request.param("likes")) ? "likes" : "1".equals(request.param("unlikes")) ? "unlikes" : null;
		if (counter == null) {
			throw new ApiError("参数无效: likes");
		}
		if (!votes.add(voter)) {
			throw new ApiError("您已经评价过了");
		}
		item.put(counter, item.getIntValue(counter) + 1);
	}

	/** The thread named by tid; an unknown one is refused. */
	private JSONObject thread(Request request) throws ApiError {
		JSONObject thread = threads.get(request.required("tid", "内容编号"));
		if (thread == null) {
			throw new ApiError("该内容不存在");
		}
		return thread;
	}

	/** The fields a thread's list item and detail share; replies is the number of its comments. */
	private JSONObject counts(JSONObject thread) {
		String tid = thread.getString("tid");
		int replies = 0;
		for (JSONObject post : posts) {
			if (tid.equals(post.getString("tid"))) {
				replies++;
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("tid", tid);
		data.put("cid", thread.getString("cid"));
		data.put("subject", thread.getString("subject"));
		data.put("likes", String.valueOf(thread.getIntValue("likes")));
		data.put("unlikes", String.valueOf(thread.getIntValue("unlikes")));
		data.put("replies", replies);
		data.put("dateline", thread.getLongValue("dateline"));
		return data;
	}

	/** The picture keys of a thread as [{thumbnail}]. */
	private static JSONArray attachments(JSONObject thread) {
		JSONArray data = new JSONArray();
		JSONArray keys = thread.getJSONArray("pictures");
		for (int i = 0; keys != null && i < keys.size(); i++) {
			JSONObject attachment = new JSONObject(true);
			attachment.put("thumbnail", keys.getString(i));
			data.add(attachment);
		}
		return data;
	}

	/** A thread's list picture: its first picture's key, or "" when it has none. */
	private static String thumbnail(JSONObject thread) {
		JSONArray keys = thread.getJSONArray("pictures");
		return keys == null || keys.isEmpty() ? "" : keys.getString(0);
	}

	/** The items from offset start, at most limit of them (all when no limit is sent). */
	static <T> List<T> page(List<T> items, Request request) throws ApiError {
		int from = Math.min(number(request, "start", 0), items.size());
		return items.subList(from, from + Math.min(number(request, "limit", items.size()), items.size() - from));
	}

	private static int number(Request request, String name, int otherwise) throws ApiError {
		String value = request.param(name);
		if (value == null || value.isEmpty()) {
			return otherwise;
		}
		try {
			int number = Integer.parseInt(value);
			if (number < 0) {
				throw new NumberFormatException();
			}
			return number;
		} catch (NumberFormatException e) {
			throw new ApiError("参数无效: " + name);
		}
	}
}
