package com.zaltetia.android.ipolice;

import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaltetia.android.ipolice.MyApplication.SharedGet;
import com.zaltetia.android.ipolice.http.util.HttpHandler;

import com.zaltetia.android.ipolice.http.util.BaseHttpClient;

import server.ipolice.ApiServer;

/**
 * Starts the replacement server on a free loopback port for one test and points the app at it
 * through the server-address setting.
 */
public class ServerRule extends ExternalResource {

    public static final String API_BASE_PROPERTY = BaseHttpClient.API_BASE_PROPERTY;

    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        server = new ApiServer();
        server.start(0);
        System.setProperty(API_BASE_PROPERTY, base());
    }

    @Override
    protected void after() {
        System.clearProperty(API_BASE_PROPERTY);
        server.stop();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** Calls the server directly (not through the app) with form parameters name, value, ...; answers the envelope. */
    public JSONObject call(String module, String method, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base() + "/api/getData?module=" + module
                + "&method=" + method).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Registers a user through the server's own register call; answers its data {token, uid}. */
    public JSONObject register(String mobile, String password, String nickname) throws Exception {
        JSONObject answer = call("UCenter", "register", "mobile", mobile, "password", password, "nickname", nickname);
        if (answer.getIntValue("code") != 0) {
            throw new AssertionError("register refused: " + answer);
        }
        return answer.getJSONObject("data");
    }

    /**
     * Registers a user on the server, then signs in through the app's own HttpClient.login, which
     * stores the credentials, token and uid as a login on the login screen does; answers the uid.
     */
    public String signIn(String mobile, String password, String nickname) throws Exception {
        register(mobile, password, nickname);
        MyApplication.getHttpClient().login(mobile, password, new HttpHandler());
        waitUntil(() -> !MyApplication.getSharedValue(SharedGet.token).isEmpty());
        return MyApplication.getSharedValue(SharedGet.uid);
    }

    /** Runs the main looper, where the app's HTTP answers arrive, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
