// Stand-in for the SDK's server, on 127.0.0.1 at a free port: answers the config request with the
// config registered for the requested appId, serves registered files (plugin updates), and records
// what the event, log and incentive endpoints receive. The plugin is pointed at it with the system
// property "zjsdk.server" set to origin().
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class SdkServer {
    public static final String CONFIG = "/api/app/v2/config";
    public static final String LOG = "/api/app/v2/log";
    public static final String EVENT = "/api/app/event";
    public static final String INCENTIVE = "/api/sdk/incentive";
    public static final String FILES = "/files/";

    private final HttpServer server;
    private final Map<String, String> configs = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private final List<String> transIds = new CopyOnWriteArrayList<>();

    private SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    public static SdkServer start() throws IOException {
        SdkServer s = new SdkServer();
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The config answered for appId: an object with "platforms", "ads" and optionally "token" and
     * "app_detail".
     */
    public void registerConfig(String appId, JSONObject config) {
        configs.put(appId, config.toString());
    }

    /**
     * Serves bytes under FILES + name; returns its address.
     */
    public String addFile(String name, byte[] data) {
        files.put(name, data);
        return origin() + FILES + name;
    }

    /**
     * The parameters of each request that reached path, in order.
     */
    public List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = received.get(path);
        return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(list);
    }

    /**
     * The trans ids answered to reward requests, in order.
     */
    public List<String> transIds() {
        return new ArrayList<>(transIds);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(FILES)) {
            byte[] data = files.get(path.substring(FILES.length()));
            if (data == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, data.length);
                exchange.getResponseBody().write(data);
            }
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        if (!received.containsKey(path)) {
            received.put(path, new CopyOnWriteArrayList<Map<String, String>>());
        }
        received.get(path).add(params);

        JSONObject answer = new JSONObject();
        try {
            if (CONFIG.equals(path)) {
                String config = configs.get(params.get("appId"));
                if (config == null) {
                    answer.put("code", 404).put("msg", "unknown appId " + params.get("appId"));
                } else {
                    answer.put("code", 200).put("msg", "ok").put("data", new JSONObject(config));
                }
            } else if (LOG.equals(path)) {
                String transId = UUID.randomUUID().toString();
                transIds.add(transId);
                answer.put("code", 200).put("msg", "ok").put("data", new JSONObject().put("trans_id", transId));
            } else if (EVENT.equals(path) || INCENTIVE.equals(path)) {
                answer.put("code", 200).put("msg", "ok");
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "utf-8"), URLDecoder.decode(value, "utf-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
