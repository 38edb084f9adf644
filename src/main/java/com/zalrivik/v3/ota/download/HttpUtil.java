package com.zalrivik.v3.ota.download;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The HTTP requests of a ranged download: the whole file (to learn its length) and one byte range.
 */
class HttpUtil {
    private static HttpUtil instance;
    private final OkHttpClient client = new OkHttpClient();

    static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    void getContentLength(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /**
     * Asks for the bytes from startIndex to endIndex, both included; the answer is a 206.
     */
    void downloadFileByRange(String url, long startIndex, long endIndex, Callback callback) {
        Request request = new Request.Builder().url(url).header("Range", "bytes=" + startIndex + "-" + endIndex).build();
        client.newCall(request).enqueue(callback);
    }
}
