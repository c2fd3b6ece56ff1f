/*
 * Part of the replacement backend (stand-in, see ApiServer): complaintService.postComplaint, a
 * user's complaint about law enforcement with the storage keys of its pictures, kept in memory;
 * the user's own list of them (getComplaints, "My complaints") reads the same records.
 */
package server.ipolice;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ComplaintReport {

	/**
	 * The complaints received, oldest first, in GetComplaints' shape plus the complainant: {uid,
	 * message, status ("0" new, "1" in hand, "2" dealt with), dateline, attachments: [{thumbnail,
	 * type ("1" a picture)}]}.
	 */
	final List<JSONObject> complaints = new ArrayList<>();

	public void register(ApiServer server) {
		server.on("complaintService", "postComplaint", this::postComplaint);
	}

	/** message is the complaint, attachments the storage keys of its pictures. */
	private Object postComplaint(Request request) throws ApiError {
		User user = request.user();
		String message = request.required("message", "投诉内容");
		JSONArray attachments = new JSONArray();
		for (String key : request.list("attachments")) {
			JSONObject attachment = new JSONObject(true);
			attachment.put("thumbnail", key);
			attachment.put("type", "1");
			attachments.add(attachment);
		}
		JSONObject complaint = new JSONObject(true);
		complaint.put("uid", user.uid);
		complaint.put("message", message);
		complaint.put("status", "0");
		complaint.put("dateline", System.currentTimeMillis());
		complaint.put("attachments", attachments);
		complaints.add(complaint);
		return null;
	}
}
