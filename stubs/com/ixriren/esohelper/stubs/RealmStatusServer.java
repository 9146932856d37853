// Stand-in for the game's realm status feed, which no run or test here may reach: a small HTTP
// server on localhost that answers every GET with the realm states read from a file, in the form
// ServerStatusActivity and ServerStatusWorker read ("<realm name>":"UP" or "DOWN"). The file is
// read again on each request, so a test can change states between fetches; while it cannot be
// read the server answers 503. Point the app at it with the system property esohelper.status.url
// (see init.HttpFetcher).
//
// File format, one realm a line, "<realm name>=UP" or "<realm name>=DOWN"; blank lines and lines
// starting with # are skipped. The seven names the app looks for:
//   The Elder Scrolls Online (EU), The Elder Scrolls Online (NA), The Elder Scrolls Online (PTS),
//   The Elder Scrolls Online (PS4 - EU), The Elder Scrolls Online (PS4 - US),
//   The Elder Scrolls Online (XBox - EU), The Elder Scrolls Online (XBox - US)
//
// Manual run (stubs/realms.txt is a sample with all seven up):
//   java stubs/com/ixriren/esohelper/stubs/RealmStatusServer.java stubs/realms.txt 8080
// then the feed is at http://127.0.0.1:8080/status/realms (any path answers).
package com.ixriren.esohelper.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class RealmStatusServer {

    private static HttpServer server;

    /**
     * Starts serving the states in file on localhost. Port 0 takes any free port. Returns the port.
     * A server started before is stopped first.
     */
    public static synchronized int start(File file, int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, file));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange, File file) throws IOException {
        byte[] body;
        int code = 200;
        try {
            body = feed(file).getBytes(StandardCharsets.UTF_8);
        } catch (IOException e) {
            body = new byte[0];
            code = 503;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // For example the line "The Elder Scrolls Online (EU)=UP" gives {"The Elder Scrolls Online (EU)":"UP"}.
    private static String feed(File file) throws IOException {
        StringBuilder json = new StringBuilder("{");
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            int equals = line.lastIndexOf('=');
            if (line.isEmpty() || line.startsWith("#") || equals < 0) {
                continue;
            }
            if (json.length() > 1) {
                json.append(',');
            }
            json.append('"').append(line.substring(0, equals).trim()).append("\":\"")
                    .append(line.substring(equals + 1).trim()).append('"');
        }
        return json.append('}').toString();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: RealmStatusServer <states file> [port, default 8080]");
            System.exit(2);
        }
        int port = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving realm states from " + args[0] + " at http://127.0.0.1:" + port
                + "/status/realms (set -Desohelper.status.url to this address)");
    }
}
