/*
 * Part of the replacement backend (stand-in, see ApiServer): the creditService calls, the points
 * balance and log kept on each User (check-ins add to them, exchanges in ShopStore take from them).
 */
package server.ipolice;

import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class CreditStore {

	public void register(ApiServer server) {
		server.on("creditService", "getCredits", this::getCredits);
		server.on("creditService", "getCreditLogs", this::getCreditLogs);
	}

	/** Answers GetCredits {credit}. */
	private Object getCredits(Request request) throws ApiError {
		JSONObject data = new JSONObject(true);
		data.put("credit", request.user().credit);
		return data;
	}

	/** The user's points log, newest first (GetCreditLogs). */
	private Object getCreditLogs(Request request) throws ApiError {
		return newestFirst(request.user().creditLogs, request);
	}

	/** The items of a list kept oldest first, newest first, from offset start, at most limit of them (all when no limit is sent). */
	static JSONArray newestFirst(List<JSONObject> items, Request request) throws ApiError {
		int start = number(request, "start", 0);
		int limit = number(request, "limit", items.size());
		JSONArray page = new JSONArray();
		for (int i = items.size() - 1 - start; i >= 0 && page.size() < limit; i--) {
			page.add(items.get(i));
		}
		return page;
	}

	/** The whole number sent under name, or fallback when none was sent. */
	static int number(Request request, String name, int fallback) throws ApiError {
		String value = request.param(name);
		if (value == null || value.isEmpty()) {
			return fallback;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			throw new ApiError("参数无效: " + name);
		}
	}
}
