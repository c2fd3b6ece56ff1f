/*
 * Part of the replacement backend (stand-in, see ApiServer): the UCenter account calls. Parameter
 * names are the properties of the app's request beans; reply fields those of its Resp/entity classes.
 */
package server.ipolice;

import java.time.LocalDate;

import com.alibaba.fastjson.JSONObject;

public class UCenterAccounts {

	private ApiServer server;

	public void register(ApiServer server) {
		this.server = server;
		server.on("UCenter", "login", this::login);
		server.on("UCenter", "register", this::register);
		server.on("UCenter", "getValidateCode", this::getValidateCode);
		server.on("UCenter", "checkValidateCode", this::checkValidateCode);
		server.on("UCenter", "resetPassword", this::resetPassword);
		server.on("UCenter", "updatePassword", this::updatePassword);
		server.on("UCenter", "updateUser", this::updateUser);
		server.on("UCenter", "getUser", this::getUser);
		server.on("UCenter", "getAvatar", this::getAvatar);
		server.on("UCenter", "setAvatar", this::setAvatar);
		server.on("UCenter", "userSign", this::userSign);
	}

	/** username is the phone number or the login name. Answers LoginResp's {token, username, nickname, uid}. */
	private Object login(Request request) throws ApiError {
		User user = server.users.byLogin(request.required("username", "手机号"), request.required("password", "密码"));
		if (user == null) {
			throw new ApiError("手机号或密码错误");
		}
		JSONObject data = new JSONObject(true);
		data.put("token", server.users.issueToken(user));
		data.put("username", user.username);
		data.put("nickname", user.nickname);
		data.put("uid", user.uid);
		return data;
	}

	/** The mobile is the login. Answers Register's {token, uid}. */
	private Object register(Request request) throws ApiError {
		String mobile = request.required("mobile", "手机号");
		String password = request.required("password", "密码");
		if (server.users.byMobile(mobile) != null) {
			throw new ApiError("该手机号已注册");
		}
		String username = request.param("username");
		String nickname = request.param("nickname");
		User user = server.users.add(username == null ? mobile : username, mobile, nickname == null ? "" : nickname, password);
		JSONObject data = new JSONObject(true);
		data.put("token", server.users.issueToken(user));
		data.put("uid", user.uid);
		return data;
	}

	/** method is the purpose: "register" and "updatePhone" need a new number, "findPwd" a registered one. */
	private Object getValidateCode(Request request) throws ApiError {
		String tel = request.required("tel", "手机号");
		String method = request.param("method");
		boolean registered = server.users.byMobile(tel) != null;
		if (registered && ("register".equals(method) || "updatePhone".equals(method))) {
			throw new ApiError("该手机号已注册");
		}
		if (!registered && "findPwd".equals(method)) {
			throw new ApiError("该手机号未注册");
		}
		server.smsCodes.send(tel, method);
		return null;
	}

	private Object checkValidateCode(Request request) throws ApiError {
		if (!server.smsCodes.check(request.param("tel"), request.param("method"), request.param("vcode"))) {
			throw new ApiError("验证码错误或已失效");
		}
		return null;
	}

	private Object resetPassword(Request request) throws ApiError {
		User user = server.users.byMobile(request.required("mobile", "手机号"));
		if (user == null) {
			throw new ApiError("该手机号未注册");
		}
		user.password = newPassword(request);
		return null;
	}

	private Object updatePassword(Request request) throws ApiError {
		User user = request.user();
		if (!user.password.equals(request.param("oldPassword"))) {
			throw new ApiError("旧密码错误");
		}
		user.password = newPassword(request);
		return null;
	}

	private static String newPassword(Request request) throws ApiError {
		String password = request.required("newPassword1", "新密码");
		if (!password.equals(request.param("newPassword2"))) {
			throw new ApiError("两次密码输入不一致");
		}
		return password;
	}

	/** Sets the fields sent; the screens also send the unchanged ones, so an empty mobile or nickname is kept. */
	private Object updateUser(Request request) throws ApiError {
		User user = request.user();
		String mobile = request.param("mobile");
		if (mobile != null && !mobile.isEmpty() && !mobile.equals(user.mobile)) {
			if (server.users.byMobile(mobile) != null) {
				throw new ApiError("该手机号已注册");
			}
			user.mobile = mobile;
		}
		String nickname = request.param("nickname");
		if (nickname != null && !nickname.isEmpty()) {
			user.nickname = nickname;
		}
		String signature = request.param("signature");
		if (signature != null) {
			user.signature = signature;
		}
		return null;
	}

	/** curruid is the user shown (the caller when empty). Answers GetUserMessage; userrelation "0" is not a friend. */
	private Object getUser(Request request) throws ApiError {
		User viewer = request.user();
		String curruid = request.param("curruid");
		User user = curruid == null || curruid.isEmpty() ? viewer : server.users.byUid(curruid);
		if (user == null) {
			throw new ApiError("用户不存在");
		}
		JSONObject data = new JSONObject(true);
		data.put("uid", user.uid);
		data.put("username", user.username);
		data.put("nickname", user.nickname);
		data.put("avatar", user.avatar);
		data.put("mobile", user.mobile);
		data.put("area", user.location);
		data.put("signature", user.signature);
		data.put("regdate", user.regdate);
		data.put("userrelation", viewer.friends.contains(user.uid) ? "1" : "0");
		return data;
	}

	private Object getAvatar(Request request) throws ApiError {
		JSONObject data = new JSONObject(true);
		data.put("avatar", request.user().avatar);
		return data;
	}

	/** avatar is the storage key of the uploaded image. */
	private Object setAvatar(Request request) throws ApiError {
		User user = request.user();
		user.avatar = request.required("avatar", "头像");
		return null;
	}

	/** Daily check-in: records the position and awards the seed's "sign" credit rule, once a day. */
	private Object userSign(Request request) throws ApiError {
		User user = request.user();
		String today = LocalDate.now().toString();
		if (today.equals(user.signDay)) {
			throw new ApiError("今天已经签到过了");
		}
		user.mapx = request.decimal("mapx");
		user.mapy = request.decimal("mapy");
		String location = request.param("location");
		if (location != null) {
			user.location = location;
		}
		user.signDay = today;
		user.earn(server.seedItem("creditRules", "creditruleid", "sign"));
		return null;
	}
}
