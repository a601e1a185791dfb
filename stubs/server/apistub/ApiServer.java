/*
 * Loads the tab-separated data file once: each line not starting with # becomes a row from its
 * first six cells, and its seventh cell's comma-separated user ids seed the favourites, which
 * addFav and removeFav change in memory only. One synchronized handler serves every path, so
 * requests run one at a time over these shared collections. getList and getRandList page through
 * the short videos, the rows whose type is not "0", while getFavList pages through every row the
 * user has favourited, page 1 starting at index 0. A page or size beyond the end gives an empty
 * list, not an error. Unknown names, missing ids, non-positive numbers and too few path segments
 * throw IllegalArgumentException or ArrayIndexOutOfBoundsException, which become HTTP 400 with the
 * exception message.
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Stand-in (stubs/) for the app's server, which can't be had: a small API server on this machine,
 * on the JDK alone, over one data file of videos (videos.tsv beside it).
 * GET /api/{name}?params answers {"code":0,"msg":"ok","data":...}; a bad request gets HTTP 400 and
 * {"code":1,"msg":reason}. getList (last_id, size): the short videos in data order after last_id;
 * getRandList (size): a random page of them; getFavList (user_id, page, size): the user's
 * favourites by page number; getVideoInfo (user_id, video_id): is_fav and share_url; addFav,
 * removeFav (user_id, video_id). Also /cover/{id}.png, a plain picture, and /video/{id}.mp4, a
 * placeholder file (the stand-in player decodes nothing).
 * Run: java stubs/server/apistub/ApiServer.java [port] [data file]
 */
public class ApiServer {
    private static final String[] COLUMNS = {"id", "type", "title", "length", "channel_id", "channel_name"};
    private final List<Map<String, String>> videos = new ArrayList<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private HttpServer server;

    public ApiServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            Map<String, String> video = new HashMap<>();
            for (int i = 0; i < COLUMNS.length; i++) {
                video.put(COLUMNS[i], cells[i]);
            }
            videos.add(video);
            for (String user : cells[6].split(",")) {
                favourites.computeIfAbsent(user, u -> new HashSet<>()).add(cells[0]);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new ApiServer(args.length > 1 ? args[1] : "stubs/server/videos.tsv").start(port);
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/api/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            String name = path.length == 3 ? path[2] : "";
            if (path[1].equals("api")) {
                send(exchange, 200, "application/json", "{\"code\":0,\"msg\":\"ok\",\"data\":" + api(name, query(exchange), host) + "}");
            } else if (path[1].equals("cover")) {
                BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
                Graphics g = image.getGraphics();
                g.setColor(Color.getHSBColor(video(name.replace(".png", "")).hashCode() % 36 / 36f, 0.5f, 0.9f));
                g.fillRect(0, 0, 160, 90);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, 200, "image/png", png.toByteArray());
            } else if (path[1].equals("video")) {
                String id = video(name.replace(".mp4", "")).get("id");
                send(exchange, 200, "video/mp4", ("placeholder video " + id + "\n").repeat(1024));
            } else {
                throw new IllegalArgumentException("no such path");
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            send(exchange, 400, "application/json", "{\"code\":1,\"msg\":" + str(e.getMessage()) + "}");
        }
    }

    private String api(String name, Map<String, String> q, String host) {
        String user = q.get("user_id");
        List<Map<String, String>> shorts = videos.stream().filter(v -> !"0".equals(v.get("type"))).collect(Collectors.toList());
        switch (name) {
            case "getList":
                int from = q.containsKey("last_id") ? shorts.indexOf(video(q.get("last_id"))) + 1 : 0;
                if (q.containsKey("last_id") && from == 0) {
                    throw new IllegalArgumentException("last_id is not in the list");
                }
                return list(shorts, from, number(q, "size"), user, host);
            case "getRandList":
                Collections.shuffle(shorts);
                return list(shorts, 0, number(q, "size"), user, host);
            case "getFavList":
                Set<String> favs = favourites(user);
                int size = number(q, "size");
                return list(videos.stream().filter(v -> favs.contains(v.get("id"))).collect(Collectors.toList()),
                        (number(q, "page") - 1) * size, size, user, host);
            case "getVideoInfo":
                Map<String, String> video = video(q.get("video_id"));
                return "{\"is_fav\":" + str(isFav(user, video) ? "1" : "0")
                        + ",\"share_url\":" + str(host + "/video/" + video.get("id") + ".mp4") + "}";
            case "addFav":
                favourites(user).add(video(q.get("video_id")).get("id"));
                return "{}";
            case "removeFav":
                favourites(user).remove(video(q.get("video_id")).get("id"));
                return "{}";
            default:
                throw new IllegalArgumentException("no such api: " + name);
        }
    }

    private Map<String, String> video(String id) {
        return videos.stream().filter(v -> v.get("id").equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no such video: " + id));
    }

    private Set<String> favourites(String user) {
        if (user == null || user.isEmpty()) {
            throw new IllegalArgumentException("请先登录");
        }
        return favourites.computeIfAbsent(user, u -> new HashSet<>());
    }

    private boolean isFav(String user, Map<String, String> video) {
        return favourites.getOrDefault(user, Collections.emptySet()).contains(video.get("id"));
    }

    private static int number(Map<String, String> q, String name) {
        try {
            int n = Integer.parseInt(q.get(name));
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new IllegalArgumentException(name + " must be a positive number");
    }

    /** At most size rows from index from, as {"list":[...]}. */
    private String list(List<Map<String, String>> rows, int from, int size, String user, String host) {
        StringJoiner json = new StringJoiner(",", "{\"list\":[", "]}");
        for (Map<String, String> v : rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + size))) {
            StringBuilder row = new StringBuilder("{\"video_id\":" + str(v.get("id")));
            for (String key : COLUMNS) {
                row.append(",\"").append(key).append("\":").append(str(v.get(key)));
            }
            json.add(row.append(",\"is_fav\":").append(str(isFav(user, v) ? "1" : "0"))
                    .append(",\"pic\":").append(str(host + "/cover/" + v.get("id") + ".png"))
                    .append(",\"src\":").append(str(host + "/video/" + v.get("id") + ".mp4")).append('}'));
        }
        return json.toString();
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\t", "\\t") + "\"";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange exchange, int status, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
