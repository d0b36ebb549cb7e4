// Stand-in for the more-apps server, which cannot be had: a small HTTP server on this machine. It answers
// GET /api/all/applist/<id> with the apps that its data file lists under that id, in the form that
// MoreApps reads, and serves any other path as a file from the data file's folder (the icons).
// MoreApps' fixed URL reaches it through the JVM's http.proxyHost and http.proxyPort.
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MoreAppsServer {
    private static final String LIST = "/api/all/applist/";

    /**
     * Starts the server on a free loopback port and points the JVM's HTTP proxy at it.
     * The data file is a JSON object: list id -> array of {"App_Name", "Link", "Icon"}.
     */
    public static HttpServer start(final File dataFile) throws IOException {
        final File folder = dataFile.getAbsoluteFile().getParentFile();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body;
                int status = 200;
                try {
                    if (path.startsWith(LIST)) {
                        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
                        JSONArray apps = data.optJSONArray(path.substring(LIST.length()));
                        JSONObject d = new JSONObject();
                        if (apps != null && apps.length() > 0) {
                            d.put("User", "found").put("result", apps);
                        } else {
                            d.put("User", "not found");
                        }
                        body = new JSONObject().put("d", d).toString().getBytes(StandardCharsets.UTF_8);
                    } else {
                        File file = new File(folder, path);
                        if (file.isFile()) {
                            body = Files.readAllBytes(file.toPath());
                        } else {
                            status = 404;
                            body = new byte[0];
                        }
                    }
                } catch (Exception e) {
                    status = 500;
                    body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                }
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
