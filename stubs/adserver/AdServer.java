// Stand-in for the ad server (XmAdsManager.URL_API_PRO), on loopback and a free port.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class AdServer {
    private static final String[] MODES = {"ks", "csj", "gdt", "fs"};
    private final HttpServer server;

    public AdServer() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        serve("/init", AdServer::init);
        serve("/ad", AdServer::ad);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** An app id per network, made from the xmid. */
    private static String init(Map<String, String> form) {
        String xmid = form.getOrDefault("xmid", "");
        if (xmid.isEmpty()) {
            return error("no xmid");
        }
        StringBuilder data = new StringBuilder();
        for (String mode : MODES) {
            data.append(data.length() == 0 ? "" : ",").append(quote(mode)).append(':').append(quote(xmid + "_" + mode));
        }
        return ok(data);
    }

    /** The posted mode, else the first of the posted modelist ("[ks, gdt]"), with the posted posid. */
    private static String ad(Map<String, String> form) {
        String mode = form.getOrDefault("mode", "");
        if (mode.isEmpty()) {
            mode = form.getOrDefault("modelist", "").replaceAll("[\\[\\]\\s]", "").split(",")[0];
        }
        String posid = form.getOrDefault("posid", "");
        if (mode.isEmpty() || posid.isEmpty()) {
            return error("no ad for this position");
        }
        return ok("\"mode\":" + quote(mode) + ",\"posid\":" + quote(posid));
    }

    private static String ok(CharSequence data) {
        return "{\"error\":0,\"data\":{" + data + "}}";
    }

    private static String error(String msg) {
        return "{\"error\":1,\"errmsg\":" + quote(msg) + "}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private void serve(String path, Function<Map<String, String>, String> answer) {
        server.createContext(path, ex -> {
            byte[] bytes = answer.apply(form(ex)).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
