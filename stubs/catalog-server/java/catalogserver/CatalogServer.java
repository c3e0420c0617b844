// Stand-in for the catalogue server (http://www.catalog-server.example/catalog/<file>) that the
// app fetches its databases and product images from: it serves the files of one folder under
// /catalog/ by their names, and answers 404 where a file is missing. The app reaches it through
// the JVM's http.proxyHost and http.proxyPort settings; the URLs in the app stay as they are.
package catalogserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class CatalogServer {

	/** Serves folder on 127.0.0.1:port (0 takes a free port). */
	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/catalog/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath().substring("/catalog/".length()));
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	/** Points this JVM's http requests at the server, as the app's host is set up here. */
	public static void useAsProxy(HttpServer server) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** Arguments: the folder to serve (stubs/catalog-server/catalog) and the port (8080). */
	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "stubs/catalog-server/catalog");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		start(folder, port);
		System.out.println("catalogue server stand-in: " + folder + " on 127.0.0.1:" + port);
	}
}
