/*
 * Part of the replacement backend (stand-in, see ApiServer): the telService ID-card check. A photo's
 * record is kept in memory; reading the number off the photo needs a recognition engine, which is not
 * rebuilt, so the number comes back empty (the app then asks the user to type it) until the user
 * confirms one. The app offers the check without a login, so no token is asked for.
 */
package server.ipolice;

import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

public class TelLookups {

	/** Photo records by id: {id, uid, url, sfzh, confirmsfzh}. */
	private final Map<String, JSONObject> cards = new LinkedHashMap<>();

	public void register(ApiServer server) {
		server.on("telService", "insertCardauthenticity", this::insertCardauthenticity);
		server.on("telService", "updateCardauthenticity", this::updateCardauthenticity);
	}

	/** url is where the uploaded photo lies. Answers InsertCardauthenticity {id, sfzh}. */
	private Object insertCardauthenticity(Request request) throws ApiError {
		JSONObject card = new JSONObject(true);
		card.put("id", String.valueOf(cards.size() + 1));
		card.put("uid", request.param("uid"));
		card.put("url", request.required("url", "身份证照片"));
		card.put("sfzh", "");
		cards.put(card.getString("id"), card);
		JSONObject data = new JSONObject(true);
		data.put("id", card.getString("id"));
		data.put("sfzh", card.getString("sfzh"));
		return data;
	}

	/** Stores the number the user confirmed for the photo record id. */
	private Object updateCardauthenticity(Request request) throws ApiError {
		JSONObject card = cards.get(request.required("id", "身份证照片"));
		if (card == null) {
			throw new ApiError("没有这张身份证照片，请重新拍照");
		}
		String number = request.required("confirmsfzh", "身份证号码");
		if (!number.matches("\\d{17}[0-9Xx]")) {
			throw new ApiError("请输入正确的18位身份证号码");
		}
		card.put("confirmsfzh", number.toUpperCase());
		return null;
	}
}
