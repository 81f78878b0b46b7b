/* Stand-in servers on 127.0.0.1 with their data in data.json: the portal (refuses every sign-in, keeps sent
 * playlists) and an IPTV provider (player_api.php, get.php, M3U on any other GET). */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

public final class StandInServer {
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;
    public final HashMap<String, JsonObject> playlists = new HashMap<>();
    public final String url;

    public StandInServer() throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/standin/data.json")), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        HashMap<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        String user = query.get("username");
        JsonElement password = data.getAsJsonObject("users").get(String.valueOf(user));
        boolean known = password != null && password.getAsString().equals(query.get("password"));
        int status = 200;
        String body;
        if (exchange.getRequestMethod().equals("POST") && path.equals("/api/playlists")) {
            JsonObject playlist = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            if (!playlist.has("id") || playlist.get("id").getAsString().isEmpty()) {
                playlist.addProperty("id", String.valueOf(playlists.size() + 1));
            }
            playlists.put(playlist.get("id").getAsString(), playlist);
            body = playlist.toString();
        } else if (exchange.getRequestMethod().equals("POST")) {
            body = data.get("signIn").toString();
        } else if (path.equals("/player_api.php")) {
            body = "{\"user_info\":{\"auth\":" + (known ? 1 : 0) + "}}";
        } else if (path.equals("/get.php") && !known) {
            status = 401;
            body = "";
        } else {
            StringBuilder m3u = new StringBuilder("#EXTM3U\n");
            for (JsonElement element : data.getAsJsonArray("channels")) {
                JsonObject channel = element.getAsJsonObject();
                String id = channel.get("id").getAsString();
                String kind = channel.get("kind").getAsString();
                m3u.append(String.format("#EXTINF:-1 tvg-id=\"%s\" group-title=\"%s\" tv_archive=\"%s\",%s\n%s/%s%s/%s%s\n", id,
                        channel.get("group").getAsString(), channel.get("archive").getAsString(), channel.get("name").getAsString(),
                        url, kind, known ? "/" + user + "/" + query.get("password") : "", id, kind.equals("live") ? ".ts" : ".mp4"));
            }
            body = m3u.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
