/* Part of the replacement backend (stand-in, see ApiServer): the parameters of one call. */
package server.ipolice;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {

	final ApiServer server;
	/** "module.method" from the query string (a call may send its own "module" parameter in the body). */
	final String route;
	/** Body parameters first, then the query string's. */
	private final Map<String, List<String>> params = new LinkedHashMap<>();

	Request(ApiServer server, String query, String body) {
		this.server = server;
		Map<String, List<String>> fromQuery = new LinkedHashMap<>();
		parse(query, fromQuery);
		route = first(fromQuery, "module") + "." + first(fromQuery, "method");
		parse(body, params);
		fromQuery.forEach((name, values) -> params.computeIfAbsent(name, k -> new ArrayList<>()).addAll(values));
	}

	/** Reads a=1&b=2; a list may come as repeated keys, key[] or key[i], all kept under key. */
	private static void parse(String form, Map<String, List<String>> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			into.computeIfAbsent(name.replaceFirst("\\[\\d*\\]$", ""), k -> new ArrayList<>()).add(value);
		}
	}

	private static String first(Map<String, List<String>> from, String name) {
		List<String> values = from.get(name);
		return values == null ? null : values.get(0);
	}

	/** The value sent under name, or null when it was not sent. */
	public String param(String name) {
		return first(params, name);
	}

	/** Every value sent under name. */
	public List<String> list(String name) {
		return params.getOrDefault(name, Collections.emptyList());
	}

	/** The value sent under name; a missing or empty one is refused, naming it by label. */
	public String required(String name, String label) throws ApiError {
		String value = param(name);
		if (value == null || value.isEmpty()) {
			throw new ApiError("请输入" + label);
		}
		return value;
	}

	/** The number sent under name (e.g. mapx, mapy). */
	public double decimal(String name) throws ApiError {
		try {
			return Double.parseDouble(required(name, name));
		} catch (NumberFormatException e) {
			throw new ApiError("参数无效: " + name);
		}
	}

	/** The user whose token was sent; an unknown token answers 20401. */
	public User user() throws ApiError {
		User user = server.users.byToken(param("token"));
		if (user == null) {
			throw new ApiError(ApiError.UN_LOGIN, "请先登录");
		}
		return user;
	}
}
