// Stand-in for the program's version page (http://www.studytool.example/currentversionwriter.php),
// which the welcome dialog reads to offer an update. It serves that page, with the version given on
// the command line as its only line, on this machine. The writer reaches it through the JVM's HTTP
// proxy settings, without any change to the URL:
//   java stubs/VersionServer.java VERSION [PORT]     (prints the port it listens on)
//   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -jar target/writer.jar
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class VersionServer {
	public static void main(String[] args) throws Exception {
		byte[] page = (args[0] + "\n").getBytes(StandardCharsets.UTF_8);
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// Through a proxy the request names the whole URL; the context matches its path.
		server.createContext("/currentversionwriter.php", exchange -> {
			exchange.sendResponseHeaders(200, page.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(page);
			}
		});
		server.start();
		System.out.println("version page serving " + args[0] + " on port " + server.getAddress().getPort());
	}
}
