/*
 * Part of the replacement backend (stand-in, see ApiServer): adapterService.sendMail, a letter to
 * the police chief's mailbox, kept in memory. The app offers it without a login, so a token is not
 * asked for; the sender is noted when it has one.
 */
package server.ipolice;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

public class AdapterReport {

	private ApiServer server;
	/** The letters received, oldest first: {id, uid, subject, message, dateline}. */
	public final List<JSONObject> mails = new ArrayList<>();

	public void register(ApiServer server) {
		this.server = server;
		server.on("adapterService", "sendMail", this::sendMail);
	}

	private Object sendMail(Request request) throws ApiError {
		String subject = request.required("subject", "信件主题");
		String message = request.required("message", "信件内容");
		User user = server.users.byToken(request.param("token"));
		JSONObject mail = new JSONObject(true);
		mail.put("id", String.valueOf(mails.size() + 1));
		mail.put("uid", user == null ? "" : user.uid);
		mail.put("subject", subject);
		mail.put("message", message);
		mail.put("dateline", System.currentTimeMillis());
		mails.add(mail);
		return null;
	}
}
