/*
 * Stand-in for the game's message server: a small HTTP server on 127.0.0.1 that answers
 * POST /index.php/Public/getmsg with the message queued for it, and an empty body when none is.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageServer {
    public static final String PATH = "/index.php/Public/getmsg";

    private final HttpServer server;
    private final Queue<String> messages = new ConcurrentLinkedQueue<>();

    public MessageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, exchange -> {
            boolean post = "POST".equals(exchange.getRequestMethod());
            String message = post ? messages.poll() : null;
            byte[] body = (message == null ? "" : message).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(post ? 200 : 405, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void queue(String message) {
        messages.add(message);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }
}
