package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tool.cleaner.UrlConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's config, goods, missions and news server, not the real one: a JDK HttpServer
 * on a free loopback port that serves the data files kept beside it in stubs/server/data (where
 * {server} stands for its own address), one page for every .html address and one picture for every
 * /img/ address. pointUrlConfig() points UrlConfig's fields at it; serve() and
 * fail() change one address's answer for a test, until reset().
 */
public final class AppServer {
    private static final Path DATA = Paths.get("stubs", "server", "data");
    private static AppServer sRunning;
    private final HttpServer mServer;
    private final Map<String, String> mAnswers = new ConcurrentHashMap<>();
    private final Set<String> mFailing = ConcurrentHashMap.newKeySet();

    private AppServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::answer);
        mServer.start();
    }

    public static synchronized AppServer start() {
        if (sRunning == null) {
            try {
                sRunning = new AppServer();
            } catch (IOException e) {
                throw new IllegalStateException("server stand-in did not start", e);
            }
        }
        return sRunning;
    }

    public String url(String path) {
        return "http://" + mServer.getAddress().getHostString() + ":" + mServer.getAddress().getPort() + path;
    }

    public void pointUrlConfig() {
        UrlConfig.APPConfig = url("/config.json");
        UrlConfig.UnionsConfig = url("/unions.json");
        UrlConfig.Missions = url("/mission.json");
        UrlConfig.Goods = url("/goods.json");
        UrlConfig.News = url("/news.json");
        UrlConfig.WifiHome = url("/index.html");
        UrlConfig.User = url("/user.html");
        UrlConfig.Privacy = url("/privacy.html");
        UrlConfig.WheelUrl = url("/wheel.html");
        UrlConfig.GuaGuaLe = url("/guaguale.html");
        UrlConfig.GoldEggs = url("/egg.html");
        UrlConfig.GuessHeart = url("/duxinshu.html");
        UrlConfig.OfficeWeb = url("/introduction.html");
    }

    /**
     * Answers path with body instead of its data file.
     */
    public void serve(String path, String body) {
        mAnswers.put(path, body);
    }

    /**
     * Answers path with a server error.
     */
    public void fail(String path) {
        mFailing.add(path);
    }

    public void reset() {
        mAnswers.clear();
        mFailing.clear();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = DATA.resolve(path.endsWith(".html") ? "page.html"
                : path.startsWith("/img/") ? "picture.png" : path.substring(1));
        byte[] body = null;
        if (mAnswers.containsKey(path)) {
            body = mAnswers.get(path).getBytes(StandardCharsets.UTF_8);
        } else if (file.normalize().startsWith(DATA) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
            if (path.endsWith(".json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{server}", url(""))
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null || mFailing.contains(path)) {
            exchange.sendResponseHeaders(mFailing.contains(path) ? 500 : 404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html; charset=utf-8"
                    : path.startsWith("/img/") ? "image/png" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
