package com.zalrivik.v3.net;

import com.zalrivik.v3.util.GTLog;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form to a page of a speaker's web server. The URL is a format with one %s for the
 * speaker's address. execute blocks; call it off the main thread.
 */
public class HttpClientWrapper {
    private static final String TAG = "HttpClientWrapper";
    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    public HttpClientWrapper(String ipAddress, String url) {
        this.url = String.format(url, ipAddress);
    }

    public HttpClientWrapper addParam(String name, String value) {
        form.add(name, value == null ? "" : value);
        return this;
    }

    public boolean execute() {
        try (Response response = client.newCall(
                new Request.Builder().url(url).post(form.build()).build()).execute()) {
            GTLog.i(TAG, "POST " + url + " -> " + response.code());
            return response.isSuccessful();
        } catch (IOException | IllegalArgumentException e) {
            GTLog.e(TAG, "POST " + url + " failed: " + e.getMessage());
            return false;
        }
    }
}
