/*
 * Part of the replacement backend (stand-in, see ApiServer): the rfidService calls of the e-bike
 * labels. A user binds a label by its device id (one user per label); the positions a label's reader
 * network reported come from the seed's "labelPositions" (hoursAgo counts back from the server's
 * start). Applications for labels are kept per user, each with one request code per label asked for.
 */
package server.ipolice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class RfidLabels {

	/** Bound labels (GetDevices fields) by devid, with the uid that bound each. */
	private final Map<String, JSONObject> labels = new LinkedHashMap<>();
	private final Map<String, String> owners = new HashMap<>();
	/** Per uid, oldest first (FindRequestByPage fields). */
	private final Map<String, List<JSONObject>> requests = new HashMap<>();
	/** Reported positions (GetTrack fields) per devid, in time order. */
	private final Map<String, List<JSONObject>> positions = new HashMap<>();
	private int lastReqnum;

	public void register(ApiServer server) {
		long now = System.currentTimeMillis();
		JSONArray seed = server.seed("labelPositions");
		for (int i = 0; i < seed.size(); i++) {
			JSONObject item = seed.getJSONObject(i);
			JSONObject position = new JSONObject(true);
			position.put("devid", item.getString("devid"));
			position.put("location", item.getString("location"));
			position.put("mapx", item.getDoubleValue("mapx"));
			position.put("mapy", item.getDoubleValue("mapy"));
			position.put("dateline", now - item.getLongValue("hoursAgo") * 3600_000L);
			positions.computeIfAbsent(item.getString("devid"), k -> new ArrayList<>()).add(position);
		}
		positions.values().forEach(list -> list.sort((a, b) -> Long.compare(a.getLongValue("dateline"), b.getLongValue("dateline"))));
		server.on("rfidService", "getDevices", this::getDevices);
		server.on("rfidService", "addDevice", this::addDevice);
		server.on("rfidService", "updateDevice", this::updateDevice);
		server.on("rfidService", "delDevice", this::delDevice);
		server.on("rfidService", "getLocation", this::getLocation);
		server.on("rfidService", "getTrack", this::getTrack);
		server.on("rfidService", "addRequest", this::addRequest);
		server.on("rfidService", "findRequestByPage", this::findRequestByPage);
	}

	/** The user's labels, newest bound first (GetDevices). */
	private Object getDevices(Request request) throws ApiError {
		String uid = request.user().uid;
		List<JSONObject> mine = new ArrayList<>();
		labels.forEach((devid, label) -> {
			if (uid.equals(owners.get(devid))) {
				mine.add(label);
			}
		});
		return CreditStore.newestFirst(mine, request);
	}

	/** Binds the label devid to the user, under a name and an optional description. */
	private Object addDevice(Request request) throws ApiError {
		User user = request.user();
		String devid = request.required("devid", "标签ID").trim();
		String name = request.required("name", "标签名称");
		if (labels.containsKey(devid)) {
			throw new ApiError("该标签已被绑定");
		}
		JSONObject label = new JSONObject(true);
		label.put("devid", devid);
		label.put("name", name);
		label.put("description", text(request.param("description")));
		label.put("icon", text(request.param("icon")));
		label.put("dateline", System.currentTimeMillis());
		labels.put(devid, label);
		owners.put(devid, user.uid);
		return label;
	}

	private Object updateDevice(Request request) throws ApiError {
		JSONObject label = mine(request);
		label.put("name", request.required("name", "标签名称"));
		label.put("description", text(request.param("description")));
		return null;
	}

	/** Unbinds the label: it may then be bound again. */
	private Object delDevice(Request request) throws ApiError {
		String devid = mine(request).getString("devid");
		labels.remove(devid);
		owners.remove(devid);
		return null;
	}

	/** The user's label named by devid; another's or an unknown one is refused. */
	private JSONObject mine(Request request) throws ApiError {
		String uid = request.user().uid;
		String devid = request.param("devid");
		if (devid == null || !uid.equals(owners.get(devid))) {
			throw new ApiError("该标签不存在");
		}
		return labels.get(devid);
	}

	/** The last reported position of each of the user's labels among devids, in the order asked (GetLocation). */
	private Object getLocation(Request request) throws ApiError {
		String uid = request.user().uid;
		JSONArray located = new JSONArray();
		for (String devid : request.list("devids")) {
			List<JSONObject> track = positions.get(devid);
			if (uid.equals(owners.get(devid)) && track != null) {
				JSONObject last = track.get(track.size() - 1);
				JSONObject location = new JSONObject(true);
				for (String field : new String[] { "devid", "location", "mapx", "mapy" }) {
					location.put(field, last.get(field));
				}
				located.add(location);
			}
		}
		return located;
	}

	/** The positions of one of the user's labels from starttime to endtime (epoch ms), in time order (GetTrack). */
	private Object getTrack(Request request) throws ApiError {
		String devid = mine(request).getString("devid");
		long from = millis(request, "starttime");
		long to = millis(request, "endtime");
		JSONArray track = new JSONArray();
		for (JSONObject position : positions.getOrDefault(devid, new ArrayList<>())) {
			long dateline = position.getLongValue("dateline");
			if (dateline >= from && dateline <= to) {
				track.add(position);
			}
		}
		return track;
	}

	private static long millis(Request request, String name) throws ApiError {
		try {
			return Long.parseLong(request.required(name, name).trim());
		} catch (NumberFormatException e) {
			throw new ApiError("参数无效: " + name);
		}
	}

	/** An application for one or two labels; each gets a request code to collect it with (status "0" pending). */
	private Object addRequest(Request request) throws ApiError {
		User user = request.user();
		String idcard = request.required("idcard", "身份证号码");
		if (idcard.length() != 18) {
			throw new ApiError("请添加正确的的身份证号码");
		}
		String reqname = request.required("reqname", "申领人姓名");
		String tel = request.required("tel", "联系方式");
		int count = CreditStore.number(request, "maxcount", 0);
		if (count < 1) {
			throw new ApiError("请输入申领数量");
		}
		if (count > 2) {
			throw new ApiError("申领数量最多2个！");
		}
		JSONObject application = new JSONObject(true);
		application.put("reqname", reqname);
		application.put("idcard", idcard);
		application.put("tel", tel);
		application.put("reqtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		JSONArray codes = new JSONArray();
		for (int i = 0; i < count; i++) {
			JSONObject code = new JSONObject(true);
			code.put("reqnum", String.format("SL%08d", ++lastReqnum));
			code.put("status", "0");
			codes.add(code);
		}
		application.put("reqcode", codes);
		requests.computeIfAbsent(user.uid, k -> new ArrayList<>()).add(application);
		return null;
	}

	/** The user's applications, newest first (FindRequestByPage). */
	private Object findRequestByPage(Request request) throws ApiError {
		return CreditStore.newestFirst(requests.getOrDefault(request.user().uid, new ArrayList<>()), request);
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
