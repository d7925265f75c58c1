package com.taobao.mobile.dipei;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's gateway server while it runs here: a local HTTP server that answers
 * {base}/{api}/{version} with the test resource gateway/{api}/{version}.json and 404 for any API
 * without one; a request whose data names a "pageNo" N is answered with gateway/{api}/{version}.pageN.json
 * when that exists. The gateway client is pointed at it through its base address setting.
 */
public class GatewayStandIn {
    private HttpServer server;
    /** The headers of the last request to each path ("/{api}/{version}"). */
    public final Map<String, Headers> headers = new ConcurrentHashMap<>();
    /** The body of the last request to each path, as text. */
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    /** Answers a test sets for a path ("/{api}/{version}"), given instead of the resource. */
    public final Map<String, String> answers = new ConcurrentHashMap<>();

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        System.setProperty("mtop.baseUrl", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");
    }

    /** Stops the server; requests still on their way fail now and post their answers within this test, not in the next test's set-up. */
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getPath(), "UTF-8");
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        bodies.put(path, request);
        headers.put(path, exchange.getRequestHeaders());
        byte[] body;
        int status;
        Matcher page = Pattern.compile("\"pageNo\"\\s*:\\s*\"?(\\d+)").matcher(request);
        InputStream paged = page.find()
                ? GatewayStandIn.class.getClassLoader().getResourceAsStream("gateway" + path + ".page" + page.group(1) + ".json") : null;
        try (InputStream in = paged != null ? paged : GatewayStandIn.class.getClassLoader().getResourceAsStream("gateway" + path + ".json")) {
            if (answers.containsKey(path)) {
                body = answers.get(path).getBytes(StandardCharsets.UTF_8);
                status = 200;
            } else if (in != null) {
                body = in.readAllBytes();
                status = 200;
            } else {
                body = ("{\"ret\":[\"FAIL_SYS_API_NOT_FOUNDED::no such API: " + path + "\"],\"data\":{}}").getBytes(StandardCharsets.UTF_8);
                status = 404;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // no kept-alive connections: a reused one at times got no answer until the client's 30 s read timeout
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
