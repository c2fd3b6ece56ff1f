/*
 * Part of the replacement backend (stand-in, see ApiServer): clueService.postClue, a user's clue
 * about one of the wanted notices (tid, a seed "wantedNotices" item) or about anything (no tid),
 * kept in memory.
 */
package server.ipolice;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

public class ClueReport {

	private ApiServer server;
	/** The clues received, oldest first: {id, uid, tid, message, dateline}. */
	public final List<JSONObject> clues = new ArrayList<>();

	public void register(ApiServer server) {
		this.server = server;
		server.on("clueService", "postClue", this::postClue);
	}

	private Object postClue(Request request) throws ApiError {
		User user = request.user();
		String tid = request.param("tid");
		if (tid != null && !tid.isEmpty() && server.seedItem("wantedNotices", "tid", tid) == null) {
			throw new ApiError("该通缉令不存在");
		}
		JSONObject clue = new JSONObject(true);
		clue.put("id", String.valueOf(clues.size() + 1));
		clue.put("uid", user.uid);
		clue.put("tid", tid == null ? "" : tid);
		clue.put("message", request.required("message", "线索内容"));
		clue.put("dateline", System.currentTimeMillis());
		clues.add(clue);
		return null;
	}
}
