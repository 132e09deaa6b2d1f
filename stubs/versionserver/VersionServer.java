package versionserver;

import com.dorsarix.dtzs.bean.RespInfo;
import com.dorsarix.dtzs.bean.VersionInfo;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

/**
 * Stand-in for the app's version server, which can't be reached here. Answers
 * GET /guess/bank/v1/get/version?osType=..&channel=.. on a loopback port with the RespInfo JSON
 * that the app parses: data is the latest release for that osType in the releases file (read
 * anew on each request), or null for an unknown osType.
 * Run: java -cp <class path> versionserver.VersionServer [port, 0 picks one] [releases file]
 */
public class VersionServer {

    public static final String RELEASES = "stubs/versionserver/releases.json";

    private final Gson gson = new Gson();
    private final File releases;
    private final HttpServer server;

    public VersionServer(int port, File releases) throws IOException {
        this.releases = releases;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/guess/bank/v1/get/version", this::answer);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String osType = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("osType=")) {
                osType = URLDecoder.decode(pair.substring(7), "UTF-8");
            }
        }
        RespInfo<VersionInfo, Object> resp = new RespInfo<>();
        resp.code = "0";
        resp.message = "success";
        try (Reader reader = new InputStreamReader(Files.newInputStream(releases.toPath()), "UTF-8")) {
            for (VersionInfo release : gson.fromJson(reader, VersionInfo[].class)) {
                if (release.osType.equals(osType) && (resp.data == null || newer(release.version, resp.data.version))) {
                    resp.data = release;
                }
            }
        }
        byte[] body = gson.toJson(resp).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Compares dotted versions part by part as numbers. */
    static boolean newer(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    public static void main(String[] args) throws IOException {
        VersionServer server = new VersionServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : RELEASES));
        System.out.println("version server at " + server.url());
    }
}
