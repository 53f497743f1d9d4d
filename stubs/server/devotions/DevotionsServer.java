// Replacement for the devotions API server, which can't be had here. It answers the category list
// (api.php?cat_list) from its own data file, categories.json, and each category image named there
// with one placeholder picture; anything else gets 404. The app's URLs stay as written: a run
// points the JVM's http.proxyHost/http.proxyPort at this server.
package devotions;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DevotionsServer {
	public static final File DATA = new File("stubs/server/devotions/categories.json");
	static final File IMAGE = new File("stubs/server/devotions/category.png");

	final HttpServer server;

	public DevotionsServer(int port, File categories) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> answer(exchange, categories));
		server.start();
	}

	/** Port from the devotions.port system property, which the pom sets beside the proxy settings. */
	public static DevotionsServer start(File categories) throws IOException {
		return new DevotionsServer(Integer.getInteger("devotions.port", 18089), categories);
	}

	void answer(HttpExchange exchange, File categories) throws IOException {
		final String path = exchange.getRequestURI().getPath();
		final String query = exchange.getRequestURI().getQuery();
		final String json = new String(Files.readAllBytes(categories.toPath()), StandardCharsets.UTF_8);
		byte[] body = null;
		String type = null;
		if (path.equals("/wealth/news/api.php") && "cat_list".equals(query)) {
			body = json.getBytes(StandardCharsets.UTF_8);
			type = "application/json";
		} else if (path.startsWith("/wealth/news/upload/category/") && json.contains("\"" + path.substring(29) + "\"")) {
			body = Files.readAllBytes(IMAGE.toPath());
			type = "image/png";
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	public void stop() {
		server.stop(0);
	}
}
