// Stand-in for the sticker server and the music catalogue server (not reachable from here): one
// small HTTP server on this machine that lists the files of a folder as the JSON the app reads
// and serves the files. GET /music.json lists <folder>/music/*.mp3 as {"music":[{"title","url"}]},
// GET /stickers.json lists <folder>/stickers/*.png as {"stickers":[{"title","url","category"}]},
// and GET /files/<kind>/<name> sends a file. Run it with: java catalogue.CatalogueServer <folder> <port>
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public final class CatalogueServer {
    private final File folder;
    private final HttpServer server;

    /** Serves folder on a free port of this machine (0) or the given one. */
    public CatalogueServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        if (path.equals("/music.json")) {
            body = list("music", ".mp3", "music", false);
        } else if (path.equals("/stickers.json")) {
            body = list("stickers", ".png", "stickers", true);
        } else if (path.startsWith("/files/") && !path.contains("..")) {
            File file = new File(folder, path.substring("/files/".length()));
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(file.toPath());
            type = "application/octet-stream";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] list(String kind, String extension, String key, boolean withCategory) {
        File[] files = new File(folder, kind).listFiles((dir, name) -> name.endsWith(extension));
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        StringBuilder json = new StringBuilder("{\"" + key + "\":[");
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            String title = name.substring(0, name.length() - extension.length());
            json.append(i == 0 ? "" : ",").append("{\"title\":\"").append(title).append("\",\"url\":\"")
                    .append(baseUrl()).append("files/").append(kind).append('/').append(name).append('"');
            if (withCategory) {
                json.append(",\"category\":\"").append(kind).append('"');
            }
            json.append('}');
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        CatalogueServer server = new CatalogueServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " at " + server.baseUrl());
    }
}
