/*
 * Part of the replacement backend (stand-in, see ApiServer): telService.moveCar, a request to have
 * a car that blocks the way moved, kept in memory for the duty desk (no screen lists them). The app
 * offers it without a login, so a token is not asked for; the caller is noted when it has one.
 */
package server.ipolice;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

public class TelReport {

	private ApiServer server;
	/** The requests received, oldest first: {id, uid, hpzl, dccph, bdclxfs, image, dateline}. */
	public final List<JSONObject> moveCars = new ArrayList<>();

	public void register(ApiServer server) {
		this.server = server;
		server.on("telService", "moveCar", this::moveCar);
	}

	/** hpzl is the plate-type code, dccph the plate of the car in the way, bdclxfs the caller's phone, image a photo's storage key. */
	private Object moveCar(Request request) throws ApiError {
		String hpzl = request.required("hpzl", "号牌种类");
		String dccph = request.required("dccph", "车牌号码").toUpperCase();
		String phone = request.required("bdclxfs", "联系电话");
		if (!phone.matches("1\\d{10}")) {
			throw new ApiError("请输入正确的11位手机号码");
		}
		User user = server.users.byToken(request.param("token"));
		JSONObject moveCar = new JSONObject(true);
		moveCar.put("id", String.valueOf(moveCars.size() + 1));
		moveCar.put("uid", user == null ? "" : user.uid);
		moveCar.put("hpzl", hpzl);
		moveCar.put("dccph", dccph);
		moveCar.put("bdclxfs", phone);
		moveCar.put("image", request.param("image") == null ? "" : request.param("image"));
		moveCar.put("dateline", System.currentTimeMillis());
		moveCars.add(moveCar);
		return null;
	}
}
