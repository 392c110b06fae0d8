// Stand-in for the internet in tests: a tiny HTTP proxy/server on 127.0.0.1 that answers every
// http:// request from files under root/<host>/<path>, e.g. stubs/web/www.google.com/index.html
// (the connectivity probe) and stubs/web/packs.example.com/images/*.png and files/*.zip (add-on packs).
package web;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Unlike real servers, it drops query strings, ignores request bodies, serves index.html for paths
 * ending in a slash, and answers 404 with an empty body for any method but GET or HEAD and for any
 * missing file. Each connection gets one reply on its own daemon thread and is then closed. Only
 * the http proxy properties are set, so https traffic is not redirected.
 */
public class WebServer {
    public static File root = new File("stubs/web");
    private static ServerSocket server;

    /** Starts the server once and routes the JVM's http:// traffic to it via the proxy properties; returns its port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            daemon(() -> {
                while (true) {
                    try {
                        Socket s = server.accept();
                        daemon(() -> handle(s));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
        return server.getLocalPort();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "WebServer");
        t.setDaemon(true);
        t.start();
    }

    private static void handle(Socket s) {
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] req = readLine(in).split(" ");
            String host = null;
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                if (h.regionMatches(true, 0, "Host:", 0, 5)) host = h.substring(5).trim();
            }
            String method = req[0], target = req.length > 1 ? req[1] : "/";
            if (target.startsWith("http://")) {
                int slash = target.indexOf('/', 7);
                host = slash < 0 ? target.substring(7) : target.substring(7, slash);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            int q = target.indexOf('?');
            if (q >= 0) target = target.substring(0, q);
            if (target.isEmpty()) target = "/";
            if (target.endsWith("/")) target += "index.html";
            if (host != null && host.indexOf(':') >= 0) host = host.substring(0, host.indexOf(':'));
            File f = host == null || host.contains("..") || target.contains("..") ? null : new File(root, host + target);
            OutputStream out = s.getOutputStream();
            if ((method.equals("GET") || method.equals("HEAD")) && f != null && f.isFile()) {
                byte[] body = Files.readAllBytes(f.toPath());
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nContent-Type: " + type(f.getName())
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                if (method.equals("GET")) out.write(body);
            } else {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            }
            out.flush();
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private static String type(String name) {
        return name.endsWith(".png") ? "image/png" : name.endsWith(".json") ? "application/json"
                : name.endsWith(".html") ? "text/html" : "application/octet-stream";
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) break;
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }
}
