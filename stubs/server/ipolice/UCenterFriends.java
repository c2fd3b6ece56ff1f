/*
 * Part of the replacement backend (stand-in, see ApiServer): the UCenter friend calls. Friends are the
 * uids in each User's friends set; friend requests are kept here, in memory, for the life of the server.
 * Parameter names are the properties of the app's request beans; reply fields those of its entity classes.
 */
package server.ipolice;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class UCenterFriends {

	/** A request of from to become to's friend: isapprove "0" pending, "Y" agreed, "N" refused. */
	private static final class FriendRequest {
		final User from;
		final User to;
		String isapprove = "0";

		FriendRequest(User from, User to) {
			this.from = from;
			this.to = to;
		}
	}

	private ApiServer server;
	/** Oldest first. */
	private final List<FriendRequest> requests = new ArrayList<>();

	public void register(ApiServer server) {
		this.server = server;
		server.on("UCenter", "searchUser", this::searchUser);
		server.on("UCenter", "reqAddFriend", this::reqAddFriend);
		server.on("UCenter", "reqAddFriendList", this::reqAddFriendList);
		server.on("UCenter", "isApproveAddFriend", this::isApproveAddFriend);
		server.on("UCenter", "getFriends", this::getFriends);
		server.on("UCenter", "searchFriend", this::getFriends);
		server.on("UCenter", "delFriend", this::delFriend);
		server.on("UCenter", "checkUsers", this::checkUsers);
		server.on("UCenter", "inviteFriend", this::inviteFriend);
	}

	/**
	 * Other users whose nickname holds keyword or whose mobile or login name is keyword, in the order
	 * registered, paged. Answers SearchUser {uid, nickname, avatar}. The screen sends status "0"; every
	 * user here has that one status.
	 */
	private Object searchUser(Request request) throws ApiError {
		User viewer = request.user();
		String keyword = request.required("keyword", "搜索关键字");
		List<JSONObject> found = new ArrayList<>();
		for (User user : server.users.all()) {
			if (user != viewer && (user.nickname.contains(keyword) || user.mobile.equals(keyword) || user.username.equals(keyword))) {
				found.add(card(user));
			}
		}
		return CmsNews.page(found, request);
	}

	/** Stores a pending request of the caller to fuid (its greeting, note, is shown nowhere). */
	private Object reqAddFriend(Request request) throws ApiError {
		User viewer = request.user();
		User friend = server.users.byUid(request.required("fuid", "好友"));
		if (friend == null) {
			throw new ApiError("用户不存在");
		}
		if (friend == viewer) {
			throw new ApiError("不能添加自己为好友");
		}
		if (viewer.friends.contains(friend.uid)) {
			throw new ApiError("对方已经是你的好友");
		}
		if (pending(viewer, friend) != null) {
			throw new ApiError("已发送过好友请求，请等待对方回复");
		}
		requests.add(new FriendRequest(viewer, friend));
		return null;
	}

	/** The requests to the caller in state isapprove ("0", pending, when none is sent), newest first, paged: the requesters' ReqAddFriendList {uid, nickname, avatar}. */
	private Object reqAddFriendList(Request request) throws ApiError {
		User viewer = request.user();
		String isapprove = request.param("isapprove");
		if (isapprove == null || isapprove.isEmpty()) {
			isapprove = "0";
		}
		List<JSONObject> found = new ArrayList<>();
		for (int i = requests.size() - 1; i >= 0; i--) {
			FriendRequest friendRequest = requests.get(i);
			if (friendRequest.to == viewer && friendRequest.isapprove.equals(isapprove)) {
				found.add(card(friendRequest.from));
			}
		}
		return CmsNews.page(found, request);
	}

	/** Answers fuid's pending request to the caller: "Y" makes each the other's friend, "N" refuses it. */
	private Object isApproveAddFriend(Request request) throws ApiError {
		User viewer = request.user();
		String isapprove = request.required("isapprove", "是否同意");
		if (!isapprove.equals("Y") && !isapprove.equals("N")) {
			throw new ApiError("参数无效: isapprove");
		}
		User friend = server.users.byUid(request.required("fuid", "好友"));
		FriendRequest friendRequest = friend == null ? null : pending(friend, viewer);
		if (friendRequest == null) {
			throw new ApiError("没有该好友申请");
		}
		friendRequest.isapprove = isapprove;
		if (isapprove.equals("Y")) {
			viewer.friends.add(friend.uid);
			friend.friends.add(viewer.uid);
			FriendRequest crossed = pending(viewer, friend);
			if (crossed != null) {
				crossed.isapprove = "Y";
			}
		}
		return null;
	}

	/** The caller's friends in the order they became friends, those whose nickname or login name holds keyword when one is sent, paged: GetFriends {uid, username, nickname, avatar}. */
	private Object getFriends(Request request) throws ApiError {
		User viewer = request.user();
		String keyword = request.param("keyword");
		List<JSONObject> found = new ArrayList<>();
		for (String uid : viewer.friends) {
			User friend = server.users.byUid(uid);
			if (keyword == null || friend.nickname.contains(keyword) || friend.username.contains(keyword)) {
				JSONObject item = card(friend);
				item.put("username", friend.username);
				found.add(item);
			}
		}
		return CmsNews.page(found, request);
	}

	/** Ends the friendship of the caller and fuid on both sides. */
	private Object delFriend(Request request) throws ApiError {
		User viewer = request.user();
		String fuid = request.required("fuid", "好友");
		if (!viewer.friends.remove(fuid)) {
			throw new ApiError("对方不是你的好友");
		}
		server.users.byUid(fuid).friends.remove(viewer.uid);
		return null;
	}

	/**
	 * One CheckUsers {uid, mobile, nickname, relation} per mobile sent, in that order: uid "" when no
	 * user has that number; relation "1" a friend, "2" a request of the caller's pending, "0" a user to
	 * add, "3" not registered (to invite).
	 */
	private Object checkUsers(Request request) throws ApiError {
		User viewer = request.user();
		JSONArray answer = new JSONArray();
		for (String mobile : request.list("mobiles")) {
			User user = server.users.byMobile(mobile);
			JSONObject item = new JSONObject(true);
			item.put("uid", user == null ? "" : user.uid);
			item.put("mobile", mobile);
			item.put("nickname", user == null ? "" : user.nickname);
			if (user == null) {
				item.put("relation", "3");
			} else if (viewer.friends.contains(user.uid)) {
				item.put("relation", "1");
			} else if (pending(viewer, user) != null) {
				item.put("relation", "2");
			} else {
				item.put("relation", "0");
			}
			answer.add(item);
		}
		return answer;
	}

	/** Invites a number that no user has. No text message can be sent here: the invitation goes to the server's console. */
	private Object inviteFriend(Request request) throws ApiError {
		User viewer = request.user();
		String tel = request.required("inviteetel", "手机号");
		if (server.users.byMobile(tel) != null) {
			throw new ApiError("该手机号已注册");
		}
		System.out.println("SMS to " + tel + ": invitation from " + viewer.nickname + " (" + viewer.mobile + ")");
		return null;
	}

	/** A user as the lists show one: {uid, nickname, avatar}. */
	private static JSONObject card(User user) {
		JSONObject item = new JSONObject(true);
		item.put("uid", user.uid);
		item.put("nickname", user.nickname);
		item.put("avatar", user.avatar);
		return item;
	}

	/** The pending request of from to to, or null. */
	private FriendRequest pending(User from, User to) {
		for (FriendRequest friendRequest : requests) {
			if (friendRequest.from == from && friendRequest.to == to && friendRequest.isapprove.equals("0")) {
				return friendRequest;
			}
		}
		return null;
	}
}
