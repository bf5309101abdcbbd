package com.tool.cleaner.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Fetches the app's remote data off the main thread, one request after another, so a later fetch
 * of the same data always lands after an earlier one.
 */
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Hands the body to onBody on the worker thread. A failed fetch is logged and hands nothing.
     */
    public static Future<?> fetch(String url, Consumer<String> onBody) {
        return EXECUTOR.submit(() -> {
            try {
                onBody.accept(get(url));
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "fetch failed: " + url, e);
            }
        });
    }

    /**
     * Parses the body on the worker thread and hands the result to onResult on the main thread. A
     * failed fetch or parse, or an empty body that parses to null, hands nothing.
     */
    public static <T> Future<?> fetchOnMain(String url, Function<String, T> parse, Consumer<T> onResult) {
        return fetch(url, body -> {
            T result = parse.apply(body);
            if (result == null) {
                Log.w(TAG, "nothing parsed: " + url);
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> onResult.accept(result));
        });
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
