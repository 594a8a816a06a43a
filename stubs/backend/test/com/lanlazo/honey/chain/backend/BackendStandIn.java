// Stands in for the merchant backend that util/http talks to (paths under /beeToken/merchant, the
// token in X-Access-Token, answers wrapped in ResponseDataBean {code, success, message, result}; code 200 is
// success). A loopback HTTP server on OkHttp's MockWebServer: it answers only from the data a run
// hands it, and records every request.
package com.lanlazo.honey.chain.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Headers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendStandIn extends Dispatcher {

    /** The system property util/http's BaseHttpHelper reads for its base URL. */
    public static final String BASE_URL_PROPERTY = "honey.api.base";

    /** One request as it arrived. */
    public static final class Request {
        public final String method, path, query, body;
        public final Headers headers;

        Request(RecordedRequest r) {
            method = r.getMethod();
            path = r.getRequestUrl().encodedPath();
            query = r.getRequestUrl().query();
            headers = r.getHeaders();
            body = r.getBody().readUtf8();
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final Map<String, JsonObject> answers = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private boolean print;

    /** Answers "METHOD /path" with code 200 and this result. */
    public BackendStandIn answer(String methodAndPath, JsonElement result) {
        return answer(methodAndPath, 200, "success", result);
    }

    public BackendStandIn answer(String methodAndPath, int code, String message, JsonElement result) {
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("code", code);
        wrapper.addProperty("success", code == 200);
        wrapper.addProperty("message", message);
        wrapper.add("result", result == null ? JsonNull.INSTANCE : result);
        answers.put(methodAndPath.trim(), wrapper);
        return this;
    }

    /** Takes a JSON object keyed by "METHOD /path", each value the result to answer with. */
    public BackendStandIn load(File data) throws IOException {
        try (Reader in = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                answer(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    /** Starts on loopback (port 0: any free port) and returns the base URL to hand the app. */
    public String start(int port) throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getLoopbackAddress(), port);
        return server.url("/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** Forgets all answers and recorded requests (one server serves a whole test run). */
    public BackendStandIn reset() {
        answers.clear();
        requests.clear();
        return this;
    }

    /** Every request so far, oldest first. */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public MockResponse dispatch(RecordedRequest recorded) {
        Request r = new Request(recorded);
        requests.add(r);
        JsonObject wrapper = answers.get(r.method + " " + r.path);
        if (wrapper == null && r.method.matches("POST|PUT|DELETE|PATCH")) {
            wrapper = new JsonObject();   // a write with no data: the plain success wrapper
            wrapper.addProperty("code", 200);
            wrapper.addProperty("success", true);
            wrapper.addProperty("message", "success");
        }
        if (print) {
            System.out.println((wrapper == null ? "404 " : "200 ") + r);
        }
        if (wrapper == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(wrapper.toString());
    }

    /** On its own: BackendStandIn [port [data.json]]; prints its URL, then each request. */
    public static void main(String[] args) throws Exception {
        BackendStandIn backend = new BackendStandIn();
        backend.print = true;
        if (args.length > 1) {
            backend.load(new File(args[1]));
        }
        System.out.println("backend stand-in at " + backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }
}
