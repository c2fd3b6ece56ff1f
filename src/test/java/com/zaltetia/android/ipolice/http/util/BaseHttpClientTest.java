/*
 * Checks BaseHttpClient's server-address setting, the system property named by API_BASE_PROPERTY.
 * With the setting, a request to a full URL reaches the configured base with its path, query and
 * form body intact, and the reply reaches HttpHandler on the main thread, followed by onFinish. A
 * failure whose body is not JSON reaches onFailure with its status and an empty message. Without
 * the setting, resolveUrl returns the URL unchanged. The two network tests each run a JDK
 * HttpServer on a free loopback port and wait through ServerRule.waitUntil, which idles the main
 * looper until the handler reports finish.
 */
package com.zaltetia.android.ipolice.http.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.http.entity.GetVehiclesReq;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BaseHttpClientTest {

    /**
     * The host here is replaced by the setting, so in the first two tests only its path and query
     * reach the local server.
     */
    private static final String PLACEHOLDER_URL =
            "https://api.traffic-service.example/api/getData?module=adapterService&method=getVehicles";

    /**
     * Each network test creates it; tearDown stops it.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        // Cleared so that no later test, in this class or another, sees a base pointing at a
        // stopped server.
        System.clearProperty(BaseHttpClient.API_BASE_PROPERTY);
        if (server != null) {
            // stop(0) closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void withTheSettingAPlaceholderUrlGoesToThatServerKeepingPathAndQueryAndTheReplyReturnsOnTheMainLooper()
            throws Exception {
        final AtomicReference<String> received = new AtomicReference<String>();
        // Port 0 lets the system pick a free port; the backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Method, URI with query, and body go into one string, so a single assertion checks
            // all three.
            received.set(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"code\":0,\"error\":null,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The base holds only scheme, host and port; the path and query must come from
        // PLACEHOLDER_URL.
        System.setProperty(BaseHttpClient.API_BASE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

        // Robolectric runs the test on the main looper's thread, so comparing a callback's thread
        // with this one tells whether the reply was posted to the main looper.
        final Thread mainThread = Thread.currentThread();
        // Synchronized so that appends from any thread are seen by the waitUntil loop on this
        // thread.
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        HttpHandler handler = new HttpHandler() {
            @Override
            public void onSuccess(String data) {
                events.add("success on main " + (Thread.currentThread() == mainThread) + ": " + data);
            }

            @Override
            public void onFailure(int errorCode, String errorStr, Throwable error) {
                events.add("failure " + errorCode + " " + error);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        };
        GetVehiclesReq req = new GetVehiclesReq();
        // postCondition turns this field into the form body, expected as platenumber=A12345.
        req.setPlatenumber("A12345");
        Context context = RuntimeEnvironment.getApplication();
        HttpRequest httpRequest = new HttpRequest(null).setContext(context).setType(RequestType.POST_PARAMS)
                .setUrl(PLACEHOLDER_URL);

        BaseHttpClient.post(PLACEHOLDER_URL, RequestParamsUtil.postCondition(req),
                new ResponseHandlerAdapter(httpRequest, handler, context));
        // Idles the main looper, where replies are dispatched, until finish is recorded, for at
        // most 10 s.
        ServerRule.waitUntil(() -> events.contains("finish"));

        assertEquals("POST /api/getData?module=adapterService&method=getVehicles platenumber=A12345", received.get());
        // Exactly one success, carrying the raw reply body as data and run on the main thread,
        // followed by finish.
        assertEquals(Arrays.asList("success on main true: {\"code\":0,\"error\":null,\"data\":{}}", "finish"), events);
    }

    @Test
    public void aFailureWhoseBodyIsNotJsonReachesTheCallbackEmpty() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            // A 502 with an HTML body, which cannot be parsed as the JSON envelope.
            exchange.sendResponseHeaders(502, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(BaseHttpClient.API_BASE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        Context context = RuntimeEnvironment.getApplication();
        // This test uses the post overload without parameters, so the request carries no form
        // body.
        HttpRequest httpRequest = new HttpRequest(null).setContext(context).setType(RequestType.POST).setUrl(PLACEHOLDER_URL);

        BaseHttpClient.post(PLACEHOLDER_URL, new ResponseHandlerAdapter(httpRequest, new HttpHandler() {
            @Override
            public void onFailure(int errorCode, String errorStr, Throwable error) {
                events.add("failure " + errorCode + " [" + errorStr + "]");
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        }, context));
        ServerRule.waitUntil(() -> events.contains("finish"));

        // The HTTP status is passed on as the error code, and the message is empty because the
        // body held no envelope.
        assertEquals(Arrays.asList("failure 502 []", "finish"), events);
    }

    @Test
    public void withoutTheSettingUrlsGoOutAsWritten() {
        // Cleared here as well, so the result does not depend on which test ran before.
        System.clearProperty(BaseHttpClient.API_BASE_PROPERTY);

        // resolveUrl is called directly, so this test needs no server.
        assertEquals(PLACEHOLDER_URL, BaseHttpClient.resolveUrl(PLACEHOLDER_URL));
    }
}
