/*
 * STAND-IN for the vendor's ad server, which can't be had here. It is not that server: it serves
 * a banner list that the user writes and the files beside it, and nothing else.
 *
 * Run from the project's root:  java stubs/AdServer.java PORT LISTFILE
 * It listens on this machine only (PORT 0 takes a free port; the port is printed). The emulator's
 * JVM reaches it as its HTTP proxy (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT), so the
 * URL in AppConstants.getXMLUrl stays as it is.
 *
 * A request for JavaAds.aspx is answered with the text of LISTFILE: eight fields split by '#',
 * text 0, text link 0, text 1, text link 1, image URL 0, image link 0, image URL 1, image link 1,
 * "0" where there is none. Any other path is answered with the file of that name in LISTFILE's
 * folder (the banner images), or 404.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AdServer {

    public static void main(String[] args) throws IOException {
        final File list = new File(args[1]).getAbsoluteFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = path.endsWith("/JavaAds.aspx") ? list : new File(list.getParentFile(), new File(path).getName());
                boolean found = file.isFile();
                byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
                if (file == list) {
                    body = new String(body, "UTF-8").trim().getBytes("UTF-8");
                }
                System.out.println(exchange.getRequestURI() + " -> " + (found ? file.getName() : "404"));
                exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.out.println("Ad server stand-in listening on port " + server.getAddress().getPort());
    }
}
