/*
 * Part of the replacement backend (stand-in, see ApiServer): the alarmService list of "my alarm
 * reports". The police record an alarm with the caller's phone number; the seed's "alarmReports"
 * stand for those records, and a user sees the ones made from the mobile bound to the account.
 */
package server.ipolice;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AlarmMine {

	private ApiServer server;

	public void register(ApiServer server) {
		this.server = server;
		server.on("alarmService", "getAlarms", this::getAlarms);
	}

	/** The reports made from the user's mobile, newest first (GetAlarms; status "0" new .. "3" closed). */
	private Object getAlarms(Request request) throws ApiError {
		String mobile = request.user().mobile;
		JSONArray reports = server.seed("alarmReports");
		List<JSONObject> mine = new ArrayList<>();
		for (int i = 0; i < reports.size(); i++) {
			JSONObject report = reports.getJSONObject(i);
			if (mobile.equals(report.getString("mobile"))) {
				JSONObject alarm = new JSONObject(true);
				for (String field : new String[] { "message", "location", "status", "dateline", "attachments" }) {
					alarm.put(field, report.get(field));
				}
				mine.add(alarm);
			}
		}
		mine.sort((a, b) -> Long.compare(a.getLongValue("dateline"), b.getLongValue("dateline")));
		return CreditStore.newestFirst(mine, request);
	}
}
