// Stand-in for the picture server: /wallpapers and /profilepics answer the JSON list of the picture
// files in those folders of FOLDER, and each file is served as both its small and large picture.
package pictureserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class PictureServer {
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            byte[] body;
            if (file.isDirectory()) {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + file.getName() + "/";
                File[] pictures = file.listFiles(File::isFile);
                Arrays.sort(pictures);
                StringBuilder json = new StringBuilder("[");
                for (File picture : pictures) {
                    json.append(json.length() > 1 ? "," : "")
                            .append("{\"wallpaper_id\":").append(quote(picture.getName()))
                            .append(",\"category\":").append(quote(file.getName()))
                            .append(",\"wallpaper_small\":").append(quote(base + picture.getName() + "?size=small"))
                            .append(",\"wallpaper_large\":").append(quote(base + picture.getName())).append("}");
                }
                body = json.append("]").toString().getBytes(StandardCharsets.UTF_8);
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving " + args[0] + " at http://localhost:" + server.getAddress().getPort() + "/");
    }
}
