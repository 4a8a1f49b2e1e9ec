/*
 * Stand-in for Google's translate API v2, which no machine here reaches and no served package
 * replaces. It translates nothing: it answers GET ...?key=&target=&format=&q= with the API's JSON
 * shape, {"data":{"translations":[{"translatedText": T}]}}, where T is q marked with the target
 * language, as "[es] good morning"; with target or q missing it answers 400.
 * Run alone: java stubs/translate/TranslateServer.java PORT
 * and start the app with -Dtranslate.url=http://127.0.0.1:PORT/language/translate/v2
 */
package translate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TranslateServer {

    // Port 0 takes a free one: read it from the returned server's address
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", TranslateServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Translate stand-in on http://127.0.0.1:" + args[0] + "/language/translate/v2");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
        }
        String target = params.get("target"), q = params.get("q");
        int status = 200;
        String body;
        if (target == null || q == null) {
            status = 400;
            body = "{\"error\":{\"code\":400,\"message\":\"Required parameter: " + (target == null ? "target" : "q") + "\"}}";
        } else
            body = "{\"data\":{\"translations\":[{\"translatedText\":\"" + escape("[" + target + "] " + q) + "\"}]}}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String value) throws IOException {
        return URLDecoder.decode(value, "UTF-8");
    }

    private static String escape(String text) {
        StringBuilder json = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\')
                json.append('\\').append(c);
            else if (c < 0x20)
                json.append(String.format("\\u%04x", (int) c));
            else
                json.append(c);
        }
        return json.toString();
    }
}
