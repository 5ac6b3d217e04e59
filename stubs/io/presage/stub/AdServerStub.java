// Stand-in for the ad server (not rebuilt), with ads for the given units. Run: java THIS_FILE PORT AD_UNIT...
package io.presage.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdServerStub {
    public static final List<String> seen = new CopyOnWriteArrayList<>();

    public static String start(int port, String... adUnits) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes());
            seen.add(exchange.getRequestMethod() + " " + path + " " + body);
            String unit = Arrays.stream(adUnits).filter(u -> body.contains("\"ad_unit_id\":\"" + u + "\"")).findAny()
                    .orElse(null);
            byte[] answer = (!path.equals("/ad") ? "{\"received\":\"" + path + "\"}" : unit == null ? "{\"ad\":null}"
                    : "{\"ad\":{\"content\":\"<h1>Ad for " + unit + "</h1>\",\"reward\":\"10 coins\"}}").getBytes();
            boolean known = path.matches("/(ad|settings(/full)?|raw|events|reports|fetch|track)");
            exchange.sendResponseHeaders(known ? 200 : 404, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length)));
    }
}
