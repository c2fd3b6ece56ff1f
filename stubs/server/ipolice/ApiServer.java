/*
 * Stand-in for the app's backend, which cannot be had here: a small working replacement of
 * POST <base>/api/getData?module=M&method=N. Form parameters (body or query string) come in, the
 * JSON envelope {code, error, data} goes out (code 0 is success). What users create is kept in
 * memory for the life of one server; what only an operator would enter comes from seed.json
 * beside this class. Start: mvn -B -q compile exec:java -Dexec.args=PORT (see README).
 */
package server.ipolice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ApiServer {

	/** Calls by "module.method". */
	private final Map<String, Call> calls = new HashMap<>();
	private final JSONObject seed;
	public final Users users = new Users();
	final SmsCodes smsCodes = new SmsCodes();
	/** The camera calls; their visits log is read by tests. */
	public final VideoServiceCameras videos = new VideoServiceCameras();
	private HttpServer http;
	/** What users send and no screen lists back (clues, move-car requests, letters); read by tests. */
	public final ClueReport clueReport = new ClueReport();
	public final TelReport telReport = new TelReport();
	public final AdapterReport adapterReport = new AdapterReport();

	public ApiServer() {
		try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
			seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("seed.json cannot be read", e);
		}
		// One line per module class.
		new UCenterAccounts().register(this);
		new AdapterLookups().register(this);
		new TelLookups().register(this);
		new CreditStore().register(this);
		new ShopStore().register(this);
		CmsNews news = new CmsNews();
		news.register(this);
		new AdsNews().register(this);
		videos.register(this);
		new BusinessServiceCounsel().register(this);
		new TelServiceHotlines().register(this);
		new CmsReport(news).register(this);
		clueReport.register(this);
		telReport.register(this);
		adapterReport.register(this);
		new ComplaintReport().register(this);
		new RfidLabels().register(this);
		new ComplaintMine().register(this);
		new AlarmMine().register(this);
		new UCenterFriends().register(this);
		new UCenterDiscover().register(this);
	}

	/** Starts a server on the loopback port given as the only argument and keeps it running. */
	public static void main(String[] args) throws Exception {
		ApiServer server = new ApiServer();
		server.start(Integer.parseInt(args[0]));
		System.out.println("Replacement server: http://127.0.0.1:" + server.getPort() + "/api/getData");
		Thread.currentThread().join();
	}

	public void on(String module, String method, Call call) {
		calls.put(module + "." + method, call);
	}

	/** Binds to 127.0.0.1:port (0 picks a free port, see getPort) and serves. */
	public void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/api/getData", this::handle);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The code of the last SMS sent to tel and not yet used, or null (for tests; the console shows it too). */
	public String lastSmsCode(String tel) {
		return smsCodes.last(tel);
	}

	/** The list under name in seed.json; empty when the file has none. */
	public JSONArray seed(String section) {
		JSONArray list = seed.getJSONArray(section);
		return list == null ? new JSONArray() : list;
	}

	/** The seed item of section whose key holds value, or null. */
	public JSONObject seedItem(String section, String key, String value) {
		JSONArray items = seed(section);
		for (int i = 0; i < items.size(); i++) {
			if (value.equals(items.getJSONObject(i).getString(key))) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Request request = new Request(this, exchange.getRequestURI().getRawQuery(),
				new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		JSONObject envelope = new JSONObject(true);
		int status = 200;
		Call call = calls.get(request.route);
		try {
			if (call == null) {
				status = 404;
				throw new ApiError(404, "没有这个接口: " + request.route);
			}
			Object data;
			synchronized (this) {
				data = call.answer(request);
			}
			envelope.put("code", 0);
			envelope.put("error", null);
			envelope.put("data", data);
		} catch (ApiError e) {
			envelope.put("code", e.code);
			envelope.put("error", e.getMessage());
			envelope.put("data", null);
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			envelope.put("code", 500);
			envelope.put("error", "服务器内部错误");
			envelope.put("data", null);
		}
		byte[] body = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
