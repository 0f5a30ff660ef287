// Server stand-in: the HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) for the main API
// (POST /api/<function code>), the older Retrofit API, uploads, images, H5 pages and the
// stand-in's own control paths under /standin/.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

final class HttpStandIn {

    /** One request: path, merged query and body parameters, uploaded files, headers. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        String body = "";

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String p(String key, String dflt) {
            String v = p(key);
            return v.isEmpty() ? dflt : v;
        }

        int i(String key, int dflt) {
            try {
                return (int) Double.parseDouble(p(key));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        double d(String key, double dflt) {
            try {
                return Double.parseDouble(p(key));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** The user's access token: the access_token field, else the DYFS-AccessToken header. */
        String token() {
            String t = p("access_token");
            if (t.isEmpty()) {
                t = headers.getOrDefault("dyfs-accesstoken", "");
            }
            return t.trim();
        }
    }

    private final HttpServer server;
    private final State state;
    private final Api api;
    private final Retrofit retrofit;

    HttpStandIn(int port, State state) throws IOException {
        this.state = state;
        this.api = new Api(state);
        this.retrofit = new Retrofit(state);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        server.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
    }

    void start() {
        server.start();
    }

    void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = read(ex);
            String path = req.path;
            if (path.startsWith("/standin/")) {
                control(ex, req);
            } else if (path.matches("(/[^/]+)?/api/\\d+/?")) {
                String code = path.replaceAll(".*/api/(\\d+)/?", "$1");
                send(ex, 200, "application/json;charset=UTF-8", api.dispatch(code, req));
            } else if (path.startsWith("/shhc-server/") || path.startsWith("/shhc-spdb/trade/")) {
                send(ex, 200, "application/json;charset=UTF-8", retrofit.dispatch(req));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", Pages.png(path));
            } else if (path.startsWith("/media/")) {
                send(ex, 200, "application/octet-stream", new byte[0]);
            } else {
                Pages.Page page = Pages.page(state, req);
                send(ex, 200, page.type, page.body);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void control(HttpExchange ex, Req req) throws IOException {
        String out;
        switch (req.path) {
            case "/standin/ping":
                out = "standin " + System.getProperty("standin.id", "");
                break;
            case "/standin/sms":
                out = state.lastSms(req.p("mobile"));
                break;
            case "/standin/usage":
                // the app usage kept for a user or terminal (101710), as JSON
                out = Json.toJson(state.usage.getOrDefault(req.p("who"), new java.util.LinkedHashMap<>()));
                break;
            case "/standin/captcha":
                out = state.captcha(req.p("random_id"));
                break;
            case "/standin/sign":
                // the bank's signing page (QAPI.requestSmsCode's url), which the user completes outside the
                // app with the code the bank texted: the bank-gold account is signed, the password step is next
                state.checkSms(req.p("mobile"), "", req.p("code"));
                state.byMobile(req.p("mobile")).bankSigned = true;
                out = "ok";
                break;
            case "/standin/reset":
                state.reset();
                out = "ok";
                break;
            case "/standin/tick":
                state.market.tick();
                out = "ok";
                break;
            case "/standin/publish":
                state.publish(req.p("topic"), req.body);
                out = "ok";
                break;
            case "/standin/prop":
                // sets one server.properties value (e.g. version.status) until the stand-in restarts
                state.data.props.setProperty(req.p("key"), req.p("value"));
                out = "ok";
                break;
            case "/standin/rsa":
                out = Json.toJson(Json.obj("modulus", state.rsa.modulusHex(), "exponent", "10001"));
                break;
            default:
                send(ex, 404, "text/plain", "unknown".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(ex, 200, "text/plain;charset=UTF-8", out.getBytes(StandardCharsets.UTF_8));
    }

    private static Req read(HttpExchange ex) throws IOException {
        String rawPath = ex.getRequestURI().getRawPath();
        Req req = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), URLDecoder.decode(rawPath, "UTF-8"));
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                req.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            }
        }
        form(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = req.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            multipart(body, type, req);
        } else {
            req.body = new String(body, StandardCharsets.UTF_8);
            String trimmed = req.body.trim();
            if (trimmed.startsWith("{")) {
                for (Map.Entry<String, Object> e : Json.parseObject(trimmed).entrySet()) {
                    req.params.put(e.getKey(), e.getValue() instanceof String ? (String) e.getValue()
                            : Json.toJson(e.getValue()));
                }
            } else if (!trimmed.isEmpty()) {
                form(trimmed, req.params);
            }
        }
        return req;
    }

    static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** multipart/form-data: text parts become parameters, file parts go to files. */
    private static void multipart(byte[] body, String type, Req req) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            if (name != null) {
                if (filename != null) {
                    req.files.put(name, data);
                    req.params.put(name, filename);
                } else {
                    req.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } else {
            ex.close();
        }
    }
}
