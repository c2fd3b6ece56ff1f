/*
 * Part of the replacement backend (stand-in, see ApiServer): the ads calls of the slideshows and of
 * the ad page. Ads come from the seed ("newsAds"), in the order given there; an ad with a url opens
 * that page in the app, one without opens its detail. Reply fields are those of the app's entity classes.
 */
package server.ipolice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AdsNews {

	private ApiServer server;

	public void register(ApiServer server) {
		this.server = server;
		server.on("ads", "getAds", this::getAds);
		server.on("ads", "getAdDetail", this::getAdDetail);
	}

	/** Banner ads, paged by start and limit: GetAds {advid, subject, thumbnail, url}. */
	private Object getAds(Request request) throws ApiError {
		JSONArray data = new JSONArray();
		for (Object item : CmsNews.page(server.seed("newsAds"), request)) {
			JSONObject ad = (JSONObject) item;
			JSONObject banner = new JSONObject(true);
			banner.put("advid", ad.getString("advid"));
			banner.put("subject", ad.getString("subject"));
			banner.put("thumbnail", ad.getString("thumbnail"));
			banner.put("url", ad.getString("url"));
			data.add(banner);
		}
		return data;
	}

	/** The ad advid: GetAdDetail {subject, author, message, thumbnail, dateline}. */
	private Object getAdDetail(Request request) throws ApiError {
		JSONObject ad = server.seedItem("newsAds", "advid", request.required("advid", "广告编号"));
		if (ad == null) {
			throw new ApiError("该广告不存在");
		}
		JSONObject data = new JSONObject(true);
		data.put("subject", ad.getString("subject"));
		data.put("author", ad.getString("author"));
		data.put("message", ad.getString("message"));
		data.put("thumbnail", ad.getString("thumbnail"));
		data.put("dateline", ad.getLongValue("dateline"));
		return data;
	}
}
