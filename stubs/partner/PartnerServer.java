package partner;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the VPN partner API server, which can't be had: a small HTTP server on 127.0.0.1
 * with its own state. It signs devices in anonymously and issues tokens, serves the countries it
 * was started with (each on the VPN server at its own host), counts each subscriber's traffic
 * (the bytes of its API exchanges), hands out VPN credentials, keeps a remote config, and refuses
 * purchase reports: it cannot verify a payment. Params come in the query or a form body; every
 * path but "login" needs a token it issued ("access_token"). Answers are JSON; errors are
 * {"error": text} with a 4xx status.
 */
public class PartnerServer {
    /** Bytes each subscriber may use. */
    public static final long TRAFFIC_LIMIT = 100L * 1024 * 1024;
    /** Host of the VPN server that every country is served from. */
    public static final String VPN_SERVER = "127.0.0.1";
    static final List<String> TRANSPORTS = Arrays.asList("hydra", "openvpn_tcp", "openvpn_udp");

    public final List<String> countries;
    private final Map<String, Long> devices = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, Long> traffic = new HashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<String, String> remoteConfig = new TreeMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public PartnerServer(String... countryCodes) {
        this.countries = Arrays.asList(countryCodes);
    }

    /** Starts on the port (0 = a free one) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse(query);
        params.putAll(parse(body));
        String path = exchange.getRequestURI().getPath().substring(1);
        int code = 200;
        Object answer;
        byte[] out;
        synchronized (this) {
            String token = params.remove("access_token");
            Long subscriber = tokens.get(token);
            try {
                answer = answer(exchange.getRequestMethod(), path, params, token, subscriber);
            } catch (Refused e) {
                code = e.code;
                answer = Map.of("error", e.getMessage());
            }
            out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            if (subscriber != null) {
                long bytes = (query == null ? 0 : query.length()) + body.length() + out.length;
                traffic.merge(subscriber, bytes, Long::sum);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Object answer(String method, String path, Map<String, String> params, String token, Long subscriber) throws Refused {
        if ("login".equals(path)) {
            return login(params);
        }
        if (subscriber == null) {
            throw new Refused(401, "not signed in");
        }
        switch (path) {
            case "user":
                return user(token, subscriber);
            case "traffic":
                return Map.of("unlimited", false, "traffic_used", traffic.getOrDefault(subscriber, 0L), "traffic_limit", TRAFFIC_LIMIT);
            case "countries":
                transport(params);
                return Map.of("countries", countries);
            case "locations": {
                transport(params);
                List<Object> locations = new ArrayList<>();
                for (String country : countries) {
                    locations.add(Map.of("country", country, "server", VPN_SERVER));
                }
                return Map.of("locations", locations);
            }
            case "credentials":
                return credentials(params, subscriber);
            case "config":
                // PUT sets the params as config keys, DELETE removes the keys named.
                if ("PUT".equals(method)) {
                    remoteConfig.putAll(params);
                } else if ("DELETE".equals(method)) {
                    remoteConfig.keySet().removeAll(params.keySet());
                }
                return Map.of("config", remoteConfig);
            case "purchase":
                throw new Refused(402, "payment cannot be verified");
            default:
                throw new Refused(404, "no such path: " + path);
        }
    }

    /** The same device signs in as the same subscriber, with a fresh token. */
    private Object login(Map<String, String> params) throws Refused {
        if (!"anonymous".equals(params.get("auth_method"))) {
            throw new Refused(400, "unsupported auth method: " + params.get("auth_method"));
        }
        String device = params.get("device_id");
        if (params.get("carrier_id") == null || device == null) {
            throw new Refused(400, "carrier_id and device_id are required");
        }
        Long subscriber = devices.computeIfAbsent(device, d -> (long) devices.size() + 1);
        String token = UUID.randomUUID().toString();
        tokens.put(token, subscriber);
        return user(token, subscriber);
    }

    /** One VPN account per subscriber, made on first request; the country defaults to the first. */
    private Object credentials(Map<String, String> params, long subscriber) throws Refused {
        transport(params);
        String country = params.getOrDefault("country", countries.isEmpty() ? null : countries.get(0));
        if (!countries.contains(country)) {
            throw new Refused(400, "no server in country: " + country);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("username", "subscriber" + subscriber);
        answer.put("password", passwords.computeIfAbsent(subscriber, s -> UUID.randomUUID().toString()));
        answer.put("server", VPN_SERVER);
        if (!remoteConfig.isEmpty()) {
            String encoded = Base64.getEncoder().withoutPadding().encodeToString(gson.toJson(remoteConfig).getBytes(StandardCharsets.UTF_8));
            answer.put("config", Map.of("remote_config", encoded));
        }
        return answer;
    }

    private void transport(Map<String, String> params) throws Refused {
        String type = params.get("type");
        if (type != null && !TRANSPORTS.contains(type)) {
            throw new Refused(400, "unknown transport: " + type);
        }
    }

    private static Object user(String token, long subscriber) {
        return Map.of("access_token", token, "subscriber", Map.of("id", subscriber));
    }

    private static Map<String, String> parse(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int at = pair.indexOf('=');
                params.put(URLDecoder.decode(at < 0 ? pair : pair.substring(0, at), "UTF-8"),
                        at < 0 ? "" : URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** A request the server turns down, with its HTTP status. */
    static class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
