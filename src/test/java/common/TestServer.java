package common;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

/**
 * A small HTTPS server on 127.0.0.1 for the tests, with the update stand-in's certificate (the JVM's key and trust store):
 * each path answers with the status and body set for it, else 404.
 */
public class TestServer implements AutoCloseable {

	/**
	 * Entries look like "GET " or "POST NAME=...", in arrival order, appended by the handler.
	 */
	public final List<String> received = new ArrayList<>();
	private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
	private final HttpsServer server;

	public TestServer(int port) throws IOException, GeneralSecurityException {
		// Port 0 picks any free port; a backlog of 0 leaves the queue size to the system.
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/", exchange -> {
			received.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// Matched on the path alone, so a query string does not change the answer.
			byte[] body = bodies.get(exchange.getRequestURI().getPath());
			// A length of -1 tells the exchange there is no body; for 200 the exact byte count is
			// sent.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		server.start();
	}

	public TestServer answer(String path, String body) {
		bodies.put(path, body.getBytes(StandardCharsets.UTF_8));
		return this;
	}

	public String url(String path) {
		// Uses the bound port, so it works when the server was created with port 0.
		return "https://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Override
	public void close() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}
}
