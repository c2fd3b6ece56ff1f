/*
 * Part of the replacement backend (stand-in, see ApiServer): telService.searchTels, the hotlines of
 * a module ("businessService", "clueService", ...) from seed.json ("tels").
 */
package server.ipolice;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

public class TelServiceHotlines {

	private ApiServer server;

	public void register(ApiServer server) {
		this.server = server;
		server.on("telService", "searchTels", this::searchTels);
	}

	/** The hotlines of module (none sent: all), paged, as SearchTels {dept, tel1}. */
	private Object searchTels(Request request) throws ApiError {
		String module = request.param("module");
		List<JSONObject> tels = new ArrayList<>();
		for (JSONObject tel : server.seed("tels").toJavaList(JSONObject.class)) {
			if (BusinessServiceCounsel.passes(module, tel.getString("module"))) {
				tels.add(BusinessServiceCounsel.pick(tel, "dept", "tel1"));
			}
		}
		return CmsNews.page(tels, request);
	}
}
