/* Part of the replacement backend (stand-in, see ApiServer): one registered user, kept in memory. */
package server.ipolice;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.alibaba.fastjson.JSONObject;

public class User {

	public final String uid;
	/** Epoch milliseconds. */
	public final long regdate = System.currentTimeMillis();
	public String username;
	public String mobile;
	public String nickname;
	public String password;
	/** Storage key of the avatar image; empty until set. */
	public String avatar = "";
	public String signature = "";
	/** Place name of the last reported position; answered as the profile's area. */
	public String location = "";
	/** Longitude and latitude of the last reported position. */
	public double mapx;
	public double mapy;
	/** Points balance and its history (GetCreditLogs fields). */
	public int credit;
	public final List<JSONObject> creditLogs = new ArrayList<>();
	/** Complaints the user made (GetComplaints fields: message, status, dateline, attachments), oldest first. */
	public final List<JSONObject> complaints = new ArrayList<>();
	/** Uids of this user's friends. */
	public final Set<String> friends = new LinkedHashSet<>();
	/** ISO date of the last daily check-in. */
	public String signDay;

	User(String uid, String username, String mobile, String nickname, String password) {
		this.uid = uid;
		this.username = username;
		this.mobile = mobile;
		this.nickname = nickname;
		this.password = password;
	}

	/** Adds the points of a credit rule (a seed "creditRules" item) and logs them. */
	public void earn(JSONObject rule) {
		credit += rule.getIntValue("credit");
		JSONObject log = new JSONObject(true);
		log.put("id", uid + "-" + (creditLogs.size() + 1));
		log.put("uid", uid);
		log.put("creditruleid", rule.getString("creditruleid"));
		log.put("creditrule", rule.getString("creditrule"));
		log.put("type", rule.getIntValue("type"));
		log.put("credittime", System.currentTimeMillis());
		log.put("credit", rule.getIntValue("credit"));
		log.put("experience", rule.getIntValue("experience"));
		creditLogs.add(log);
	}
}
