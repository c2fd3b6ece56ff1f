/*
 * Part of the replacement backend (stand-in, see ApiServer): the UCenter calls of the nearby-people
 * map. A user's position (mapx longitude, mapy latitude, location place name) is the one last
 * reported by a check-in or by opening the map; delLocation clears it, and a user without one
 * (0, 0) is nobody's neighbour. Parameter names are the properties of the app's request beans;
 * reply fields those of its entity classes.
 */
package server.ipolice;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

public class UCenterDiscover {

	private ApiServer server;

	public void register(ApiServer server) {
		this.server = server;
		server.on("UCenter", "getNearPerson", this::getNearPerson);
		server.on("UCenter", "delLocation", this::delLocation);
	}

	/**
	 * Stores the caller's position, then answers the other users who have one, nearest first,
	 * paged: GetNearPerson {uid, username, nickname, avatar, mapx, mapy, distance (whole metres)}.
	 */
	private Object getNearPerson(Request request) throws ApiError {
		User me = request.user();
		me.mapx = request.decimal("mapx");
		me.mapy = request.decimal("mapy");
		String location = request.param("location");
		if (location != null) {
			me.location = location;
		}
		List<JSONObject> found = new ArrayList<>();
		for (User user : server.users.all()) {
			if (user != me && (user.mapx != 0 || user.mapy != 0)) {
				JSONObject person = new JSONObject(true);
				person.put("uid", user.uid);
				person.put("username", user.username);
				person.put("nickname", user.nickname);
				person.put("avatar", user.avatar);
				person.put("mapx", user.mapx);
				person.put("mapy", user.mapy);
				person.put("distance", VideoServiceCameras.distance(me.mapy, me.mapx, user.mapy, user.mapx));
				found.add(person);
			}
		}
		found.sort(Comparator.comparingInt((JSONObject person) -> person.getIntValue("distance")));
		return CmsNews.page(found, request);
	}

	/** Clears the caller's position: nobody sees them nearby until they report one again. */
	private Object delLocation(Request request) throws ApiError {
		User me = request.user();
		me.mapx = 0;
		me.mapy = 0;
		me.location = "";
		return null;
	}
}
