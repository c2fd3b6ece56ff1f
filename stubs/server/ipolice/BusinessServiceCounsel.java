/*
 * Part of the replacement backend (stand-in, see ApiServer): the businessService calls of the
 * service guidance screens. Departments, guides and agents come from seed.json ("departments",
 * "guides", "agents").
 */
package server.ipolice;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

public class BusinessServiceCounsel {

	private ApiServer server;

	public void register(ApiServer server) {
		this.server = server;
		server.on("businessService", "getDepartments", this::getDepartments);
		server.on("businessService", "getGuides", this::getGuides);
		server.on("businessService", "searchGuides", this::searchGuides);
		server.on("businessService", "getGuideDetail", this::getGuideDetail);
		server.on("businessService", "getAgents", this::getAgents);
	}

	/** Whether an item whose field holds value passes the filter sent (none sent: every item passes). */
	static boolean passes(String sent, String value) {
		return sent == null || sent.isEmpty() || sent.equals(value);
	}

	/** A new object with the given members of from (a missing one as null). */
	static JSONObject pick(JSONObject from, String... keys) {
		JSONObject to = new JSONObject(true);
		for (String key : keys) {
			to.put(key, from.get(key));
		}
		return to;
	}

	/** Every department as GetDepartment {devid, name, icon}. */
	private Object getDepartments(Request request) {
		return server.seed("departments");
	}

	/** The guides of department devid (none sent: all), newest first, as GetGuides {id, subject}. */
	private Object getGuides(Request request) throws ApiError {
		return guides(request, null);
	}

	/** As getGuides, only the guides whose subject or text holds the keyword. */
	private Object searchGuides(Request request) throws ApiError {
		return guides(request, request.required("keyword", "搜索关键字").toLowerCase());
	}

	private List<JSONObject> guides(Request request, String keyword) throws ApiError {
		String devid = request.param("devid");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject guide : server.seed("guides").toJavaList(JSONObject.class)) {
			String text = (guide.getString("subject") + " " + guide.getString("message").replaceAll("<[^>]*>", "")).toLowerCase();
			if (passes(devid, guide.getString("devid")) && (keyword == null || text.contains(keyword))) {
				found.add(guide);
			}
		}
		found.sort(Comparator.comparingLong((JSONObject guide) -> guide.getLongValue("dateline")).reversed());
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject guide : CmsNews.page(found, request)) {
			list.add(pick(guide, "id", "subject"));
		}
		return list;
	}

	/** Guide id as GetGuideDetail {subject, username, message, dateline, attachments [{thumbnail}]}. */
	private Object getGuideDetail(Request request) throws ApiError {
		JSONObject guide = server.seedItem("guides", "id", request.required("id", "指南编号"));
		if (guide == null) {
			throw new ApiError("没有这个办事指南");
		}
		return pick(guide, "subject", "username", "message", "dateline", "attachments");
	}

	/** The agents of a module (e.g. "businessService") serving department type (none sent: all), as GetAgents. */
	private Object getAgents(Request request) {
		String module = request.param("module");
		String type = request.param("type");
		List<JSONObject> agents = new ArrayList<>();
		for (JSONObject agent : server.seed("agents").toJavaList(JSONObject.class)) {
			if (passes(module, agent.getString("module")) && passes(type, agent.getString("devid"))) {
				agents.add(pick(agent, "uid", "nickname", "avatar", "remark", "status", "linknumber", "maxlink"));
			}
		}
		return agents;
	}
}
