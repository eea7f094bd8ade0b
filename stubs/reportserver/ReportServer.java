/*
 * Stand-in for the anti-addiction report server (not part of the library): a small HTTP server on
 * the JDK's com.sun.net.httpserver. It takes POST /anti-addiction/timeReport with form field p (the
 * report's JSON), adds up the reported deltaTime per package and fuid, and answers JSON with retCode,
 * limitType, leftMillis, totalMillis and serverTimeStamp computed from what it was sent: once a
 * player's total reaches the daily limit, retCode is 1 and limitType 1. The code's report URL names
 * a host, so clients reach this server as their HTTP proxy (http.proxyHost=127.0.0.1,
 * http.proxyPort=PORT) with staging on.
 *
 * Run on its own: java -cp target/classes reportserver.ReportServer PORT [LIMIT_MILLIS]
 */
package reportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportServer {
    public static final String PATH = "/anti-addiction/timeReport";
    /** The daily play time of a player under anti-addiction rules: 90 minutes. */
    public static final long DEFAULT_LIMIT_MILLIS = 90 * 60 * 1000L;

    private final HttpServer server;
    private final long limitMillis;
    private final Map<String, Long> totals = new ConcurrentHashMap<>();
    private final List<String> reports = new CopyOnWriteArrayList<>();

    public ReportServer(int port, long limitMillis) throws IOException {
        this.limitMillis = limitMillis;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The JSON of each report taken so far, in order. */
    public List<String> getReports() {
        return reports;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "{\"retCode\":405}");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String packageName = field(body, "packageName", "\"([^\"]*)\"");
            String delta = field(body, "deltaTime", "(-?\\d+)");
            if (!body.startsWith("p={") || packageName == null || delta == null) {
                answer(exchange, 400, "{\"retCode\":400}");
                return;
            }
            reports.add(body.substring(2));
            String fuid = field(body, "fuid", "(\\d+)");
            long total = totals.merge(packageName + "/" + (fuid == null ? "0" : fuid),
                    Math.max(0, Long.parseLong(delta)), Long::sum);
            long left = Math.max(0, limitMillis - total);
            int limited = left == 0 ? 1 : 0;
            answer(exchange, 200, "{\"retCode\":" + limited + ",\"limitType\":" + limited + ",\"leftMillis\":" + left
                    + ",\"totalMillis\":" + total + ",\"serverTimeStamp\":" + System.currentTimeMillis() + "}");
        } finally {
            exchange.close();
        }
    }

    /** The value of a top-level "name": field of the report's JSON, as the pattern reads it. */
    private static String field(String body, String name, String valuePattern) {
        Matcher m = Pattern.compile("\"" + name + "\":" + valuePattern).matcher(body);
        return m.find() ? m.group(1) : null;
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        long limit = args.length > 1 ? Long.parseLong(args[1]) : DEFAULT_LIMIT_MILLIS;
        ReportServer server = new ReportServer(port, limit);
        System.out.println("report server on 127.0.0.1:" + server.getPort() + PATH);
    }
}
