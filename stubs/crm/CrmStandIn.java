// A stand-in for the push CRM server that records each alive report (the POST body) and answers 200.
package crm;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class CrmStandIn {
	public final List<String> reports = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	private CrmStandIn(int port, Consumer<String> onReport) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", e -> {
			String body = new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if ("POST".equals(e.getRequestMethod())) {
				reports.add(body);
				onReport.accept(body);
			}
			e.sendResponseHeaders(200, -1);
			e.close();
		});
		server.start();
	}

	public static CrmStandIn start(int port) throws IOException {
		return new CrmStandIn(port, r -> {});
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new CrmStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8765, System.out::println);
	}
}
