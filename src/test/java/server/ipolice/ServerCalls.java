package server.ipolice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** Test helper: posts a form to a running ApiServer as the app does and answers the reply's envelope. */
final class ServerCalls {

	private ServerCalls() {
	}

	/** Posts name/value pairs to module.method. */
	static JSONObject post(ApiServer server, String module, String method, String... pairs) throws IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
				+ "/api/getData?module=" + module + "&method=" + method).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = connection.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
